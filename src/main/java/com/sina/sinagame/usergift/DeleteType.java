/*
 * Deletion scope, sent to the server by ordinal: SELECTED is 0, ALL is 1.
 */
package com.sina.sinagame.usergift;

public enum DeleteType
{
	SELECTED,
	ALL
}
