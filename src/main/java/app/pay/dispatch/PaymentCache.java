package app.pay.dispatch;

/**
 * Keeps the payment waiting for its result in PendingPaymentHolder.
 */
public class PaymentCache {

    private static final PaymentCache instance = new PaymentCache();

    public static PaymentCache getInstance() {
        return instance;
    }

    public void setPendingPayment(PendingPayment payment) {
        PendingPaymentHolder.getInstance().setPending(payment);
    }
}
