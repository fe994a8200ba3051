/*
 * Collects a four-character passcode in one input field and mirrors each character into four boxes
 * that initViews builds. When IS_DELETE is set, the entry is checked against the stored passcode
 * and teen mode is turned off. Otherwise the passcode is asked for twice, then stored, and the
 * mode is turned on. Both successful paths open the home page and close this one. firstInput
 * carries the first entry between the two rounds, and updateHint keeps the prompt in step with it.
 */
package com.alranix.drivepro.pages.teenageModeManagement;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.env.KeyboardUtils;

import app.prefs.AppPrefs;

import app.session.AccountManager;

import util.DensityUtils;
import app.util.IntentBuilder;

import com.prirevio.library.widget.CornerTextView;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.TeenageModePasscodeLayoutBinding;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.webView.OuterWebPageActivity;

public class TeenageModePasscode extends BaseActivity {

    private TeenageModePasscodeLayoutBinding binding;

    /**
     * True when the caller passes IS_DELETE, meaning the mode is on and an existing passcode must
     * be entered.
     */
    private boolean isDeleteMode;

    private TextView[] passcodeViews;

    /**
     * Holds the first entry while a passcode is being set; null or empty means the first round is
     * still open.
     */
    private String firstInput;

    @Override
    protected View createContentView() {
        binding = TeenageModePasscodeLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initAdapter() {
        binding.passcodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only once the boxes exist and the text fits in them, so a fifth character
                // skips everything. Example: the text "12" sets the boxes to "1", "2", "" and "".
                if (passcodeViews != null && passcodeViews.length >= s.length()) {
                    for (int i = 0; i < passcodeViews.length; i++) {
                        if (passcodeViews[i] == null) {
                            return;
                        }
                        if (i < s.length()) {
                            passcodeViews[i].setText(String.valueOf(s.charAt(i)));
                        } else {
                            passcodeViews[i].setText("");
                        }
                    }
                    if (s.length() >= 4) {
                        if (isDeleteMode) {
                            // A mode turned on before a passcode was kept has none to compare with.
                            String passcode = AppPrefs.getInstance().getTeenageModePasscode();
                            if (passcode != null && !passcode.equals(s.toString())) {
                                showToast("密码错误，请重新输入");
                                // Clearing the field re-runs this watcher with empty text, which
                                // only blanks the boxes because the length is below four.
                                binding.passcodeInput.setText("");
                                return;
                            }
                            showToast("关闭成功：" + s);
                            AppPrefs.getInstance().setTeenageMode(false);
                        } else {
                            // First round: keep the entry, clear the field and switch the prompt
                            // to confirmation.
                            if (firstInput == null || firstInput.isEmpty()) {
                                firstInput = s.toString();
                                binding.passcodeInput.setText("");
                                updateHint();
                                return;
                            } else {
                                // A mismatch drops the first entry, so the next full entry is
                                // treated as a new first round.
                                if (!firstInput.equals(s.toString())) {
                                    showToast("两次输入不一致，请重设置");
                                    // 重新输入
                                    firstInput = null;
                                    updateHint();
                                    return;
                                }
                            }
                            AppPrefs.getInstance().setTeenageModePasscode(s.toString());
                            AppPrefs.getInstance().setTeenageMode(true);
                            showToast("已开启儿童/青少年模式");
                        }
                        // Reached after a successful turn-off or turn-on; both paths leave through
                        // the home page.
                        AccountManager.getInstance().openHomePage(TeenageModePasscode.this);
                        finish();
                    }
                }
            }
        });
        binding.passcodeInput.requestFocus();
        // The back key pressed inside the field closes this page.
        binding.passcodeInput.setOnEditTextKeyBackListener(this::finish);
        // Tapping the row of boxes refocuses the field and raises the keyboard.
        binding.passcodeFlow.setOnClickListener(this::focusPasscodeInput);
        binding.passcodeIcon.setOnClickListener(this::openResetPasscodeWeb);
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("儿童/青少年模式");
        if (getIntent() != null) isDeleteMode = getIntent().getBooleanExtra("IS_DELETE", false);
        updateHint();
        // The reset link behind passcodeIcon is offered only when an existing passcode must be
        // checked.
        if (!isDeleteMode) binding.passcodeIcon.setVisibility(View.GONE);

        // Four boxes match the four-character threshold in the watcher; each one is a 47dp square
        // with 12dp corners.
        passcodeViews = new TextView[4];
        int size = DensityUtils.dp2px(context, 47);
        int cornerRadius = DensityUtils.dp2px(context, 12);
        for (int i = 0; i < passcodeViews.length; i++) {
            CornerTextView view = new CornerTextView(this);
            // Each box gets its own id so that passcodeFlow can reference it once it has been
            // added to the root layout.
            view.setId(View.generateViewId());
            view.setTextSize(20);
            view.setTextColor(ContextCompat.getColor(this, R.color.color_242424));
            view.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            view.setSolidColor(ContextCompat.getColor(this, R.color.white));
            view.setGravity(Gravity.CENTER);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(size, size);
            binding.getRoot().addView(view, layoutParams);
            passcodeViews[i] = view;
            binding.passcodeFlow.addView(view);
        }

    }

    private void focusPasscodeInput(View view) {
        if (binding != null) {
            binding.passcodeInput.requestFocus();
            KeyboardUtils.showKeyboardForEditText(binding.passcodeInput);
        }
    }

    private void openResetPasscodeWeb(View view) {
        IntentBuilder.create()
                .putString("WEB_PAGE_URL", ApiUrl.getHost() + "/p/mobile/resetTeenModePasscode.html")
                .startActivityTo(context, OuterWebPageActivity.class);
    }

    /**
     * Returns early if called before binding exists; in set mode the prompt follows whether a
     * first entry is held.
     */
    private void updateHint() {
        if (binding == null) return;
        if (isDeleteMode) {
            binding.secondaryText.setText("输入密码");
        } else {
            binding.secondaryText.setText(firstInput == null || firstInput.isEmpty() ? "设置密码" : "确认密码");
        }
    }

}
