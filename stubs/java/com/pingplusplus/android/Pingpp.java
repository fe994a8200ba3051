// Stand-in for the Ping++ payment SDK (com.pingplusplus.android), which no registry serves; the project holds
// only its web payment channels (com/pingplusplus/android/n). Billing answers unpaid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 241;
    public static final int REQUEST_CODE_AGREEMENT = 242;

    private static boolean sePay;

    /** Starts the payment page for a charge; its result comes back to the activity as pay_result. */
    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class).putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    /** Starts the signing page for an agreement; its result comes back to the activity as pay_result. */
    public static void signAgreement(Activity activity, String agreement) {
        Intent intent = new Intent(activity, PaymentActivity.class).putExtra(PaymentActivity.EXTRA_AGREEMENT, agreement);
        activity.startActivityForResult(intent, REQUEST_CODE_AGREEMENT);
    }

    public static void useSEPay(boolean use) {
        sePay = use;
    }
}
