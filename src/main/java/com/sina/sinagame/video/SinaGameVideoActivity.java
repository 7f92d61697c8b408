/*
 * Declares a final activity that inherits all of LivePlayerActivity's behaviour unchanged.
 */
package com.sina.sinagame.video;

import com.sina.sinagame.activity.LivePlayerActivity;

public final class SinaGameVideoActivity extends LivePlayerActivity {

}
