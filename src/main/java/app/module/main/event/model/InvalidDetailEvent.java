package app.module.main.event.model;

/**
 * The shown detail became invalid; type is "topic", "reply" or "review".
 */
public class InvalidDetailEvent {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
