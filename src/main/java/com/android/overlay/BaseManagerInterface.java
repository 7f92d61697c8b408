package com.android.overlay;

/**
 * Marks a type served by the managers registered with RunningEnvironment: getManagers(Class)
 * returns the registered managers implementing it.
 */
public interface BaseManagerInterface {

}
