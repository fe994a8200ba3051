/*
 * Lock page that closes when the user draws the stored gesture pattern or passes a password check.
 * A completed pattern is encoded and compared with the saved gesture code: a match closes the
 * page, and a mismatch clears the view and shows a toast. The user can instead open password
 * verification, where any RESULT_OK reply closes this page, or log out. Back sends the whole task
 * to the background instead of closing the page.
 */
package com.alranix.drivepro.pages.securitySettings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.prefs.AppPrefs;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.GestureLockPageLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.verifyPassword.VerifyPasswordActivity;

import java.util.List;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import app.util.IntentBuilder;

import app.session.AccountManager;

public class GestureLockPageActivity extends BaseActivity implements View.OnClickListener {
    private GestureLockPageLayoutBinding binding;

    @Override
    protected View createContentView() {
        binding = GestureLockPageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initAdapter() {
        binding.patternLockView.setTactileFeedbackEnabled(false);
        // Only onComplete reacts. The pattern encoded by PatternLockUtils.patternToString must equal the stored gesture code
        // exactly. Otherwise the view is cleared and a toast is shown.
        binding.patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onComplete(List pattern) {
                String res = com.andrognito.patternlockview.utils.PatternLockUtils.patternToString(binding.patternLockView, pattern);
                // The setting page stores the code with the same patternToString call, so equal
                // patterns give equal strings.
                if (AppPrefs.getInstance().getAppGestureLockCode().equals(res)) {
                    finish();
                } else {
                    binding.patternLockView.clearPattern();
                    showToast("解锁手势不正确，请重新输入");
                }
            }

            @Override
            public void onProgress(List pattern) {

            }

            @Override
            public void onCleared() {

            }
        });
        // Both texts go to onClick: the hint opens password verification and the error text logs
        // out.
        binding.hintText.setOnClickListener(this);
        binding.errorText.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("解锁手势验证");
        toolbar.setLeftIconVisible(View.INVISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // There is no enter animation for the page below, and this page leaves with pop_exit, so a
        // gesture unlock and a password unlock look the same.
        overridePendingTransition(0, R.anim.pop_exit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any successful child result unlocks; the only child
        // started here is the password check.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never pops the lock page; the whole task is moved behind others and the page stays
        // in place.
        moveTaskToBack(true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.hint_text) {
            // PAGE_TYPE 1 and request code 1 are passed to VerifyPasswordActivity, and its
            // RESULT_OK reply is handled in onActivityResult.
            IntentBuilder.create()
                    .putInt("PAGE_TYPE", 1)
                    .startActivityForResult(this, VerifyPasswordActivity.class, 1);
        } else if (id == R.id.error_text) {
            AccountManager.getInstance().logout(this);
        }
    }
}
