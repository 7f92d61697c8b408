package common.framework.app.event.model;

/**
 * A game was ordered (booked) or its order cancelled.
 */
public class OrderEvent {

    private boolean ordered;

    private String absId;

    public boolean isOrdered() {
        return ordered;
    }

    public void setOrdered(boolean ordered) {
        this.ordered = ordered;
    }

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }
}
