/*
 * KanItem marked with the GameItem type in its constructor.
 */
package com.sina.sinagame.video;

public class GameItem extends KanItem {
	private static final long serialVersionUID = 1L;

	public GameItem() {
		kiType = KanItemType.GameItem;
	}
}
