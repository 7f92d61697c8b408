package com.sina.sinagame.fragment;

/**
 * Ordinals are the adapter's view type ids; adding a constant also raises getViewTypeCount.
 */
enum ViewType
{
    TYPE_SIMPLE, // 轻礼包类型
    TYPE_COMPLEX // 普通礼包类型
}
