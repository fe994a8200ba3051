/*
 * Two-entry setup of the PIN lock code. Characters typed into the EditText are echoed one per
 * TextView in pin_container. When the text reaches four characters, the first entry is kept in
 * firstPin and the field is cleared, and the second entry is compared with it. A match saves the
 * code, sets the lock type to PIN when opened by the switch, and opens the security settings. A
 * mismatch shows a dialog that restarts setup or leaves the page.
 */
package com.alranix.drivepro.pages.securitySettings;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prefs.AppPrefs;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.PinLockSettingLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.widget.NewCommonDialog;

import app.env.KeyboardUtils;

import callback.ConfirmCallback;

import app.util.AppLogger;
import app.util.IntentBuilder;

public class PinLockSettingActivity extends BaseActivity implements View.OnClickListener {
    private PinLockSettingLayoutBinding binding;
    /**
     * First entry; when it is null or empty, the next entry of four or more characters is taken as
     * the first.
     */
    private String firstPin;
    private TextView[] dotViews;
    /**
     * Set from IS_OPEN_BY_SWITCH in initAdapter; only then does a saved PIN also become the active
     * lock type.
     */
    public boolean isOpenBySwitch;

    @Override
    protected View createContentView() {
        binding = PinLockSettingLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("设置锁屏码");

        LinearLayout pinContainer = findViewById(R.id.pin_container);
        dotViews = new TextView[pinContainer.getChildCount()];
        for (int i = 0; i < pinContainer.getChildCount(); i++) {
            View view = pinContainer.getChildAt(i);
            if (view instanceof TextView) {
                dotViews[i] = (TextView) view;
            }
        }
        pinContainer.setOnClickListener(this);
    }

    public void onSetupSuccess() {
        if (isOpenBySwitch) {
            AppPrefs.getInstance().setAppLockType(LockType.PIN);
        }
        IntentBuilder.create().startActivityTo(context, SecuritySettingsActivity.class);
        finish();
    }

    @Override
    protected void initAdapter() {
        if (getIntent() != null) {
            isOpenBySwitch = getIntent().getBooleanExtra("IS_OPEN_BY_SWITCH", false);
        }

        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AppLogger.logInfo("afterTextChanged: length = " + s.length());
                // Input longer than the slots is ignored, with no echo and no check.
                if (dotViews.length < s.length()) {
                    return;
                }
                for (int i = 0; i < dotViews.length; i++) {
                    if (dotViews[i] == null) {
                        return;
                    }
                    if (i < s.length()) {
                        // Unlike the lock page, the real characters are shown here rather than a
                        // mask.
                        dotViews[i].setText(String.valueOf(s.charAt(i)));
                    } else {
                        dotViews[i].setText("");
                    }
                }
                //处理设置密码
                if (s.length() >= 4) {
                    // For example, typing 1234 stores firstPin = "1234" and clears the field,
                    // which re-enters this watcher with empty text and blanks the slots. Typing
                    // 1234 again saves the code; typing 1243 opens the failure dialog.
                    if (TextUtils.isEmpty(firstPin)) {
                        //首次设置
                        firstPin = s.toString();
                        binding.label5.setText("请再次输入想要设置的锁屏码");
                        binding.editText.setText("");
                    } else {
                        //再次设置
                        if (firstPin.equals(s.toString())) {
                            AppPrefs.getInstance().setAppPinLockCode(firstPin);
                            showToast("锁屏码设置成功");
                            onSetupSuccess();
                        } else {
                            // The mismatching text stays in the field, and firstPin is kept until
                            // the dialog is confirmed or the page closes.
                            showSetupFailedDialog();
                        }
                    }
                }
            }
        });
        binding.editText.requestFocus();
        // The back key inside the field closes setup without saving.
        binding.editText.setOnEditTextKeyBackListener(this::finish);
    }

    public void showSetupFailedDialog() {
        new NewCommonDialog.CommonDialogBuilder(context)
                .setTitle("设置失败")
                .setMessage("锁屏码两次输入不一致，请重新设置")
                .setCancelText("放弃设置")
                .setConfirmText("立即设置")
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        //重置状态，重新设置
                        firstPin = "";
                        // Clearing the field runs the watcher again with empty text, so every slot
                        // is blanked.
                        binding.editText.setText("");
                        binding.label5.setText("请输入想要设置的锁屏码");
                    }

                    @Override
                    public void onCancel(boolean outSide) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only pin_container taps are handled: focus returns to the field and the keyboard is
        // shown.
        if (id == R.id.pin_container) {
            if (binding != null) {
                binding.editText.requestFocus();
                KeyboardUtils.showKeyboardForEditText(binding.editText);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (binding != null) {
            binding.editText.requestFocus();
        }
    }
}
