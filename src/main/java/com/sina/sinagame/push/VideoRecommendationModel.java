/*
 * Holds a video push message that can be updated in place. The constructor passes every field to
 * VideoRecommendation. objectUpdate overwrites this object's fields from a newer instance, and
 * getRoyalMessages joins key fields into one string.
 */
package com.sina.sinagame.push;

import com.sina.engine.base.db4o.Updatable;
import com.sina.sinagame.push.entity.Data;
import com.sina.sinagame.push.recommendations.VideoRecommendation;

/**
 * 可更新的视频推送消息
 */
public class VideoRecommendationModel extends VideoRecommendation implements Updatable<VideoRecommendationModel> {
    /**
     * The fixed serialVersionUID keeps serialized instances compatible while the fields stay the
     * same.
     */
    private static final long serialVersionUID = 1L;

    public VideoRecommendationModel(String rType, String uuid, String title, String display,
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
    public void objectUpdate(VideoRecommendationModel newObject) {
        // A null argument changes nothing. Fields, including sound, are copied by reference, so
        // data ends up shared with newObject.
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

    /**
     * @return "messageId|title|data.uid"
     */
    @Override
    public String getRoyalMessages() {
        // Joins the parts with "|"; a null data leaves the last part empty, giving for example
        // "42|Title|". A null messageId or title shows up as the text "null".
        return messageId + "|" + title + "|" + (data == null ? "" : data.getUid());
    }

}
