package com.sina.sinagame.usergift;

/**
 * One gift of a game's gift list; it carries the same fields as a channel gift.
 */
public class GiftGatherModel extends GiftChannelModel {

	private static final long serialVersionUID = 1L;

}
