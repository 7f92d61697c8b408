/*
 * Holds a web-page push message that can be updated in place. The constructor forwards every field
 * to WebRecommendation. objectUpdate, the Updatable method, overwrites this object's fields with
 * those of a newer instance.
 */
package com.sina.sinagame.push;

import com.sina.engine.base.db4o.Updatable;
import com.sina.sinagame.push.entity.Data;
import com.sina.sinagame.push.recommendations.WebRecommendation;

/**
 * 可更新的web页面推送消息
 */
public class WebRecommendationModel extends WebRecommendation implements Updatable<WebRecommendationModel> {
    /**
     * The fixed serialVersionUID keeps serialized forms readable across builds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public WebRecommendationModel(String rType, String uuid, String title, String display,
                                  String mpsContent, String type, String messageId, String url, String content,
                                  String time, String column, String mark, String channelId, Data data) {
        super(rType, uuid, title, display, mpsContent, type, messageId, url, content, time, column, mark, channelId, data);
    }

    /**
     * 用新对象的属性更新当前对象
     *
     * @param newObject 新对象
     */
    @Override
    public void objectUpdate(WebRecommendationModel newObject) {
        // A null newObject is ignored. Otherwise each field, including sound, is assigned by
        // reference, so data is shared with newObject.
        if (null != newObject) {
            this.rType = newObject.rType;
            this.uuid = newObject.uuid;
            this.title = newObject.title;
            this.display = newObject.display;
            this.mpsContent = newObject.mpsContent;
            this.type = newObject.type;
            this.messageId = newObject.messageId;
            this.url = newObject.url;
            this.content = newObject.content;
            this.time = newObject.time;
            this.column = newObject.column;
            this.channelId = newObject.channelId;
            this.sound = newObject.sound;
            this.mark = newObject.mark;
            this.data = newObject.data;
        }
    }
}
