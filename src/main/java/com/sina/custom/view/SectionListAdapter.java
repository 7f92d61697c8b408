/*
 * Wraps another ListAdapter and inserts a header row before each run of consecutive items whose
 * toString values are equal, giving section titles that PinnedSectionListView can pin.
 * updateSessionCache builds two maps keyed by combined position: one holds header titles, the
 * other points back to the wrapped adapter's index. It runs at construction and whenever the
 * wrapped adapter reports a change. Each position lookup then either answers a header from the
 * first map or translates the position and delegates to the wrapped adapter. Headers use one extra
 * view type beyond the wrapped adapter's, and that type is the pinned one.
 */
package com.sina.custom.view;

import android.annotation.SuppressLint;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.extras.PinnedSectionListView;
import com.sina.sinagame.R;

import java.util.HashMap;
import java.util.Map;

public class SectionListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, ListAdapter, PinnedSectionListView.PinnedSectionListAdapter

{
	
	protected ListAdapter linkedAdapter;
	protected LayoutInflater inflater;
	/**
	 * Header titles keyed by their position in the combined list.
	 */
	protected Map<Integer, String> sectionPositions;
	/**
	 * Combined position of each non-header row mapped to its index in the wrapped adapter.
	 */
	protected Map<Integer, Integer> itemPositions;
	/**
	 * Header view to the title it currently shows; a reused view overwrites its earlier entry.
	 */
	protected Map<View, String> currentViewSections;
	protected int viewTypeCount;
	private AdapterView.OnItemClickListener linkedListener;
	
	
	/**
	 * Rebuilds both position maps whenever the wrapped adapter reports a change or invalidation.
	 */
	private final DataSetObserver dataSetObserver = new DataSetObserver() 
	{
		@Override
		public void onChanged() {
			super.onChanged();
			updateSessionCache();
		}
		@Override
		public void onInvalidated() {
			super.onInvalidated();
			updateSessionCache();
		}
	};
	
	public SectionListAdapter(LayoutInflater inflater, ListAdapter linkedAdapter)
	{
		this.linkedAdapter = linkedAdapter;
		this.inflater = inflater;
		this.sectionPositions = new HashMap<Integer, String>();
		this.itemPositions = new HashMap<Integer, Integer>();
		this.currentViewSections = new HashMap<View, String>();
		linkedAdapter.registerDataSetObserver(dataSetObserver);
		updateSessionCache();
	}

	/**
	 * Null-safe equality that decides whether two consecutive items share a section; subclasses
	 * override it to change grouping.
	 */
	protected boolean isTheSame(String section, String sectionCompare)
	{
		return (section == null ? sectionCompare == null : section.equals(sectionCompare));
	}
	
	protected synchronized void updateSessionCache()
	{
		sectionPositions.clear();
		itemPositions.clear();
		// One view type beyond the wrapped adapter's is reserved for headers.
		viewTypeCount = linkedAdapter.getViewTypeCount() + 1;

		String prevSection = null;
		int sectionsNumber = 0;
		String currentSection;
		// Example: items A, A, B give header A at 0, items at 1 and 2 (wrapped 0 and 1), header B
		// at 3 and the item at 4 (wrapped 2), for a count of 5.
		for (int i = 0, linkedSize = linkedAdapter.getCount(); i < linkedSize; i++)
		{
			// The grouping key is each item's toString, so every wrapped item must be non-null.
			currentSection = linkedAdapter.getItem(i).toString();
			if (!isTheSame(prevSection, currentSection))
			{
				//产生了新分组
				prevSection = currentSection;
				//放进去的是分类信息
				
				// add a new section into section map
				sectionPositions.put(i + sectionsNumber, prevSection);
				sectionsNumber += 1;// 通过在SectionsNumber+1可以看出是多一个即加入一个section，类似已有一个item后还要加一个新的
			}
			//放进去的是该section下的子item信息
			// map position (with sections) to position in linked adapter
			itemPositions.put(i + sectionsNumber, i);
		}
	}
	
	// methods from list adapter
	@Override
	public synchronized int getCount()
	{
		// Headers plus items, matching the positions laid out in updateSessionCache.
		return sectionPositions.size() + itemPositions.size();
	}

	@Override
	public synchronized Object getItem(int position)
	{
		if (isSection(position))
		{
			return sectionPositions.get(position);
		}
		else
		{
			int linkedPosition = getLinkedPosition(position);
			return linkedAdapter.getItem(linkedPosition);
		}
	}

	public synchronized boolean isSection(int position)
	{
		return sectionPositions.containsKey(position);
	}

	public synchronized String getSectionName(int position)
	{
		return this.isSection(position) ? this.sectionPositions.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		if(isSection(position))
		{
			return sectionPositions.get(position).hashCode();
		}
		else
		{
			return linkedAdapter.getItemId(getLinkedPosition(position));
		}
	}

	/**
	 * Returns null for header positions; callers check isSection first, because passing null where
	 * an int is expected throws on unboxing.
	 */
	protected Integer getLinkedPosition(int position)
	{
		return itemPositions.get(position);
	}

	@Override
	public int getItemViewType(int position) 
	{
		if (isSection(position))
		{
			// The last view type index is the header type, which isItemViewTypePinned also checks.
			return viewTypeCount - 1;
		}
		else
		{
			return linkedAdapter.getItemViewType(getLinkedPosition(position));
		}
	}
	
	@Override
	public boolean isItemViewTypePinned(int viewType) 
	{
		return viewType == viewTypeCount - 1;
	}	
	
	/**
	 * Reuses convertView when it is given, so that ListView's recycling of header views works.
	 */
	private View getSectionView(int position, View convertView, String section)
	{
		if (convertView == null)
		{
			convertView = createNewSectionView();
		}
		setSectionText(position, section, convertView);
		replaceSectionViewsInMaps(section, convertView);
		return convertView;
	}

	protected void setSectionText(int position, String section, View sectionView)
	{
		// The section layout must contain a TextView with id listTextView.
		TextView textView = (TextView) sectionView.findViewById(R.id.listTextView);
		textView.setText(section);
	}

	protected synchronized void replaceSectionViewsInMaps(String section, View sectionView)
	{
		if (currentViewSections.containsKey(sectionView))
		{
			currentViewSections.remove(sectionView);
		}
		currentViewSections.put(sectionView, section);
	}

	@SuppressLint("InflateParams")
	protected View createNewSectionView()
	{
		return inflater.inflate(R.layout.section_view, null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return isSection(position) ?
				getSectionView(position, convertView, sectionPositions.get(position)) :
					linkedAdapter.getView(getLinkedPosition(position), convertView, parent);
				//从linkedadapter来的数组向下标还是从0开始，而position是总的长度
	}

	@Override
	public int getViewTypeCount()
	{
		return viewTypeCount;
	}

	@Override
	public boolean hasStableIds()
	{
		return linkedAdapter.hasStableIds();
	}

	@Override
	public boolean isEmpty()
	{
		return linkedAdapter.isEmpty();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver dataSetobserver)
	{
		// The internal observer is detached, the outside observer is attached to the wrapped
		// adapter, and then the internal one is attached again; each failure is swallowed.
		try
		{
			linkedAdapter.unregisterDataSetObserver(dataSetObserver);
		}
		catch (Exception e)
		{
			// ignore
		}
		try
		{
			linkedAdapter.registerDataSetObserver(dataSetobserver);
		}
		catch (Exception e)
		{
			// ignore
		}
		try
		{
			linkedAdapter.registerDataSetObserver(dataSetObserver);
		}
		catch (Exception e)
		{
			// ignore
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver dataSetObserver)
	{
		try
		{
			linkedAdapter.unregisterDataSetObserver(dataSetObserver);
		}
		catch (Exception e)
		{
			// ignore
		}
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		return linkedAdapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position)
	{
		// Headers always report enabled, so taps on them reach onItemClick.
		return isSection(position) ? true : linkedAdapter.isEnabled(getLinkedPosition(position));
	}

	/**
	 * Hook for header taps; empty by default.
	 */
	protected void sectionClicked(String section){}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (isSection(position))
		{
			sectionClicked(getSectionName(position));
		}
		else if (linkedListener != null)
		{
			// The listener receives the wrapped adapter's index but the original id.
			linkedListener.onItemClick(parent, view, getLinkedPosition(position), id);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
	{
		linkedListener = listener;
	}
	
}
