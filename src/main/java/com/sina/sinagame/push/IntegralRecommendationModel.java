/*
 * An integral recommendation that forwards its constructor values to IntegralRecommendation, can
 * be refreshed in place by objectUpdate, and reports its message id and channel id joined by a bar
 * through getRoyalMessages.
 */
package com.sina.sinagame.push;

import com.sina.engine.base.db4o.Updatable;
import com.sina.sinagame.push.entity.Data;
import com.sina.sinagame.push.recommendations.IntegralRecommendation;

public class IntegralRecommendationModel extends IntegralRecommendation implements Updatable<IntegralRecommendationModel> {
    
    private static final long serialVersionUID = 1L;
   
    public IntegralRecommendationModel(String rtype, String uuid, String title, String display, String mpsContent,
            String type, String messageID, String url, String content, String notifyid, String column, String channel,
            String sound, Data data) {
        super(rtype, uuid, title, display, mpsContent, type, messageID, url, content, notifyid, column, channel, sound, data);
    }

    /**
     * Ignores a null argument; otherwise overwrites all fifteen fields, nulls included, and shares
     * newObj's Data by reference.
     */
    @Override
    public void objectUpdate(IntegralRecommendationModel newObj) {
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
     * With messageId "42" and channelId "7" the result is "42|7"; because it reads the fields
     * directly, it reflects the latest objectUpdate.
     */
    @Override
	public String getRoyalMessages() {
		return messageId + "|" + channelId;
	}
}
