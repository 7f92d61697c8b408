/*
 * Section adapter in which an item whose text is "empty", ignoring case, stays in the current
 * section instead of starting a new one.
 */
package com.sina.custom.view;

import android.view.LayoutInflater;
import android.widget.ListAdapter;

public class SinaGameSectionAdapter extends SectionListAdapter
{
	
	public SinaGameSectionAdapter(LayoutInflater inflater, ListAdapter linkedAdapter) 
	{
		super(inflater, linkedAdapter);
	}

	@Override
	protected boolean isTheSame(String section, String sectionCompare) 
	{
		// If the first item is "empty", no header goes before it, because the previous title is
		// still null.
		if(new String("empty").equalsIgnoreCase(sectionCompare))
		{
			return true;
		}
		return super.isTheSame(section, sectionCompare);
	}
	  
}
