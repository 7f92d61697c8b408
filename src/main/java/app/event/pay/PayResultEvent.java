package app.event.pay;

/**
 * Result of a payment: whether it succeeded, the purchase type, the order, the failure code and
 * whether a failure should open the purchase list.
 */
public class PayResultEvent {

    private boolean success;

    private int type;

    private String orderId;

    private String code;

    private boolean needJump;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isNeedJump() {
        return needJump;
    }

    public void setNeedJump(boolean needJump) {
        this.needJump = needJump;
    }
}
