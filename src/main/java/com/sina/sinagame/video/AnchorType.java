/*
 * Anchor categories: Daren, Meinv, or All of them.
 */
package com.sina.sinagame.video;

public enum AnchorType {
	Daren,
	Meinv,
	All
}
