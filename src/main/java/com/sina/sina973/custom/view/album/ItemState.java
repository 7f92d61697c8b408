package com.sina.sina973.custom.view.album;

/**
 * What an album item shows: text, an image, a game or a video.
 */
public enum ItemState {
    VIEW_TXT, VIEW_IMG, VIEW_GAME, VIEW_VIDEO
}
