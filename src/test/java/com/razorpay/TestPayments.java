package com.razorpay;

/** Razorpay's payment result as its Checkout hands it to the activity (the setters are package-private). */
public final class TestPayments {
    private TestPayments() {
    }

    /**
     * Fills the three fields that a successful checkout returns.
     */
    public static PaymentData paid(String orderId, String paymentId, String signature) {
        PaymentData data = new PaymentData();
        data.setOrderId(orderId);
        data.setPaymentId(paymentId);
        data.setSignature(signature);
        return data;
    }
}
