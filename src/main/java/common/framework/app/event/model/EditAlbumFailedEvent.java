/*
 * Carries the album and task that failed, with a message. The three strings are set separately and
 * stay null until set, so a receiver may find any of them missing.
 */
package common.framework.app.event.model;

/**
 * An album could not be saved.
 */
public class EditAlbumFailedEvent {

    private String albumId;

    private String taskId;

    private String message;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
