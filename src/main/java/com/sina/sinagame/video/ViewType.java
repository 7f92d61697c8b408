package com.sina.sinagame.video;

/**
 * Two list categories; inside VideoListPopupAttacher, its nested ViewType enum hides this one.
 */
public enum  ViewType {
    TYPE_HOT,
    TYPE_CAT
}
