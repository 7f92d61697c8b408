package app.pay.dispatch;

/**
 * The payment waiting for its result, which PayDispatcher reads when the result comes.
 */
public class PendingPaymentHolder {

    private static final PendingPaymentHolder instance = new PendingPaymentHolder();

    private PendingPayment pending;

    public static PendingPaymentHolder getInstance() {
        return instance;
    }

    public synchronized PendingPayment getPending() {
        return pending;
    }

    public synchronized void setPending(PendingPayment pending) {
        this.pending = pending;
    }
}
