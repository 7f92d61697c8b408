/*
 * KanItem marked with the FocusItem type in its constructor.
 */
package com.sina.sinagame.video;

public class FocusItem extends KanItem {
	private static final long serialVersionUID = 1L;

	public FocusItem() {
		kiType = KanItemType.FocusItem;
	}
}
