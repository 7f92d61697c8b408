/*
 * Kind tag stored in KanItem.kiType. LivingItem and RecomendItem set theirs in their constructors.
 */
package com.sina.sinagame.video;

public enum KanItemType {
	FocusItem, RecomendItem, LivingItem, AnchorPicItem, GameItem,
}
