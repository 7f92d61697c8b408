package com.sina.sinagame.push.support;

/**
 * SINGLE: one status bar notification per provider; MULTI: one per item.
 */
public enum ShowType {
	SINGLE, MULTI
}
