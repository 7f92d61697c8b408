// Stand-in for LoopView (com.weigan.loopview), a wheel picker, under the shrunk names the app
// calls (e_2 = OnItemSelectedListener, a_2 = a picked-text callback).
package com.weigan.loopview;

/** OnItemSelectedListener: a(index) is told the item the wheel stopped on. */
public interface e_2 {
    void a(int index);
}
