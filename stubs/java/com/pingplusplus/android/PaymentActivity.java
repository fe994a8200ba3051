// Stand-in for the Ping++ payment SDK (com.pingplusplus.android), which no registry serves; the project holds
// only its web payment channels (com/pingplusplus/android/n). Billing answers unpaid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The SDK's payment page. No payment channel is reachable here, so every payment ends unpaid ("fail"). */
public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
    public static final String EXTRA_AGREEMENT = "com.pingplusplus.android.PaymentActivity.AGREEMENT";

    public String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PingppLog.d("PaymentActivity: no payment channel is available, answering unpaid");
        finishWithResult("fail", "channel_unavailable");
    }

    public void finishWithResult(String result) {
        finishWithResult(result, null);
    }

    public void finishWithResult(String result, String errorMsg) {
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        data.putExtra("error_msg", errorMsg);
        setResult(RESULT_OK, data);
        finish();
    }
}
