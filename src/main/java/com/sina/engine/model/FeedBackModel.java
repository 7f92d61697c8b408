package com.sina.engine.model;

import com.sina.engine.base.db4o.Updatable;

public class FeedBackModel extends BaseModel implements
	Updatable<FeedBackModel> {

    private static final long serialVersionUID = 1L;

    private String contentStr;
    private String replyStr;
    private long time;

    public String getContentStr() {
	return contentStr;
    }

    public void setContentStr(String contentStr) {
	this.contentStr = contentStr;
    }

    public String getReplyStr() {
	return replyStr;
    }

    public long getTime() {
	return time;
    }

    public void setTime(long time) {
	this.time = time;
    }

    public void setReplyStr(String replyStr) {
	this.replyStr = replyStr;
    }

    /**
     * 将本对象的数据写入传入的对象
     */
    @Override
    public void objectUpdate(FeedBackModel instanse) {
	// This runs the reverse way from the other models: the argument is the target and must be
	// non-null, and this object is left unchanged.
	instanse.setReplyStr(this.getReplyStr());
	instanse.setTime(this.getTime());
	instanse.setContentStr(this.getContentStr());
    }

}
