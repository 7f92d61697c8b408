// Stand-in for LoopView (com.weigan.loopview), a wheel picker, with the listener and the
// picked-text callback (a_2) the app calls.
package com.weigan.loopview;

/** Told the item the wheel stopped on. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
