package app.event.model;

/**
 * A choice made on a customizing page: eventType says which ("choose_type_game", ...).
 */
public class EventBusModel {

    private String eventType;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
