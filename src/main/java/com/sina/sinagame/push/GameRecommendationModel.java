/*
 * A game recommendation built by passing every constructor value straight to GameRecommendation,
 * and refreshed in place through objectUpdate, which overwrites this object's fields with those of
 * a newer one.
 */
package com.sina.sinagame.push;

import com.sina.engine.base.db4o.Updatable;
import com.sina.sinagame.push.entity.Data;
import com.sina.sinagame.push.recommendations.GameRecommendation;

public class GameRecommendationModel extends GameRecommendation implements Updatable<GameRecommendationModel> {
    
    private static final long serialVersionUID = 1L;
   
    public GameRecommendationModel(String rtype, String uuid, String title, String display, String mpsContent,
            String type, String messageID, String url, String content, String notifyid, String column, String channel,
            String sound, Data data) {
        super(rtype, uuid, title, display, mpsContent, type, messageID, url, content, notifyid, column, channel, sound, data);
    }

    /**
     * Does nothing for a null argument. Otherwise fifteen fields, including time and mark, are
     * copied even when null; data is copied as a reference, so later changes to that Data show in
     * both objects.
     */
    @Override
    public void objectUpdate(GameRecommendationModel newObj) {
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
