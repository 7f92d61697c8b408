/*
 * Empty class with no members; it holds no state and does nothing.
 */
package com.sina.sinagame.video;

public class MediaControlAdapter {
}
