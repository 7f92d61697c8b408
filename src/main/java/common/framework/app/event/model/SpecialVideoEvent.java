package common.framework.app.event.model;

/**
 * Asks the video list to show the video with absId.
 */
public class SpecialVideoEvent {

    private String absId;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }
}
