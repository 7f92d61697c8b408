// Stand-in for LoopView (com.weigan.loopview), a wheel picker, with the listener and the
// picked-text callback (a_2) the app calls.
package com.weigan.loopview;

/** Told the text a picker settled on. */
public interface a_2 {
    void a(String text);
}
