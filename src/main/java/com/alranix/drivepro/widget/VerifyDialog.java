/*
 * Shows a captcha dialog. The captcha markup is fetched through RequestController and rendered in
 * a WebView, the user types the code into a row of EditText boxes, and confirm hands the joined
 * code and the captcha id to a CaptchaCallback. loadCaptcha runs once in onCreate and again on
 * each tap on the WebView, and each successful load replaces captchaId, so the id sent matches the
 * latest loaded image. Key and text listeners on the boxes move focus forward as characters are
 * typed and back as they are deleted.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import app.callbacks.CaptchaCallback;

import toast.ToastUtils;

import com.pingplusplus.android.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.CaptchaRes;

public class VerifyDialog extends AlertDialog {
    private final CaptchaCallback listener;
    private Context context;
    private WebView webView;
    private LinearLayout codeContainer;
    /**
     * beforeTextChanged sets this flag and afterTextChanged reads it within the same edit, so one
     * field serves every box.
     */
    private boolean isDeleting;
    /**
     * This stays null until a load succeeds, and confirm refuses to submit while it is empty.
     */
    private String captchaId;

    public VerifyDialog(Context context, CaptchaCallback listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void showToast(String str) {
        if (!TextUtils.isEmpty(str)) {
            ToastUtils.show(context, str);
        }
    }

    public void loadCaptcha() {
        RequestController.INSTANCE.getCaptchaImg(new HttpCallback() {
            @Override
            public void onException(Throwable e, String error) {
                // A generic failure message is used when the error text is empty.
                showToast(TextUtils.isEmpty(error) ? "获取验失败" : error);
            }

            @Override
            public void onFailure(int code, String error) {
                showToast(error);
            }

            @Override
            public void onSuccess(ESResponse result, boolean isCache) {
                CaptchaRes res = (CaptchaRes) result.data;
                // Both the markup and the id must be non-empty. Otherwise a failure toast appears
                // and the previous image and id remain.
                if (res != null && !TextUtils.isEmpty(res.data) && !TextUtils.isEmpty(res.id)) {
                    captchaId = res.id;
                    if (webView != null) {
                        // Loading a blank page first clears the old image. webView is null before
                        // onCreate has run, in which case only the id is updated.
                        webView.loadUrl("about:blank");
                        StringBuilder builder = new StringBuilder();
                        // The markup is wrapped in a zero-margin, centered body so the image sits
                        // in the middle of the WebView.
                        builder.append("<body style=' margin: 0px; text-align: center;'>").append(res.data).append("</body>");
                        webView.loadData(builder.toString(), "text/html",
                                "utf-8");
                    }
                } else {
                    showToast("获取验失败");
                }
            }
        });

    }

    /**
     * Joins the text of every EditText child in layout order and skips other views, returning ""
     * before the layout exists. Boxes "4", "", "7", "2" give "472", which confirm rejects as
     * shorter than four.
     */
    public String getCode() {
        if (codeContainer == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int count = codeContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = codeContainer.getChildAt(i);
            if (v instanceof EditText) {
                sb.append(((EditText) v).getText());
            }
        }
        return sb.toString();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.dialog_verify_layout);
        // Without a window the method stops here, leaving webView and codeContainer null, so no
        // listeners are attached.
        if (getWindow() == null) {
            return;
        }

        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.dimAmount = 0.4f;
        getWindow().setAttributes(p);
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        webView = findViewById(R.id.web_view);
        TextView btnConfirm = findViewById(R.id.confirm_button);
        codeContainer = findViewById(R.id.codeContainer);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        int count = codeContainer.getChildCount();

        for (int i = 0; i < count; i++) {
            View v = codeContainer.getChildAt(i);
            if (v instanceof EditText) {
                // Only the first child gets initial focus, and only if it is an EditText.
                if (i == 0) {
                    v.requestFocus();
                }

                // Each box captures its own index so its listeners know which neighbours to focus;
                // those neighbours are fetched by index from the same container.
                final int position = i;
                v.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // For key code 67 on an empty box, focus moves to the previous box.
                        // Returning false still lets the EditText handle the key itself.
                        if (keyCode == 67) {
                            if (position > 0 && ((EditText) v).getText().length() <= 0) {
                                View preView = codeContainer.getChildAt(position - 1);
                                preView.requestFocus();
                            }
                        }
                        return false;
                    }
                });

                ((EditText) v).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        isDeleting = count > after;
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (isDeleting) {
                            if (position > 0) {
                                View preView = codeContainer.getChildAt(position - 1);
                                preView.requestFocus();
                            }
                            return;
                        }

                        // Here count is the child count captured in onCreate, so only boxes before
                        // the last one move focus forward.
                        if (position < count - 1) {
                            EditText nextView = (EditText) codeContainer.getChildAt(position + 1);
                            CharSequence cs = null;
                            // A second character moves to the next box: box 0 holding "3" receives
                            // "7", becomes "37", and the "7" is cut into box 1. Setting that text
                            // runs box 1's own watcher, which may move focus further, so
                            // requestFocus afterwards brings focus back to box 1, and
                            // setSelection(1) puts the cursor after the moved character.
                            if (s.length() > 1) {
                                cs = s.subSequence(s.length() - 1, s.length());
                                s.delete(s.length() - 1, s.length());
                                if (cs != null) {
                                    nextView.setText(cs);
                                }
                            }
                            nextView.requestFocus();
                            if (cs != null && cs.length() > 0) {
                                nextView.setSelection(1);
                            }
                        }
                    }
                });
            }
        }

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = getCode();
                // getCode never returns null here; submission needs at least four characters and a
                // loaded captcha id.
                if (code == null || code.length() < 4 || TextUtils.isEmpty(captchaId)) {
                    showToast("请输入完整的验证码！");
                    return;
                }

                // The dialog is dismissed first. The callback then gets the code read again from
                // the boxes, which still hold their text.
                dismiss();

                if (listener != null) {
                    listener.onVerified(getCode(), captchaId);
                }
            }
        });

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The captcha reloads only when the finger lifts, and returning false leaves the
                // touch to the WebView.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        loadCaptcha();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // Clearing this flag together with the visible soft-input mode lets the keyboard open for
        // the code boxes as soon as the dialog shows.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        loadCaptcha();
    }

    public static class Builder {
        private Context context;
        private CaptchaCallback listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Creates the dialog without showing it; the caller must call show.
         */
        public VerifyDialog build() {
            return new VerifyDialog(context, listener);
        }

        public Builder setListener(CaptchaCallback listener) {
            this.listener = listener;
            return this;
        }
    }
}
