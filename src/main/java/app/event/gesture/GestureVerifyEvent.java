package app.event.gesture;

/**
 * Result of a gesture password check.
 */
public class GestureVerifyEvent {

    private boolean verified;

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
