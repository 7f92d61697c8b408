// Stand-in for LoopView (com.weigan.loopview), a wheel picker, under the shrunk names the app
// calls (e_2 = OnItemSelectedListener, a_2 = a picked-text callback).
package com.weigan.loopview;

/** Told the text a picker settled on. */
public interface a_2 {
    void a(String text);
}
