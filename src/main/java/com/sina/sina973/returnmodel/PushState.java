/*
 * Holds three int counters named for attention, praise and reply, each stored and returned as
 * given.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class PushState extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Each counter defaults to 0 when never set, so an unset value cannot be told apart from a
     * real zero.
     */
    private int attention_me;
    private int praise_me;
    private int reply_me;

    public int getAttention_me() {
        return attention_me;
    }

    public void setAttention_me(int attention_me) {
        this.attention_me = attention_me;
    }

    public int getPraise_me() {
        return praise_me;
    }

    public void setPraise_me(int praise_me) {
        this.praise_me = praise_me;
    }

    public int getReply_me() {
        return reply_me;
    }

    public void setReply_me(int reply_me) {
        this.reply_me = reply_me;
    }
}
