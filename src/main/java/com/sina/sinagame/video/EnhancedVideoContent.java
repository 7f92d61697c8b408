/*
 * VideoContent that carries two statistics tags and adds them, with tvid and uid, to the request
 * parameters.
 */
package com.sina.sinagame.video;

import com.sina.sinagame.util.AppConstants;

import java.util.Map;

public class EnhancedVideoContent extends VideoContent {
	private static final long serialVersionUID = 1L;
	
	String chTag;
	String tag;

	/**
	 * Sets both tags at once.
	 */
	public void addStatistics(String ch, String t) {
		setChTag(ch);
		setTag(t);
	}
	
    public String getChTag() {
        return chTag;
    }
    
    protected void setChTag(String chTag) {
        this.chTag = chTag;
    }
    
    public String getTag() {
        return tag;
    }
    
    protected void setTag(String tag) {
        this.tag = tag;
    }
    
	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = super.getParams();

		addParam(params, AppConstants.TVID_KEY, this.getTvid());
		addParam(params, AppConstants.CH_TAG_KEY, this.getChTag());
		addParam(params, AppConstants.UID_KEY, this.getUid());
		addParam(params, AppConstants.TAG_KEY, this.getTag());
		
		return params;
	}
	
	/**
	 * Puts the pair only when both key and value are non-empty. For example, a tag of "" leaves
	 * TAG_KEY out of the map.
	 */
	protected void addParam(Map<String, String> params, String key, String value) {
		if (null != key && key.length() > 0 && null != value && value.length() > 0) {
			params.put(key, value);
		}
	}
}
