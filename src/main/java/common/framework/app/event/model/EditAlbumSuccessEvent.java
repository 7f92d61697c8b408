/*
 * Event that carries a saved album's id, a message and a video model. The poster fills it through
 * the setters, and a receiver reads the same three fields back.
 */
package common.framework.app.event.model;

/**
 * An album was saved.
 */
public class EditAlbumSuccessEvent {

    private String albumId;

    private String message;

    /**
     * The field is typed as Object, so a receiver has to cast it to whatever model the poster
     * stored.
     */
    private Object videoModel;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getVideoModel() {
        return videoModel;
    }

    public void setVideoModel(Object videoModel) {
        this.videoModel = videoModel;
    }
}
