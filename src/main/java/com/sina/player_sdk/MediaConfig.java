/*
 * Keeps player display options as bits in one int: window-mode flags sit in the low bits (1 to
 * 16), and full-screen flags start at bit 16 (65536). The constructor switches every bit on and
 * then clears three window flags, and config later clears some bits and sets others in one call.
 */
package com.sina.player_sdk;

public class MediaConfig {

	public int mMediaConfigFlags = 0;

	/**
	 * 窗口化手势设置
	 */
	public final static int FLAG_GESTURE_WINDOW = 1;
	/**
	 * 窗口化时水平进度条是否设置
	 */
	public final static int FLAG_PROGRESS_LINE_INWINDOW = 2;
	/**
	 * 底部状态栏窗口化是否设置
	 */
	public final static int FLAG_BOTTOM_BAR_WINDOW = 4;
	/**
	 * 左上角时间状态栏设置
	 */
	public final static int FLAG_CORNER_TIMEDURATION_WINDOW = 8;

	/**
	 * 窗口化下进度条设置
	 */
	public final static int FLAG_PROGRESS_BAR_WINDOW = 16;

	/**
	 * 设置全屏的手势功能
	 */
	public final static int FLAG_GESTURE_FULL = 65536;
	/**
	 * 全屏底部状态栏设置
	 */
	public final static int FLAG_BOTTOM_BAR_FULL = 131072;

	/**
	 * 收藏功能图标控制
	 */
	public final static int FLAG_BAR_FAVORITE_FULL = 262144;
	/**
	 * 分享功能图标控制
	 */
	public final static int FLAG_BAR_SHARE_FULL = 524288;
	/**
	 * 下载功能图标控制
	 */
	public final static int FLAG_BAR_DOWNLOAD_FULL = 1048576;
	/**
	 * 自定义功能图标控制
	 */
	public final static int FLAG_BAR_MENU_FULL = 2097152;

	public MediaConfig() {
		// 默认全部开启，再关闭部分窗口化标志
		mMediaConfigFlags = -1;
		// Starting from -1, which has all bits set, and clearing 2, 16 and 8 leaves every other
		// flag enabled, for example FLAG_GESTURE_WINDOW and FLAG_BOTTOM_BAR_FULL.
		mMediaConfigFlags &= ~FLAG_PROGRESS_LINE_INWINDOW;
		mMediaConfigFlags &= ~FLAG_PROGRESS_BAR_WINDOW;
		mMediaConfigFlags &= ~FLAG_CORNER_TIMEDURATION_WINDOW;
	}

	/**
	 * 清除标志位和添加标志位
	 * 
	 * @param oldFlags 要清除的标志位
	 * @param newFlags 要添加的标志位
	 */
	public void config(int oldFlags, int newFlags) {
		// Clearing runs before setting, so a bit named in both arguments ends up set; config(4, 4)
		// leaves FLAG_BOTTOM_BAR_WINDOW on.
		mMediaConfigFlags &= ~oldFlags;
		mMediaConfigFlags |= newFlags;
	}

}
