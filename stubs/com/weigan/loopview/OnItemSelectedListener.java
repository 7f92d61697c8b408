// Stand-in for LoopView (com.weigan.loopview), a wheel picker, with its OnItemSelectedListener
// and the picked-text callback (OnTextPickedListener) the app calls.
package com.weigan.loopview;

/** Told the item the wheel stopped on. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
