package paystub;

/**
 * Stands for the payment service (WeChat Pay / Alipay) behind ConfirmOrderActivity, which no
 * registry serves. It takes no money and always answers unpaid; only a test's own call on the
 * replacement server marks an order paid.
 */
public final class PayStandIn {

    public interface PayListener {
        void onPayResult(boolean paid);
    }

    private PayStandIn() {
    }

    public static void pay(String orderNo, String fee, PayListener listener) {
        listener.onPayResult(false);
    }
}
