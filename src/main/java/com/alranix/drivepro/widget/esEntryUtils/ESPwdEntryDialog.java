/*
 * A dialog collects a four-character passcode for an encrypted space and, depending on set mode,
 * either checks it against the server or saves it as the new passcode. onCreate sizes the window,
 * inflates the layout, copies each typed character into the row of key views, and wires the cancel
 * and confirm buttons. Confirm checks the length, clears the field, then calls setPassword or
 * checkPassword. Both request paths close the shared loading helper and report errors through
 * showTip, which hides the tip after two seconds using a Handler it creates on first use. dismiss
 * removes the guide popup, calls the listener's onCancel and drops pending Handler work.
 */
package com.alranix.drivepro.widget.esEntryUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.prirevio.library.widget.CornerTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.PrivateSpaceToken;
import com.alranix.drivepro.model.Team;

import app.env.KeyboardUtils;
import app.env.LoadingDialogHelper;

import listener.PasswordSetListener;

import util.DensityUtils;
import app.util.StatusBarUtils;

import popup.PopupHelper;
import analytics.EventTracker;
import toast.ToastUtils;
import app.prefs.AppPrefs;
import app.session.AccountManager;

/**
 * 加密空间口令输入框
 */
public class ESPwdEntryDialog extends AlertDialog {
    /**
     * Minimum length the confirm button accepts; shorter input gets a format-error tip, and longer
     * input is not rejected here.
     */
    private final int passwordLength = 4;

    private Context context;
    private TextView tipView;
    private EditText passwordInput;
    private TextView confirmButton;

    /**
     * Created on the first showTip call and set back to null in dismiss, so a later showTip
     * creates a new one.
     */
    private Handler handler;
    private Runnable hideTipTask;
    private boolean allowSkip;
    private boolean showLoading;
    private boolean isSetMode;
    private boolean isAdmin;
    private long spaceId;
    /**
     * If it is attached to a window, onCreate shows a popup at it and dismiss deletes that popup.
     */
    private ViewGroup guideContainer;
    private PasswordSetListener callback;
    /**
     * Shared between the confirm click, which shows it in check mode, and the request callbacks,
     * which close it.
     */
    private LoadingDialogHelper loadingDialog;

    /**
     * Back presses and touches outside also close the dialog, so they reach the overridden dismiss
     * and the listener's onCancel.
     */
    public ESPwdEntryDialog(Context context, long spaceId, boolean isSetMode, boolean allowSkip, boolean isAdmin, boolean showLoading, ViewGroup guideContainer, PasswordSetListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.guideContainer = guideContainer;
        this.spaceId = spaceId;
        this.isSetMode = isSetMode;
        this.allowSkip = allowSkip;
        this.showLoading = showLoading;
        this.isAdmin = isAdmin;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        loadingDialog = new LoadingDialogHelper();
    }

    /**
     * The caller shows the loading helper when showLoading is set, and every callback here closes
     * it. On success the token is stored under spaceId, its root node id is saved to prefs, the
     * enter tag is hidden, and the listener then gets the token.
     */
    private void checkPassword(String password) {
        EventTracker.track(context, "encrytedSpace_checkPassword");
        RequestController.INSTANCE.enterEncryptedSpace(spaceId, password, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse esResponse, boolean isCache) {
                EventTracker.track(context, "encrytedSpace_checkPassword_success");
                loadingDialog.dismiss();
                PrivateSpaceToken spaceToken = (PrivateSpaceToken) esResponse.data;
                // A response without a token is handled like an exception with no description, so
                // the user sees the generic "访问失败" text.
                if (spaceToken == null) {
                    onException(null,null);
                    return;
                }
                // Because dismiss always calls onCancel, a successful check calls the listener's
                // onCancel before onPasswordSet.
                dismiss();
                AccountManager.getInstance().putSpaceToken(spaceId, spaceToken);
                AppPrefs.getInstance().setEncryptedSpaceRootNodeId(spaceToken.getRootNodeId());
                AppPrefs.getInstance().hideEncryptedEnterTag();
                if (callback != null) {
                    callback.onPasswordSet(spaceToken);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                EventTracker.track(context, "encrytedSpace_checkPassword_fail");
                loadingDialog.dismiss();
                if (confirmButton != null) confirmButton.setEnabled(true);
                // If the dialog was closed while the request was pending, the tip view is no
                // longer on screen, so the error is shown as a toast instead.
                if (isShowing()) {
                    showTip(errMsg);
                } else {
                    ToastUtils.show(context, errMsg == null ? "访问失败" : errMsg);
                }
            }

            @Override
            public void onException(Throwable throwable, String desc) {
                EventTracker.track(context, "encrytedSpace_checkPassword_fail");
                loadingDialog.dismiss();
                if (confirmButton != null) confirmButton.setEnabled(true);
                if (isShowing()) {
                    showTip(desc == null ? "访问失败" : desc);
                } else {
                    ToastUtils.show(context, desc == null ? "访问失败" : desc);
                }
            }
        });
    }

    /**
     * A tap on the box row moves focus from the FlexboxLayout back to the EditText and reopens the
     * keyboard, so typing always goes to the real input field.
     */
    private void onKeyClick(FlexboxLayout keyboardLayout, View clickedView) {
        keyboardLayout.clearFocus();
        if (passwordInput != null) {
            passwordInput.requestFocus();
        }
        KeyboardUtils.showKeyboardForEditText(passwordInput);
    }

    /**
     * This method shows its own loading text. On success the listener gets null instead of a
     * token. On failure the dialog stays open with a tip, and unlike checkPassword there is no
     * toast fallback.
     */
    private void setPassword(String pwd) {
        loadingDialog.showLoadingWithText(context, "加载中...");
        RequestController.INSTANCE.setEncryptedStatus(spaceId, 2, pwd, 0, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse esResponse, boolean isCache) {
                EventTracker.track(context, "password_setup_success");
                loadingDialog.dismiss();
                dismiss();
                if (callback != null) {
                    callback.onPasswordSet(null);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                loadingDialog.dismiss();
                if (confirmButton != null) confirmButton.setEnabled(true);
                showTip(errMsg);
            }

            @Override
            public void onException(Throwable throwable, String desc) {
                loadingDialog.dismiss();
                if (confirmButton != null) confirmButton.setEnabled(true);
                showTip(desc == null ? "设置失败" : desc);
            }
        });
    }

    /**
     * Does nothing until onCreate has found tipView. A null message falls back to the
     * wrong-password text.
     */
    public void showTip(String msg) {
        if (tipView == null) return;
        if (handler == null) {
            handler = new Handler();
        }
        if (hideTipTask == null) {
            hideTipTask = () -> {
                // Checks that the view is still attached, because the delayed task can run after
                // the window is gone.
                if (tipView != null && tipView.isAttachedToWindow()) {
                    tipView.setVisibility(View.GONE);
                }
            };
        }
        tipView.setText(msg == null ? "输入密码有误，请重新输入" : msg);

        tipView.setVisibility(View.VISIBLE);

        // Removing the task first restarts the two-second timer. Calls at 0 s and 1.5 s hide the
        // tip at 3.5 s, not at 2 s.
        handler.removeCallbacks(hideTipTask);
        handler.postDelayed(hideTipTask, 2000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (guideContainer != null && guideContainer.isAttachedToWindow()) {
            PopupHelper.delete(guideContainer);
        }
        if (callback != null) {
            callback.onCancel();
        }
        if (handler != null) {
            // Clears any pending hide task so it cannot run against a dismissed dialog.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // The width is the smaller of 90% of the screen width and 270 dp. On a 1080 px screen
            // at density 3 that is min(972, 810) = 810 px, and on a 720 px screen it is min(648,
            // 810) = 648 px.
            int dialogMaxWidth = DensityUtils.dpToPx(context, 270);
            int computedDialogWidth = (int) (StatusBarUtils.getScreenWidth(context) * 0.9f);
            layoutParams.width = Math.min(computedDialogWidth, dialogMaxWidth);

            getWindow().setAttributes(layoutParams);
            // The transparent window background lets the layout's own background shape show at the
            // edges.
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        setContentView(R.layout.dialog_password_input);

        confirmButton = findViewById(R.id.tv_confirm);
        tipView = findViewById(R.id.tv_tip);
        passwordInput = findViewById(R.id.et_password);
        FlexboxLayout keyboardLayout = findViewById(R.id.fl_keyboard);

        TextView title = findViewById(R.id.tv_title);
        title.setText(isSetMode ? "请设置4位数字口令" : "口令");

        // The array has one slot per child. A child that is not a CornerTextView leaves a null
        // slot, and afterTextChanged stops at that slot.
        CornerTextView[] keyViews = new CornerTextView[keyboardLayout.getChildCount()];
        for (int i = 0; i < keyboardLayout.getChildCount(); i++) {
            View child = keyboardLayout.getChildAt(i);
            if (child instanceof CornerTextView) {
                keyViews[i] = (CornerTextView) child;
            }
        }

        keyboardLayout.setOnClickListener(v -> onKeyClick(keyboardLayout, v));
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // If there are more characters than boxes, the whole update is skipped and the
                // boxes keep their previous state.
                if (keyViews.length < s.length()) return;
                boolean hasHit = false;
                for (int i = 0; i < keyViews.length; i++) {
                    if (keyViews[i] == null) return;
                    if (i < s.length()) {
                        // Set mode shows the digits in clear so the user can see the new passcode,
                        // while check mode masks each one with "*". With four boxes and "12"
                        // typed, boxes 0 and 1 are filled, box 2 gets the main color, and box 3
                        // stays neutral.
                        keyViews[i].setText(isSetMode ? String.valueOf(s.charAt(i)) : "*");
                        keyViews[i].setStrokeColor(R.color.black_10);
                    } else {
                        keyViews[i].setText("");
                        // Highlight the first empty box as the next input position
                        if (!hasHit) {
                            keyViews[i].setStrokeColor(R.color.color_main);
                            hasHit = true;
                        } else {
                            keyViews[i].setStrokeColor(R.color.black_10);
                        }
                    }
                }
            }
        });

        TextView cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel click is only tracked in set mode.
                if (isSetMode) {
                    EventTracker.track(context, "password_cancleBtn_click");
                }
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSetMode) {
                    EventTracker.track(context, "password_confirmBtn_click");
                }
                Editable editable = passwordInput.getText();
                // Fewer than passwordLength characters, for example "123", keeps the dialog open
                // with a format-error tip and sends no request.
                if (editable == null || editable.length() < passwordLength) {
                    showTip("格式错误, 请重新输入");
                    return;
                }
                String password = editable.toString();
                if (password.length() < passwordLength) {
                    showTip("格式错误, 请重新输入");
                    return;
                }
                // Clearing the field also resets the boxes through the watcher, so after a failure
                // the user types again from empty.
                passwordInput.setText("");
                if (isSetMode) {
                    setPassword(password);
                } else {
                    // Only check mode needs this, because setPassword shows the loading text
                    // itself.
                    if (showLoading) {
                        loadingDialog.showLoadingWithText(context, "加载中...");
                    }
                    checkPassword(password);
                }
            }
        });
        if (passwordInput != null) {
            // Posting the call waits until the view is attached, so the focus and keyboard
            // requests take effect.
            passwordInput.post(new Runnable() {
                @Override
                public void run() {
                    if (passwordInput != null) {
                        passwordInput.requestFocus();
                        KeyboardUtils.showKeyboardForEditText(passwordInput);
                    }
                }
            });
        }

        if (getWindow() != null) {
            // Clearing this flag lets the dialog's EditText use the soft keyboard, and the visible
            // state asks for the keyboard as soon as the window opens.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        if (guideContainer != null && guideContainer.isAttachedToWindow()) {
            PopupHelper.create(context)
                    .setPosition(3)
                    .build()
                    .showAt(guideContainer);
        }
    }

    /**
     * showLoading stays true and guideContainer stays null here, since the Builder has no setters
     * for them. Dialogs built this way always show loading during a check and never show the guide
     * popup.
     */
    public static class Builder {
        private Context context;
        private long spaceId;
        private boolean isSetMode;
        private boolean allowSkip;
        private boolean showLoading = true;
        private ViewGroup guideContainer;
        private PasswordSetListener callback;

        public Builder(Context context) {
            this.context = context;
        }

        public void show() {
            // A team that cannot be found counts as not being an admin.
            Team team = AccountManager.getInstance().findTeam(spaceId);
            boolean isAdmin = team != null && team.isMasterOrAdmin();
            ESPwdEntryDialog dialog = new ESPwdEntryDialog(context, spaceId, isSetMode, allowSkip, isAdmin, showLoading, guideContainer, callback);
            dialog.show();
        }

        /**
         * Also resets allowSkip to false, so call setModes afterwards if a skip is needed.
         */
        public Builder setSetMode(boolean setMode) {
            this.isSetMode = setMode;
            this.allowSkip = false;
            return this;
        }
        public Builder setModes(boolean setMode, boolean allowSkip) {
            this.isSetMode = setMode;
            this.allowSkip = allowSkip;
            return this;
        }

        public Builder setCallback(PasswordSetListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder setSpaceId(long spaceId) {
            this.spaceId = spaceId;
            return this;
        }
    }
}
