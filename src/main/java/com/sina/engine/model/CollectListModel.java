/*
 * Describes one saved item: ids, time, a type string, a video URL and three optional detail
 * references for image, news or game content. Unlike most models here it has no objectUpdate, so
 * it changes only through its setters and the public isSelectDel field.
 */
package com.sina.engine.model;

public class CollectListModel extends BaseModel {
    private static final long serialVersionUID = 1L;
    /**
     * Static and not final, so every instance shares it, it can be reassigned at run time, and
     * Java serialization does not write it.
     */
    public static int VERSION_CODE = 1;

    /**
     * Possible values of a type string; nothing in this class checks that type holds one of them.
     */
    public static final String VIEW_TYPE_NEWS_NOMAL = "news";
    public static final String VIEW_TYPE_NEWS_VIDEO = "news_video";
    public static final String VIEW_TYPE_GAME = "game";
    public static final String VIEW_TYPE_PIC = "pic";
    public static final String VIEW_TYPE_VIDEO = "video";

    /**
     * Public field with no accessor, false by default; being neither static nor transient, it is
     * serialized with the object.
     */
    public boolean isSelectDel;

    private String news_id;
    private String time;
    private String channel_id;
    private String sid;
    private String type;

    private String video_url;

    /**
     * The three detail setters store the given reference as is, so the caller and this model share
     * the same detail object.
     */
    private ImagesDetailSaveModel imagesDetailModel;
    private NewsDetailModel newsDetailModel;
    private GameDetailModel gameDetailModel;

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }

    public void setImagesDetailModel(ImagesDetailSaveModel imagesDetailModel) {
        this.imagesDetailModel = imagesDetailModel;
    }

    public ImagesDetailSaveModel getImagesDetailModel() {
        return imagesDetailModel;
    }

    public void setNewsDetailModel(NewsDetailModel newsDetailModel) {
        this.newsDetailModel = newsDetailModel;
    }

    public NewsDetailModel getNewsDetailModel() {
        return newsDetailModel;
    }

    public void setGameDetailModel(GameDetailModel gameDetailModel) {
        this.gameDetailModel = gameDetailModel;
    }

    public GameDetailModel getGameDetailModel() {
        return gameDetailModel;
    }
}
