package com.sina.sinagame.share.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * What is shared: title, text, page url, image (as bitmap, url or file path) and the app name.
 */
public class ShareParams implements Serializable {

	private static final long serialVersionUID = 1L;

	public String title;
	public String text;
	public String web_url;
	public transient Bitmap img;
	public String imgUrl;
	public String imgPath;
	public String appname;
}
