package common.framework.app.core.popup;

import android.app.Activity;
import android.app.Dialog;
import java.util.ArrayList;
import java.util.List;

/**
 * Popups (notices, offers) waiting to be shown, one at a time, when a screen allows it.
 */
public class PopupManager {

    private static final PopupManager instance = new PopupManager();

    public static PopupManager getInstance() {
        return instance;
    }

    /** Popups waiting for a screen to show them, in order. */
    private final List<Dialog> pending = new ArrayList<Dialog>();
    private Dialog showing;
    private boolean enabled = true;

    /**
     * Queues a popup; it shows when a screen asks for the pending popups.
     */
    public synchronized void addPopup(Dialog popup) {
        if (popup != null) {
            pending.add(popup);
        }
    }

    public synchronized boolean hasPendingPopup() {
        return !pending.isEmpty();
    }

    public synchronized boolean isShowing() {
        return showing != null && showing.isShowing();
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Shows the next pending popup, if enabled and none is showing.
     */
    public synchronized void showNext() {
        if (!enabled || isShowing() || pending.isEmpty()) {
            return;
        }
        showing = pending.remove(0);
        showing.show();
    }

    /**
     * Shows the pending popup at index, if enabled and none is showing.
     */
    public synchronized void show(int index) {
        if (!enabled || isShowing() || index < 0 || index >= pending.size()) {
            return;
        }
        showing = pending.remove(index);
        showing.show();
    }

    public void show() {
        showNext();
    }

    public void show(Activity activity) {
        showNext();
    }

    public void showPopup(Activity activity) {
        showNext();
    }

    public void showPendingPopup(Activity activity) {
        showNext();
    }
}
