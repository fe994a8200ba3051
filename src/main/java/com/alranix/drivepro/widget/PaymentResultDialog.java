/*
 * Shows a payment result dialog whose icon and two-line message depend on whether payment
 * succeeded and whether it was a membership purchase or a coin top-up. The constructor only stores
 * the flags and counts, and onCreate inflates the layout and picks the icon and text from them.
 * For a successful top-up it builds a spannable message with coin images inline. Closing by the
 * close icon or by the back key dismisses the dialog and posts an EventMessage with code 2004 on
 * the default EventBus, so listeners hear of the close either way.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.event.EventMessage;

import com.alranix.drivepro.R;

import org.greenrobot.eventbus.EventBus;

import util.DensityUtils;

/**
 * @describe 付款结果弹框
 */
public class PaymentResultDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private boolean vip;
    private int count, giftCount;
    private boolean paySuccess;

    /**
     * Only the close icon posts the close event. The message text also sends its clicks here, but
     * its id matches no branch, so tapping it does nothing.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            this.dismiss();
            EventBus.getDefault().post(new EventMessage(2004));
        }
    }

    /**
     * Protected, so creation goes through this package or a subclass. The values are kept until
     * onCreate reads them.
     */
    protected PaymentResultDialog(Context context, boolean vip, int count, int giftCount, boolean paySuccess) {
        super(context);
        this.context = context;
        this.vip = vip;
        this.count = count;
        this.giftCount = giftCount;
        this.paySuccess = paySuccess;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        this.setContentView(R.layout.payment_result_layout);
        ImageView ivIcon = findViewById(R.id.iv_icon);
        TextView tvContent = findViewById(R.id.text_title);
        ImageView ivClose = findViewById(R.id.iv_close);


        if (paySuccess) {
            ivIcon.setImageResource(R.drawable.pay_result_success);
        } else {
            ivIcon.setImageResource(R.drawable.pay_result_fail);
        }

        // The non-member branch covers coin top-ups. The else branch shows a member greeting or
        // retry text.
        if (!vip) {

            if (paySuccess) {
                int size = DensityUtils.dip2px(context, 16f);
                String content = "好棒！您已成功充值\n x" + count;
                if (giftCount > 0) {
                    content += ("，送 x" + giftCount);
                }
                SpannableString spanText = new SpannableString(content);
                Drawable coinDrawable = ContextCompat.getDrawable(context, R.drawable.pay_result_coin);
                coinDrawable.setBounds(0, 0, size, size);
                ImageSpan coinImageSpan = new ImageSpan(coinDrawable, ImageSpan.ALIGN_BOTTOM);
                // Offsets 10 to 11 cover the space just before "x". The prefix has nine
                // characters, then the newline at index 9, then that space at 10, which is drawn
                // as a coin icon. These offsets depend on the prefix text staying exactly as
                // written.
                spanText.setSpan(coinImageSpan, 10, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // "送" appears only when the gift suffix was appended, so otherwise indexOf gives
                // -1 and the gift icon is skipped. When it is present, the character after it is
                // the space that the coin replaces.
                int giftIndex = content.indexOf("送");
                if (giftIndex > 0) {
                    // A second ImageSpan instance is used for the gift range, while the drawable
                    // and its 16dp bounds are shared.
                    ImageSpan coinImageSpanGift = new ImageSpan(coinDrawable, ImageSpan.ALIGN_BOTTOM);
                    spanText.setSpan(coinImageSpanGift, giftIndex + 1, giftIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvContent.setText(spanText);
            } else {
                tvContent.setText("呀！充值未成功\n再试一次吧");
            }

        } else {

            if (paySuccess) {
                tvContent.setText("嗨！亲爱的会员！\n终于等到你了！");
            } else {
                tvContent.setText("呀！支付未成功\n再试一次吧");
            }

        }
        tvContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // The back key is consumed by returning true, so it dismisses and posts the close event
        // here instead of taking the default cancel. Other keys fall through.
        this.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    EventBus.getDefault().post(new EventMessage(2004));
                    return true;
                }
                return false;
            }
        });
    }

}
