/*
 * Holds the recommended videos, anchors and games for search, each in a list created once and then
 * refilled in place by its setter. objectUpdate copies the three lists from another instance, so
 * references obtained earlier through the getters see the new contents.
 */
package com.sina.engine.model;

import com.sina.engine.base.db4o.Updatable;

import java.util.ArrayList;
import java.util.List;

public class KanSearchRecommendModel extends BaseModel implements Updatable<KanSearchRecommendModel>{
	
	private List<KanSearchVideoModel> video = new ArrayList<KanSearchVideoModel>();
	private List<KanSearchAnchorModel> anchor = new ArrayList<KanSearchAnchorModel>();
	private List<KanSearchGameModel> game = new ArrayList<KanSearchGameModel>();
	
	@Override
	public void objectUpdate(KanSearchRecommendModel model) {
		if(model!=null) {
			setVideo(model.getVideo());
			setAnchor(model.getAnchor());
			setGame(model.getGame());
		}
	}

	public List<KanSearchVideoModel> getVideo() {
		return video;
	}

	/**
	 * Clears the list and then copies the given elements, so the argument must not be null, since
	 * addAll throws on a null collection.
	 */
	public void setVideo(List<KanSearchVideoModel> video) {
		this.video.clear();
		this.video.addAll(video);
	}

	public List<KanSearchAnchorModel> getAnchor() {
		return anchor;
	}

	public void setAnchor(List<KanSearchAnchorModel> anchor) {
		this.anchor.clear();
		this.anchor.addAll(anchor);
	}

	public List<KanSearchGameModel> getGame() {
		return game;
	}

	public void setGame(List<KanSearchGameModel> game) {
		this.game.clear();
		this.game.addAll(game);
	}

}
