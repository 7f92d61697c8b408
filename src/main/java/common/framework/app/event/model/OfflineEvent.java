package common.framework.app.event.model;

/**
 * A topic, reply or review was taken offline; type is "topic", "reply" or "review".
 */
public class OfflineEvent {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
