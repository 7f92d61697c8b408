package com.android.overlay;

/**
 * Marks a type of UI listener: screens add themselves with RunningEnvironment.addUIListener and
 * managers reach them through getUIListeners(Class), on the UI thread.
 */
public interface BaseUIListener {

}
