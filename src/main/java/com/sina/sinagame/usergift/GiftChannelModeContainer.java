/*
 * Holds the gifts of one channel or search page for the update store; objectUpdate takes a newer
 * copy's gifts, and null leaves this list as it is.
 */
package com.sina.sinagame.usergift;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts of one gift channel or search page as the request returns them.
 */
public class GiftChannelModeContainer extends BaseModel implements Updatable<GiftChannelModeContainer>
{

	private static final long serialVersionUID = 1L;

	private List<GiftChannelModel> data = new ArrayList<GiftChannelModel>();

	public void objectUpdate(GiftChannelModeContainer other)
	{
		if (other != null)
		{
			setData(other.getData());
		}
	}

	public List<GiftChannelModel> getData()
	{
		return data;
	}

	public void setData(List<GiftChannelModel> data)
	{
		// Refilling in place keeps the one list object, so a list taken earlier from getData shows
		// the new gifts.
		this.data.clear();
		this.data.addAll(data);
	}
}
