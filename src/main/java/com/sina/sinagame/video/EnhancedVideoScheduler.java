/*
 * Deprecated placeholder whose constructor ignores the activity and does nothing.
 */
package com.sina.sinagame.video;

import android.app.Activity;

@Deprecated
public class EnhancedVideoScheduler
{

    public EnhancedVideoScheduler(Activity context) 
    {
    }
}
