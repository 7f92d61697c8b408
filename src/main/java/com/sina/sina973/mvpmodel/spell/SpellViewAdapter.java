/*
 * Gives appendData an empty default, so subclasses without paging can skip it.
 */
package com.sina.sina973.mvpmodel.spell;

import com.sina.sina973.mvpmodel.ListView2;

public abstract class SpellViewAdapter implements ListView2 {

	@Override
	public void appendData(Object data) {}

}
