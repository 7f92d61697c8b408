/*
 * Models an anchor profile: uid, type, nickname, head image, and fan, flower and diamond counts. A
 * profile can be refreshed from another instance, built from three source types, and passed
 * between components as a Parcelable. Each static from factory copies the same seven fields and
 * returns an all-default instance for a null source, so callers always get a non-null Anchor. The
 * Parcel constructor and writeToParcel must handle the fields in the same order, because the
 * parcel carries no field names.
 */
package com.sina.sinagame.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.AnchorListModel;
import com.sina.engine.model.BaseModel;

public class Anchor extends BaseModel implements Parcelable, Updatable<Anchor> {

	private static final long serialVersionUID = 1L;
	private String uid;
	private int anchorType;
	private String nickname;
	private String headImg;
	private int fansCount;
	private int flowersCount;
	private int diamondCount;

	
	@Override
	public void objectUpdate(Anchor obj) {
		if(obj!=null){
			setUid(obj.getUid());
			setAnchorType(obj.getAnchorType());
			setNickname(obj.getNickname());
			setHeadImg(obj.getHeadImg());
			setFansCount(obj.getFansCount());
			setFlowersCount(obj.getFlowersCount());
			setDiamondCount(obj.getDiamondCount());
		}
		
	}

	public Anchor() {

	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public int getAnchorType() {
		return anchorType;
	}

	public void setAnchorType(int anchorType) {
		this.anchorType = anchorType;
	}

	public int getFlowersCount() {
		return flowersCount;
	}

	public void setFlowersCount(int flowersCount) {
		this.flowersCount = flowersCount;
	}

	public int getDiamondCount() {
		return diamondCount;
	}

	public void setDiamondCount(int diamondCount) {
		this.diamondCount = diamondCount;
	}

	/**
	 * Makes a separate Anchor holding the same seven values. Given a subclass instance such as
	 * AnchorInfo, it returns a plain Anchor without the subclass's extra fields.
	 */
	public static Anchor from(Anchor anchor) {
		Anchor anchorInfo = new Anchor();
		if (anchor != null) {
			anchorInfo.uid = anchor.getUid();
			anchorInfo.anchorType = anchor.getAnchorType();
			anchorInfo.nickname = anchor.getNickname();
			anchorInfo.headImg = anchor.getHeadImg();
			anchorInfo.fansCount = anchor.getFansCount();
			anchorInfo.flowersCount = anchor.getFlowersCount();
			anchorInfo.diamondCount = anchor.getDiamondCount();
		}
		return anchorInfo;
	}

	/**
	 * Maps the seven matching getters of the engine list model onto a new Anchor.
	 */
	public static Anchor from(AnchorListModel anchorListObject) {
		Anchor anchor = new Anchor();
		if (anchorListObject != null) {
			anchor.uid = anchorListObject.getUid();
			anchor.anchorType = anchorListObject.getAnchorType();
			anchor.nickname = anchorListObject.getNickname();
			anchor.headImg = anchorListObject.getHeadImg();
			anchor.fansCount = anchorListObject.getFansCount();
			anchor.flowersCount = anchorListObject.getFlowersCount();
			anchor.diamondCount = anchorListObject.getDiamondCount();
		}
		return anchor;
	}

	/**
	 * Performs the same mapping from the push entity type; that type shares this class's simple
	 * name, so the parameter must be fully qualified.
	 */
	public static Anchor from(com.sina.sinagame.push.entity.Anchor anchorInfo) {
		Anchor anchor = new Anchor();
		if (anchorInfo != null) {
			anchor.uid = anchorInfo.getUid();
			anchor.anchorType = anchorInfo.getAnchorType();
			anchor.nickname = anchorInfo.getNickname();
			anchor.headImg = anchorInfo.getHeadImg();
			anchor.fansCount = anchorInfo.getFansCount();
			anchor.flowersCount = anchorInfo.getFlowersCount();
			anchor.diamondCount = anchorInfo.getDiamondCount();
		}
		return anchor;
	}

	// Parcelable begin
	public Anchor(Parcel p) {
		// Reads in exactly the order writeToParcel writes: uid, type, nickname, head image, then
		// the three counts. Any mismatch would shift every later value or misread a string as an
		// int.
		uid = p.readString();
		anchorType = p.readInt();
		nickname = p.readString();
		headImg = p.readString();
		fansCount = p.readInt();
		flowersCount = p.readInt();
		diamondCount = p.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeString(uid);
		p.writeInt(anchorType);
		p.writeString(nickname);
		p.writeString(headImg);
		p.writeInt(fansCount);
		p.writeInt(flowersCount);
		p.writeInt(diamondCount);
	}

	/**
	 * Lets Android rebuild Anchor objects and arrays from a parcel by delegating to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<Anchor> CREATOR = new Creator<Anchor>() {
		@Override
		public Anchor createFromParcel(Parcel arg0) {
			return new Anchor(arg0);
		}

		@Override
		public Anchor[] newArray(int arg0) {
			return new Anchor[arg0];
		}
	};
	// Parcelable end
}
