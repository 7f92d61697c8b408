package com.sina.sinagame.share.platform;

/**
 * Given to a share panel to hear how its shares end; the share manager is the default one.
 */
public interface ShareResultListener {
}
