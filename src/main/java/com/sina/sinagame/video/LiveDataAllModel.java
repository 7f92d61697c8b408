/*
 * Holds the three lists of a live page (topline, hotline and category), each a
 * CopyOnWriteArrayList. Each list is filled by a synchronized setter that replaces its contents,
 * drops null entries and stamps every model with a per-list column type of 11, 22 or 44. Getters
 * return the internal lists themselves, so readers iterate a consistent snapshot while a setter
 * rebuilds the list. isLegal reports whether all three lists hold data. getImageSizeJson
 * separately builds a JSON description of image sizes from the screen and dimension resources.
 */
package com.sina.sinagame.video;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.sina.engine.model.BaseModel;
import com.sina.sinagame.R;
import com.sina.sinagame.applcation.MyApplication;
import com.sina.sinagame.util.AssetUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveDataAllModel extends BaseModel {

	private static final long serialVersionUID = 1L;
	private List<LiveDataModel> toplineList = new CopyOnWriteArrayList<LiveDataModel>();
	private List<LiveDataModel> hotlineList = new CopyOnWriteArrayList<LiveDataModel>();
	private List<LiveDataModel> categoryList = new CopyOnWriteArrayList<LiveDataModel>();
	
	/**
	 * Returns true only when every list has at least one entry. A list that was never set, or was
	 * set from an empty or all-null source, keeps the page illegal. The fields are initialised and
	 * never reassigned, so the null checks always pass.
	 */
	public boolean isLegal() {
		if (toplineList != null && toplineList.size() > 0
				&& hotlineList != null && hotlineList.size() > 0
				&& categoryList != null && categoryList.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * A null argument keeps the previous contents, while an empty list clears them. The caller's
	 * model objects are modified in place through setColumType and are stored by reference rather
	 * than copied.
	 */
	public synchronized void setToplineList(List<LiveDataModel> toplineList) {
		if (toplineList != null) {
			this.toplineList.clear();
			// Each add on a CopyOnWriteArrayList copies its backing array. A reader iterating at
			// the same moment therefore sees a partly refilled list, but never a corrupted one.
			for (LiveDataModel model : toplineList) {
				if (model != null) {
					model.setColumType(11);
					this.toplineList.add(model);
				}
			}
		}
		
	}

	public List<LiveDataModel> getToplineList() {
		return toplineList;
	}

	public synchronized void setHotlineList(List<LiveDataModel> hotlineList) {
		if (hotlineList != null) {
			this.hotlineList.clear();
			for (LiveDataModel model : hotlineList) {
				if (model != null) {
					model.setColumType(22);
					this.hotlineList.add(model);
				}
			}
		}
		
	}

	public List<LiveDataModel> getHotlineList() {
		return hotlineList;
	}

	public synchronized void setCategoryList(List<LiveDataModel> categoryList) {
		if (categoryList != null) {
			this.categoryList.clear();
			for (LiveDataModel model : categoryList) {
				if (model != null) {
					model.setColumType(44);
					// Serialised after the column type is set and before innerContent is assigned,
					// so the stored JSON reflects the model at that point.
					String jsonStr = JSON.toJSONString(model);
					model.setInnerContent(jsonStr);
					this.categoryList.add(model);
				}
			}
		}
	}

	public List<LiveDataModel> getCategoryList() {
		return categoryList;
	}
	
	/**
	 * Falls back to fixed sizes (800x400 focus, 200x140 normal thumbnail, 300x160 pic) when no
	 * application instance exists. The result has the shape
	 * {"focus":{"thumbnail_urls":{width,height}},"normal":{"pic":{...},"thumbnail_urls":{...}}},
	 * with keys kept in insertion order by LinkedHashMap. Returns null if serialisation throws.
	 */
	public static String getImageSizeJson() {
		int width = 800;
		int height = 400;
		int nomalImageW = 200;
		int normalImageH = 140;
		int picImageW = 300;
		int picImageH = 160;
		Context mContext = MyApplication.getInstance();
		if (mContext != null) {
			// The first element of the screen-size array is used as the focus image width. The
			// focus height, by contrast, comes from a dimension resource.
			width = AssetUtils.getScreenSize(mContext.getApplicationContext())[0];
			height = mContext.getResources().getDimensionPixelSize(R.dimen.newslist_focus_height);
			nomalImageW = mContext.getResources().getDimensionPixelSize(R.dimen.newslist_nomal_width);
			normalImageH = mContext.getResources().getDimensionPixelSize(R.dimen.newslist_nomal_height);
			picImageW = mContext.getResources().getDimensionPixelSize(R.dimen.newslist_nomal_pic_width);
			picImageH = mContext.getResources().getDimensionPixelSize(R.dimen.newslist_nomal_pic_height);
		}
		
		String imageSize = null;
		try {
			Map<String,Object> map2 = new LinkedHashMap<String, Object>();
			map2.put("width", width);
			map2.put("height", height);
			
			Map<String,Object> map7 = new LinkedHashMap<String, Object>();
			map7.put("width", picImageW);
			map7.put("height", picImageH);
			
			Map<String,Object> map4 = new LinkedHashMap<String, Object>();
			map4.put("width", nomalImageW);
			map4.put("height", normalImageH);
			
			Map<String,Object> map5 = new LinkedHashMap<String, Object>();
			map5.put("pic", map7);
			map5.put("thumbnail_urls", map4);
			
			Map<String,Object> map3 = new LinkedHashMap<String, Object>();
			map3.put("thumbnail_urls", map2);
			
			Map<String,Object> map = new LinkedHashMap<String, Object>();
			map.put("focus", map3);
			map.put("normal", map5);
			
			imageSize = JSON.toJSONString(map);
		} catch (Exception e) {
		}
		return imageSize;		
	}
}
