/*
 * A forum detail recommendation that can be refreshed in place. The constructor hands every value
 * to ForumDetailRecommendation unchanged, objectUpdate copies a newer object's fields over this
 * one, and getRoyalMessages builds a key from the message and channel ids.
 */
package com.sina.sinagame.push;

import com.sina.engine.base.db4o.Updatable;
import com.sina.sinagame.push.entity.Data;
import com.sina.sinagame.push.recommendations.ForumDetailRecommendation;

public class ForumDetailRecommendationModel extends ForumDetailRecommendation implements Updatable<ForumDetailRecommendationModel> {
    
    private static final long serialVersionUID = 1L;
   
    public ForumDetailRecommendationModel(String rtype, String uuid, String title, String display, String mpsContent,
            String type, String messageID, String url, String content, String notifyid, String column, String channel,
            String sound, Data data) {
        super(rtype, uuid, title, display, mpsContent, type, messageID, url, content, notifyid, column, channel, sound, data);
    }

    /**
     * A null newObj changes nothing. Otherwise each field is overwritten even with null, and data
     * is assigned by reference, so both objects then share one Data.
     */
    @Override
    public void objectUpdate(ForumDetailRecommendationModel newObj) {
        if (newObj != null) {
            this.rType = newObj.rType;
            this.uuid = newObj.uuid;
            this.title = newObj.title;
            this.display = newObj.display;
            this.mpsContent = newObj.mpsContent;
            this.type = newObj.type;
            this.messageId = newObj.messageId;
            this.url = newObj.url;
            this.content = newObj.content;
            this.time = newObj.time;
            this.column = newObj.column;
            this.channelId = newObj.channelId;
            this.sound = newObj.sound;
            this.mark = newObj.mark;
            this.data = newObj.data;
        }
    }
    
    /**
     * For example messageId "m7" and channelId "c2" give "m7|c2"; a null id is written as the text
     * null.
     */
    @Override
    public String getRoyalMessages() {
        return messageId + "|" + channelId;
    }
    
}
