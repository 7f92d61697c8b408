/*
 * Serializable holder for the five home-page lists: focus, recommend, living, anchor pictures and
 * games. objectUpdate copies another instance into it through the setters. Each setter clears its
 * list and copies the given items in, so the list objects returned by the getters stay the same
 * instances across updates.
 */
package com.sina.sinagame.video;

import com.sina.engine.base.db4o.Updatable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KanInnerData implements Updatable<KanInnerData>,Serializable{
	
	private static final long serialVersionUID = 1L;
	
	List<FocusItem> focus = new ArrayList<FocusItem>();
	List<RecomendItem> recommendList = new ArrayList<RecomendItem>();
	List<LivingItem> livingList = new ArrayList<LivingItem>();
	List<AnchorPicItem> anchorPic = new ArrayList<AnchorPicItem>();
	List<GameItem> gameList = new ArrayList<GameItem>();
	
	@Override
	public void objectUpdate(KanInnerData object) {
		if(null!=object){
			setFocus(object.getFocus());
			setRecommendList(object.getRecommendList());
			setLivingList(object.getLivingList());
			setAnchorPic(object.getAnchorPic());
			setGameList(object.getGameList());
		}		
	}

	/**
	 * True only when all five lists are non-null.
	 */
	public boolean isLegal(){
		return focus != null && recommendList != null &&  livingList != null && anchorPic != null && gameList != null;
	}
	
	public List<FocusItem> getFocus() {
		return focus;
	}
	/**
	 * Clears before copying; the list stays the same object, so references held by callers see the
	 * new content.
	 */
	public void setFocus(List<FocusItem> items) {
		focus.clear();
		focus.addAll(items);
	}
	
	public List<RecomendItem> getRecommendList() {
		return recommendList;
	}
	public void setRecommendList(List<RecomendItem> objs) {
		recommendList.clear();
		recommendList.addAll(objs);
	}
	public List<LivingItem> getLivingList() {
		return livingList;
	}
	public void setLivingList(List<LivingItem> objs) {
		livingList.clear();
		livingList.addAll(objs);
	}
	public List<AnchorPicItem> getAnchorPic() {
		return anchorPic;
	}
	public void setAnchorPic(List<AnchorPicItem> objs) {
		anchorPic.clear();
		anchorPic.addAll(objs) ;
	}
	public List<GameItem> getGameList() {
		return gameList;
	}
	public void setGameList(List<GameItem> objs) {
		gameList.clear();
		gameList.addAll(objs);
	}

}
