/*
 * A video search recommendation whose constructor tags its type with the Video label's name.
 * objectUpdate copies the inherited type and identify fields, plus title, tvid and anchor, from
 * another instance.
 */
package com.sina.engine.model;

import com.sina.engine.base.db4o.Updatable;
import com.sina.sinagame.video.Anchor;
import com.sina.sinagame.video.Label;

public class KanSearchVideoModel extends SearchRecommend  implements Updatable<KanSearchVideoModel>{
	
	public KanSearchVideoModel() {
		setStype(Label.Video.name());
	}

	private String title ;
	private String tvid ;
	private Anchor anchor ;

	@Override
	public void objectUpdate(KanSearchVideoModel model) {
		// A null model leaves everything unchanged, and the anchor is shared by reference rather
		// than copied.
		if(model!=null) {
			setStype(model.getStype());
			setIdentifyId(model.getIdentifyId());
			setIdentifyName(model.getIdentifyName());
			setTitle(model.getTitle());
			setTvid(model.getTvid());
			setAnchor(model.getAnchor());
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTvid() {
		return tvid;
	}

	public void setTvid(String tvid) {
		this.tvid = tvid;
	}

	public Anchor getAnchor() {
		return anchor;
	}

	public void setAnchor(Anchor anchor) {
		this.anchor = anchor;
	}
	
}
