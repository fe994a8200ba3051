/*
 * Collects a six-digit private space password twice and sends it to the server together with the
 * REQUEST_TOKEN extra read in initAdapter. A hidden input field holds the typed digits, and six
 * generated text views each mirror one character. The first confirm stores the entry in
 * firstPassword and clears the field; the second compares against it and either submits or shows a
 * mismatch dialog. On success the page opens the management screen and closes itself.
 */
package com.alranix.drivepro.pages.myRights.privateSpaceManagement;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirevio.library.widget.CornerTextView;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.SpacePwdSettingInputViewBinding;
import com.alranix.drivepro.databinding.SpacePwdSettingLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.widget.NewCommonDialog;

import app.env.KeyboardUtils;

import callback.ConfirmCallback;

import util.DensityUtils;
import app.util.IntentBuilder;

import app.session.AccountManager;

public class PrivateSpacePwdSettingActivity extends BaseActivity implements View.OnClickListener {
    private SpacePwdSettingLayoutBinding binding;
    /**
     * Null or empty means the first entry has not been taken yet; onClick uses this to decide
     * which step a confirm belongs to.
     */
    private String firstPassword;
    public String requestToken;
    /**
     * Filled by initViews; the text watcher assumes the array is already built.
     */
    private TextView[] digitViews;

    @Override
    protected View createContentView() {
        binding = SpacePwdSettingLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    public void openSpaceManagementAndFinish() {
        IntentBuilder intentBuilder = IntentBuilder.create();
        intentBuilder.startActivityTo(context, PrivateSpaceManagementActivity.class);
        finish();
    }

    @Override
    protected void loadData() {
    }

    /**
     * Returns silently, with no loading indicator or message, when the page was opened without a
     * token or no first entry exists yet. The team id is read fresh here rather than cached, and 0
     * is sent when there is no shared team.
     */
    public void submitPassword() {
        if (requestToken == null || firstPassword == null) {
            return;
        }
        showLoading(null);
        String password = firstPassword;
        // 提交时使用全局团队
        long quqiId = 0;
        Team team = AccountManager.getInstance().getSharedTeam();
        if (team != null) {
            quqiId = team.quqiId;
        }

        RequestController.INSTANCE.setPrivateSpacePwd(quqiId, requestToken, password, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean dataFromDb) {
                dismissLoading();
                showToast("密码设置成功");
                openSpaceManagementAndFinish();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onException(Throwable t, String msg) {
                dismissLoading();
                showToastOrFallback(msg, "设置失败");
            }
        });

    }

    @Override
    protected void initAdapter() {
        if (getIntent() != null) {
            requestToken = getIntent().getStringExtra("REQUEST_TOKEN");
        }
        binding.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input longer than the six views is ignored, leaving the views and the button
                // unchanged. For example, "123" fills views 0 to 2, blanks views 3 to 5 and keeps
                // confirm disabled.
                if (digitViews.length < s.length()) {
                    return;
                }
                for (int i = 0; i < digitViews.length; i++) {
                    if (digitViews[i] == null) {
                        return;
                    }
                    if (i < s.length()) {
                        digitViews[i].setText(String.valueOf(s.charAt(i)));
                    } else {
                        digitViews[i].setText("");
                    }
                }
                // Because longer input returned above, this is true only for exactly six
                // characters.
                boolean canSubmit = s.length() >= 6;
                binding.confirmText.setEnabled(canSubmit);
            }
        });
        binding.passwordInput.requestFocus();
        // A back key pressed while the field has focus closes the page.
        binding.passwordInput.setOnEditTextKeyBackListener(this::finish);
        binding.confirmText.setOnClickListener(this);
    }

    /**
     * Cancelling, whether by button or by back press, abandons setup and closes the page.
     */
    public void showMismatchDialog() {
        new NewCommonDialog.Builder(context)
                .setTitle("设置失败")
                .setMessage("两次输入不一致，请重新设置")
                .setCancelText("放弃设置")
                .setConfirmText("立即设置")
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // 重置，从第一输入重新开始
                        firstPassword = "";
                        binding.passwordInput.setText("");
                        binding.tipText.setText("请输入6位数字密码");
                    }

                    @Override
                    public void onCancel(boolean isByPressBack) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("私密空间密码设置");

        // Each of the six views is inflated from its own layout at 40 by 48 dp, converted to
        // pixels for its layout params.
        digitViews = new TextView[6];
        int width = DensityUtils.dpToPx(context, 40);
        int height = DensityUtils.dpToPx(context, 48);

        for (int i = 0; i < digitViews.length; i++) {
            CornerTextView textView = SpacePwdSettingInputViewBinding.inflate(getLayoutInflater()).getRoot();
            textView.setId(View.generateViewId());

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, height);

            // 先加入根布局，再交给容器按 id 排列
            binding.getRoot().addView(textView, layoutParams);
            digitViews[i] = textView;
            binding.flow.addView(textView);
        }
        // Tapping the digit row focuses the hidden field and raises the keyboard, since the row
        // itself takes no input.
        binding.flow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.flow) {
            if (binding != null) {
                binding.passwordInput.requestFocus();
                KeyboardUtils.showKeyboardForEditText(binding.passwordInput);
            }
        } else if (id == R.id.confirmText) {
            Editable text = binding.passwordInput.getText();
            // Ignores a click with fewer than six characters, even though the watcher keeps the
            // button disabled then.
            if (text == null || text.length() < 6) {
                return;
            }
            String pwd = text.toString();
            // This check also covers the empty string that the mismatch dialog assigns when
            // restarting.
            if (TextUtils.isEmpty(firstPassword)) {
                firstPassword = pwd;
                binding.tipText.setText("请再次输入以确认");
                // Clearing the field fires the watcher, which blanks all six views and disables
                // confirm before the second entry.
                binding.passwordInput.setText("");
            } else {
                if (firstPassword.equals(pwd)) {
                    submitPassword();
                } else {
                    showMismatchDialog();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (binding != null) {
            // Focus is restored each time the page resumes so that typing goes to the hidden
            // field.
            binding.passwordInput.requestFocus();
        }
    }
}
