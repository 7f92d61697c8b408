// Stand-in for LoopView (com.weigan.loopview), a wheel picker, with its OnItemSelectedListener
// and the picked-text callback (OnTextPickedListener) the app calls.
package com.weigan.loopview;

/** Told the text a picker settled on. */
public interface OnTextPickedListener {
    void onTextPicked(String text);
}
