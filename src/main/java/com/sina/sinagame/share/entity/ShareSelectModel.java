/*
 * Holds the parameters for one share action as a serializable bean: the share method, text, image
 * or image URL, link, icon, and game, video, complaint, evaluation and anchor details. Every
 * constructor sets visible to true and fills a larger or smaller subset of fields. cloneAttribute
 * merges another model into this one, so a partial model can override a base one field by field.
 * The setters for title, content, imgUrl and web_url throw IllegalArgumentException on null, and
 * cloneAttribute checks for null before calling them.
 */
package com.sina.sinagame.share.entity;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;

import com.sina.sinagame.share.ShareMethod;

import java.io.Serializable;

/***
 * 分享模型，表示分享中各种需要用于分享的参数信息
 */
public class ShareSelectModel implements Serializable {
	/**
	 * Defaults to false; cloneAttribute copies it with no check, so a merge always takes the
	 * source's value.
	 */
	private boolean ifFirst = false;
	private FragmentManager fragmentManager;
	/**
	 * True after every constructor; cloneAttribute overwrites it with the source's value, which
	 * may be false.
	 */
	private boolean visible;
	private ShareMethod method;
	private String title;
	private String content;
	private Bitmap image;
	private String imgUrl;
	private String web_url;
	private String icon_name;
	/**
	 * cloneAttribute treats 0 as unset, so a source with iconId 0 never clears this value.
	 */
	private int iconId;
	private String appname;
	private String gameid;
	/**
	 * Copied by cloneAttribute with no check, like ifFirst and testPlayUrl.
	 */
	private boolean promote;
	private String testPlayUrl;
	private String gameimg;
	private String gametitle;
	private String videoUrl;
	/** 投诉标识码 */
	private String complainType;
	private String evaluateId;
	private String evaluateTitle;
	private String anchorId;
	private String anchorImg;
	private String anchorTitle;

	/**
	 * Only visible is set; every other field keeps its default of null, 0 or false.
	 */
	public ShareSelectModel() {
		super();
		this.visible = true;
	}

	public ShareSelectModel(ShareMethod method, String icon_name,
			String content, Bitmap image, int iconId) {
		super();
		this.visible = true;
		this.method = method;
		this.icon_name = icon_name;
		this.content = content;
		this.image = image;
		this.iconId = iconId;
	}

	/**
	 * Same as the five-argument constructor, plus the game id and the fragment manager.
	 */
	public ShareSelectModel(ShareMethod method, String icon_name,
			String content, Bitmap image, int iconId, String gameid,
			FragmentManager fragmentManager) {
		super();
		this.visible = true;
		this.method = method;
		this.icon_name = icon_name;
		this.content = content;
		this.image = image;
		this.iconId = iconId;
		this.gameid = gameid;
		this.fragmentManager = fragmentManager;
	}

	/**
	 * 更新分享属性
	 */
	public void cloneAttribute(ShareSelectModel model) {
		// A null source leaves this model unchanged.
		if (model == null) {
			return;
		}
		// A boolean has no unset state, so it is copied as is.
		setVisible(model.isVisible());
		if (model.getMethod() != null) {
			setMethod(model.getMethod());
		}
		if (model.getTitle() != null) {
			setTitle(model.getTitle());
		}
		if (model.getContent() != null) {
			setContent(model.getContent());
		}
		if (model.getImage() != null) {
			setImage(model.getImage());
		}
		if (model.getImgUrl() != null) {
			setImgUrl(model.getImgUrl());
		}
		// Zero counts as unset. For example, if the source has iconId 0 and this model has iconId
		// 7, the result keeps 7.
		if (model.getIconId() != 0) {
			setIconId(model.getIconId());
		}
		if (model.getIcon_name() != null) {
			setIcon_name(model.getIcon_name());
		}
		// This check also keeps setWeb_url from throwing; the same holds for title, content and
		// imgUrl above.
		if (model.getWeb_url() != null) {
			setWeb_url(model.getWeb_url());
		}
		if (model.getAppname() != null) {
			setAppname(model.getAppname());
		}
		if (model.getFragmentManager() != null) {
			setFragmentManager(model.getFragmentManager());
		}
		if (model.getGameid() != null) {
			setGameid(model.getGameid());
		}
		if (model.getGameimg() != null) {
			setGameimg(model.getGameimg());
		}
		// Reads the field directly; getGametitle returns the same field, so the check behaves like
		// the others.
		if (model.gametitle != null) {
			setGametitle(model.getGametitle());
		}
		if (model.getVideoUrl() != null) {
			setVideoUrl(model.getVideoUrl());
		}

		if (model.getComplainType() != null) {
			setComplainType(model.getComplainType());
		}

		if (model.getEvaluateId() != null) {
			setEvaluateId(model.getEvaluateId());
		}
		
		if (model.getEvaluateTitle() != null) {
			setEvaluateTitle(model.getEvaluateTitle());
		}
		if (model.getAnchorId() != null) {
			setAnchorId(model.getAnchorId());
		}

		if (model.getAnchorImg() != null) {
			setAnchorImg(model.getAnchorImg());
		}

		if (model.getAnchorTitle() != null) {
			setAnchorTitle(model.getAnchorTitle());
		}
		// These three are copied with no null or zero check. For example, a source whose
		// testPlayUrl is null clears this model's testPlayUrl.
		setIfFirst(model.isIfFirst());
		setPromote(model.isPromote());
		setTestPlayUrl(model.getTestPlayUrl());
	}

	public FragmentManager getFragmentManager() {
		return fragmentManager;
	}

	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public String getGameid() {
		return gameid;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getWeb_url() {
		return web_url;
	}

	/**
	 * Rejects null, so a caller holding a possibly null URL must check it first, as cloneAttribute
	 * does.
	 */
	public void setWeb_url(String web_url) {
		if (web_url == null) {
			throw new IllegalArgumentException("Set 'Null' is Illegal!");
		}
		this.web_url = web_url;
	}

	public ShareMethod getMethod() {
		return method;
	}

	public void setMethod(ShareMethod method) {
		this.method = method;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Rejects null with IllegalArgumentException; an empty string is accepted.
	 */
	public void setTitle(String title) {
		if (title == null) {
			throw new IllegalArgumentException("Set 'Null' is Illegal!");
		}
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Same rule as setTitle: null throws, an empty string is stored.
	 */
	public void setContent(String content) {
		if (content == null) {
			throw new IllegalArgumentException("Set 'Null' is Illegal!");
		}
		this.content = content;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * Same rule as setTitle: null throws, an empty string is stored.
	 */
	public void setImgUrl(String imgUrl) {
		if (imgUrl == null) {
			throw new IllegalArgumentException("Set 'Null' is Illegal!");
		}
		this.imgUrl = imgUrl;
	}

	public String getIcon_name() {
		return icon_name;
	}

	public void setIcon_name(String icon_name) {
		this.icon_name = icon_name;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public boolean isIfFirst() {
		return ifFirst;
	}

	public void setIfFirst(boolean ifFirst) {
		this.ifFirst = ifFirst;
	}

	public boolean isPromote() {
		return promote;
	}

	public void setPromote(boolean promote) {
		this.promote = promote;
	}

	public String getTestPlayUrl() {
		return testPlayUrl;
	}

	public void setTestPlayUrl(String testPlayUrl) {
		this.testPlayUrl = testPlayUrl;
	}

	public String getGameimg() {
		return gameimg;
	}

	public void setGameimg(String gameimg) {
		this.gameimg = gameimg;
	}

	public String getGametitle() {
		return gametitle;
	}

	public void setGametitle(String gametitle) {
		this.gametitle = gametitle;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getComplainType() {
		return complainType;
	}

	public void setComplainType(String complainType) {
		this.complainType = complainType;
	}

	public String getEvaluateId() {
		return evaluateId;
	}

	public void setEvaluateId(String evaluateId) {
		this.evaluateId = evaluateId;
	}

	public String getEvaluateTitle() {
		return evaluateTitle;
	}

	public void setEvaluateTitle(String evaluateTitle) {
		this.evaluateTitle = evaluateTitle;
	}

	public String getAnchorId() {
		return anchorId;
	}

	public void setAnchorId(String anchorId) {
		this.anchorId = anchorId;
	}

	public String getAnchorImg() {
		return anchorImg;
	}

	public void setAnchorImg(String anchorImg) {
		this.anchorImg = anchorImg;
	}

	public String getAnchorTitle() {
		return anchorTitle;
	}

	public void setAnchorTitle(String anchorTitle) {
		this.anchorTitle = anchorTitle;
	}

}
