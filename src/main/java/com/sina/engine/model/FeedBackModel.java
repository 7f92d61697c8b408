/*
 * Holds one feedback entry: the content text, the reply text and a long time value, all three
 * copied by objectUpdate. With a null argument the first getter call throws NullPointerException
 * before any field is set, so the object stays unchanged.
 */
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
     * 用传入对象的数据更新本对象
     */
    @Override
    public void objectUpdate(FeedBackModel instanse) {
	// The argument is the source and must be non-null; this object is updated from it.
	this.setReplyStr(instanse.getReplyStr());
	// Setter order carries no meaning here; each call assigns one field.
	this.setTime(instanse.getTime());
	this.setContentStr(instanse.getContentStr());
    }

}
