/*
 * A gift recommendation. The constructor forwards all its values to GiftRecommendation, and
 * objectUpdate lets a stored object take on the contents of a newer one without being replaced.
 */
package com.sina.sinagame.push;

import com.sina.engine.base.db4o.Updatable;
import com.sina.sinagame.push.entity.Data;
import com.sina.sinagame.push.recommendations.GiftRecommendation;

public class GiftRecommendationModel extends GiftRecommendation implements Updatable<GiftRecommendationModel> {
    
    private static final long serialVersionUID = 1L;
   
    public GiftRecommendationModel(String rtype, String uuid, String title, String display, String mpsContent,
            String type, String messageID, String url, String content, String notifyid, String column, String channel,
            String sound, Data data) {
        super(rtype, uuid, title, display, mpsContent, type, messageID, url, content, notifyid, column, channel, sound, data);
    }

    /**
     * A null newObj is ignored. Otherwise each field is overwritten, nulls included, so the result
     * matches newObj field for field; data is shared by reference, not duplicated.
     */
    @Override
    public void objectUpdate(GiftRecommendationModel newObj) {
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

}
