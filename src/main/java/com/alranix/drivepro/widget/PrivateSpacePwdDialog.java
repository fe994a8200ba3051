/*
 * Asks for a six-character private-space password and, on success, opens the private space screen.
 * onCreate sets up the window, mirrors each typed character as an asterisk in a row of boxes, and
 * enables confirm once six characters are present. Confirm sends the password with the shared
 * team's id through RequestController. A failure shows a timed error line, while success stores
 * the space's root node id and starts PrivateSpaceActivity with the returned token. A popup
 * overlay may be placed on a caller-given container and is removed again by dismiss, and each
 * dismiss reports onCancel(false) to the callback, including the one after a successful entry.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.ViewCompat;

import com.pingplusplus.android.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.PrivateSpaceToken;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.privateSpace.PrivateSpaceActivity;

import app.env.KeyboardUtils;
import app.env.LoadingDialogHelper;

import callback.ConfirmCallback;

import app.util.IntentBuilder;
import app.util.StatusBarUtils;

import app.session.AccountManager;

import app.prefs.AppPrefs;

import popup.PopupHelper;

public class PrivateSpacePwdDialog extends AlertDialog {
    /**
     * Minimum length before confirm is enabled or accepted.
     */
    private final int passwordLength = 6;
    private ConfirmCallback callback;
    private Context context;
    private TextView confirmButton;
    private TextView errorText;
    private LinearLayout errorLayout;
    private EditText passwordInput;
    /**
     * Created lazily by showError and cleared by dismiss, so an error shown after dismiss gets a
     * new handler.
     */
    private Handler handler;
    private Runnable hideErrorRunnable;
    private ViewGroup container;
    private LoadingDialogHelper loadingDialog;

    /**
     * Cancelable by the back key and by an outside touch.
     */
    public PrivateSpacePwdDialog(Context mContext, ViewGroup container, ConfirmCallback callback) {
        super(mContext);
        this.context = mContext;
        this.callback = callback;
        this.container = container;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.loadingDialog = new LoadingDialogHelper();
    }

    /**
     * With no shared team the call returns quietly and shows no error. Confirm is disabled while
     * the request is in flight so a second tap can't send it again, and both failure callbacks
     * re-enable it.
     */
    private void enterPrivateSpace(final String password) {
        final Team team = AccountManager.getInstance().getSharedTeam();
        if (team == null) {
            return;
        }
        loadingDialog.showLoadingWithText(context, "加载中...");
        confirmButton.setEnabled(false);
        RequestController.INSTANCE.enterPrivateSpaceInfo(team.quqiId, password, new HttpCallback() {
            public void onException(Throwable exception, String errorMsg) {
                loadingDialog.dismiss();
                if (confirmButton != null)
                    confirmButton.setEnabled(true);
                // A null message maps to the access-failed text rather than showError's
                // wrong-password default.
                showError(errorMsg == null ? "访问失败" : errorMsg);
            }

            public void onFailure(int statusCode, String errorMsg) {
                loadingDialog.dismiss();
                if (confirmButton != null)
                    confirmButton.setEnabled(true);
                // A null message here falls through to showError's wrong-password default.
                showError(errorMsg);
            }

            public void onSuccess(ESResponse res, boolean useCache) {
                loadingDialog.dismiss();
                PrivateSpaceToken token = (PrivateSpaceToken) res.data;
                // A response without a token is handled as an exception with null arguments. That
                // dismisses the loader again and shows the access-failed text.
                if (token == null) {
                    onException(null, null);
                    return;
                }
                // Dismiss runs before the navigation. It also calls the callback's
                // onCancel(false), so that call alone does not tell success from a plain close.
                PrivateSpacePwdDialog.this.dismiss();
                // The root node id is saved in prefs and also passed in the intent, along with the
                // token and team id.
                AppPrefs.getInstance().setPrivateSpaceRootNodeId(token.getRootNodeId());
                IntentBuilder.create()
                        .putLong("QUQI_ID", team.quqiId)
                        .putLong("NODE_ID", token.getRootNodeId())
                        .putString("REQUEST_TOKEN", token.getToken())
                        .putString("DIR_NAME","私密空间")
                        .startActivityTo(context, PrivateSpaceActivity.class);

            }
        });
    }

    /**
     * Each call restarts a 2000 ms timer, so repeated errors keep the line visible until 2 s after
     * the last one. Before onCreate, errorLayout is null and the call does nothing.
     */
    public void showError(String errorMsg) {
        if (errorLayout == null)
            return;
        if (handler == null)
            handler = new Handler();

        if (hideErrorRunnable == null) {
            hideErrorRunnable = new Runnable() {
                public void run() {
                    // The attached check avoids touching the layout if the window closed before
                    // the timer fired.
                    if (errorLayout != null && ViewCompat.isAttachedToWindow(errorLayout)) {
                        errorLayout.setVisibility(View.INVISIBLE);
                    }
                }
            };
        }
        // A null message shows the wrong-password text.
        errorText.setText(errorMsg == null ? "输入密码有误，请重新输入" : errorMsg);
        errorLayout.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideErrorRunnable);
        handler.postDelayed(hideErrorRunnable, 2000);
    }

    /**
     * The popup is removed from the container only while the container is still attached. The
     * callback is then notified and all pending hide timers are dropped, so none run after the
     * close.
     */
    public void dismiss() {
        super.dismiss();
        if (container != null && ViewCompat.isAttachedToWindow(container)) {
            PopupHelper.delete(container);
        }
        if (callback != null) {
            callback.onCancel(false);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        this.setContentView(R.layout.private_space_pwd_dialog_layout);
        // Without a window, no views are found or wired.
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.dimAmount = 0.4F;
        // Width is 80% of the screen width; for example, 1080 px gives 864 px.
        params.width = (int) ((double) StatusBarUtils.getScreenWidth(context) * 0.8);
        this.getWindow().setAttributes(params);
        this.getWindow().setBackgroundDrawableResource(R.color.transparent);
        confirmButton = findViewById(R.id.tvDown);
        errorText = findViewById(R.id.messageText);
        errorLayout = findViewById(R.id.errorLayout);
        passwordInput = findViewById(R.id.editText);
        confirmButton.setEnabled(false);

        final LinearLayout keypad = findViewById(R.id.codeContainer);
        // The array is indexed like the container's children. A child that is not a TextView
        // leaves a null slot, which makes the watcher return before it updates the button.
        final TextView[] views = new TextView[keypad.getChildCount()];
        for (int i = 0; i < keypad.getChildCount(); i++) {
            View child = keypad.getChildAt(i);
            if (child instanceof TextView) {
                views[i] = (TextView) child;
            }
        }
        // Tapping the box row moves focus to the input and opens the keyboard, since the boxes
        // only display the text.
        keypad.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                keypad.clearFocus();
                if (passwordInput != null){
                    passwordInput.requestFocus();
                }
                KeyboardUtils.showKeyboardForEditText(passwordInput);
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // If more characters than boxes arrive, the update is skipped and the boxes and
                // button keep their previous state.
                if (views.length < s.length()){
                    return;
                }
                boolean confirmEnable = false;
                for (int i = 0; i < views.length; i++) {
                    if (views[i] == null) {
                        return;
                    }
                    // Example with six boxes and "1234": boxes 0 to 3 show "*", boxes 4 and 5 are
                    // blank, and because 4 is less than 6, confirm stays disabled.
                    if (i < s.length()) {
                        views[i].setText("*");
                    } else {
                        views[i].setText("");
                    }
                }
                if (s.length() >= passwordLength)
                    confirmEnable = true;
                confirmButton.setEnabled(confirmEnable);
            }
        });
        findViewById(com.alranix.drivepro.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Editable editable = passwordInput.getText();
                if (editable == null || editable.length() < passwordLength) {
                    return;
                }
                String password = editable.toString();
                if (password.length() < passwordLength) {
                    showError(null);
                    return;
                }
                // The input is cleared before the request is sent, so a failed attempt needs the
                // full password typed again.
                passwordInput.setText("");
                enterPrivateSpace(password);
            }
        });
        if (passwordInput != null) {
            // Posted to the input's queue so focus and the keyboard are requested once the view is
            // attached.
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
            // Clearing the alt-focusable flag and asking for a visible soft input state let the
            // keyboard appear with this dialog window.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        if (container != null && ViewCompat.isAttachedToWindow(container)) {
            // The type 3 popup is added only while the container is attached, which matches the
            // removal check in dismiss.
            PopupHelper.with(context)
                    .setType(3)
                    .build()
                    .show(container);
        }
    }

    /**
     * build only constructs the dialog and does not show it. The container and callback may be
     * left null, and each use of them is null-checked.
     */
    public static class PrivateSpacePwdDialogBuilder {
        private Context context;
        private ConfirmCallback callback;
        private ViewGroup container;

        public PrivateSpacePwdDialogBuilder(Context context) {
            this.context = context;
        }

        public PrivateSpacePwdDialog build() {
            return new PrivateSpacePwdDialog(this.context, this.container, this.callback);
        }

        public PrivateSpacePwdDialogBuilder setCallback(ConfirmCallback callback) {
            this.callback = callback;
            return this;
        }

        public PrivateSpacePwdDialogBuilder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }
    }
}
