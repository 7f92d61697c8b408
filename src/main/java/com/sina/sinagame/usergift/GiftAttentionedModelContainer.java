/*
 * Wraps the data list of the attentioned-gifts reply, whose items GiftAttentionedManager's
 * callback reads and stores.
 */
package com.sina.sinagame.usergift;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class GiftAttentionedModelContainer extends BaseModel implements Updatable<GiftAttentionedModelContainer>
{

	private static final long serialVersionUID = 1L;

	private List<GiftAttentionedModel> data = new ArrayList<GiftAttentionedModel>();

	public void objectUpdate(GiftAttentionedModelContainer other)
	{
		if (other != null)
		{
			setData(other.getData());
		}
	}

	public List<GiftAttentionedModel> getData()
	{
		return data;
	}

	/**
	 * Copies into the existing list instead of keeping the argument, so data is never null. A null
	 * argument throws NullPointerException from addAll.
	 */
	public void setData(List<GiftAttentionedModel> data)
	{
		this.data.clear();
		this.data.addAll(data);
	}
}
