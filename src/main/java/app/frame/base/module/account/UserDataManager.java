package app.frame.base.module.account;

import app.frame.base.common.store.SessionStore;
import app.pay.dispatch.PendingPaymentHolder;

/**
 * Data kept for the signed-in user.
 */
public class UserDataManager {

    private static final UserDataManager instance = new UserDataManager();

    public static UserDataManager getInstance() {
        return instance;
    }

    /**
     * Forgets the data of the user who left: the session and the pending payment.
     */
    public void clearUserData() {
        SessionStore.getInstance().clear();
        PendingPaymentHolder.getInstance().setPending(null);
    }
}
