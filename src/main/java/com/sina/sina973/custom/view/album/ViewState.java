package com.sina.sina973.custom.view.album;

/**
 * How an album item is shown: text being edited, or text, image, game or video being viewed
 * (a video either still or playing).
 */
public enum ViewState {
    EDIT_TEXT_EDIT, VIEW_TEXT_VIEW, VIEW_IMG_VIEW, VIEW_GAME_VIEW, VIEW_VIDEO_VIEW, VIEW_VIDEO_PLAY
}
