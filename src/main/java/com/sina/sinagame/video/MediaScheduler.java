/*
 * The constructor accepts an Activity but keeps no reference to it, and the class has no other
 * members.
 */
package com.sina.sinagame.video;

import android.app.Activity;

public class MediaScheduler {
    public MediaScheduler(Activity activity) {
    }

}
