/*
 * Names the two kinds of video list, recorded and live.
 */
package com.sina.sinagame.video;

enum VideoListType{
	Record,
	Live;
}
