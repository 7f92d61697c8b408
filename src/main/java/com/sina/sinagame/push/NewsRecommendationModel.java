/*
 * A news recommendation whose constructor passes every value to NewsRecommendation. objectUpdate
 * refreshes a stored instance from a newer one, and getRoyalMessages gives a key made of the
 * message id and channel id.
 */
package com.sina.sinagame.push;

import com.sina.engine.base.db4o.Updatable;
import com.sina.sinagame.push.entity.Data;
import com.sina.sinagame.push.recommendations.NewsRecommendation;

public class NewsRecommendationModel extends NewsRecommendation implements Updatable<NewsRecommendationModel> {
    
    private static final long serialVersionUID = 1L;
   
    public NewsRecommendationModel(String rtype, String uuid, String title, String display, String mpsContent,
            String type, String messageID, String url, String content, String notifyid, String column, String channel,
            String sound, Data data) {
        super(rtype, uuid, title, display, mpsContent, type, messageID, url, content, notifyid, column, channel, sound, data);
    }

    /**
     * Leaves this object as it is when newObj is null. Otherwise the fields are copied one by one,
     * nulls included, with data shared as a reference rather than copied.
     */
    @Override
    public void objectUpdate(NewsRecommendationModel newObj) {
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
     * Example: messageId "a1" and channelId "c3" give "a1|c3"; a null id prints as null.
     */
    @Override
	public String getRoyalMessages() {
		return messageId + "|" + channelId;
	}

}
