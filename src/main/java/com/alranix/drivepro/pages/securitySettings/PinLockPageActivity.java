/*
 * Lock page that closes when the typed text equals the stored PIN lock code. An EditText receives
 * the input, and a TextWatcher masks each typed character in the row of TextViews inside
 * pin_container. Once the text has four or more characters, the watcher compares it with the
 * stored code. The page can also close after a successful password check, and the user can log
 * out. The back key in the field sends the task to the background.
 */
package com.alranix.drivepro.pages.securitySettings;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prefs.AppPrefs;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.PinLockPageLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.verifyPassword.VerifyPasswordActivity;

import app.env.KeyboardUtils;

import app.util.IntentBuilder;

import app.session.AccountManager;

public class PinLockPageActivity extends BaseActivity implements View.OnClickListener {
    private PinLockPageLayoutBinding binding;
    /**
     * One slot per child of pin_container, filled in initViews; a child that is not a TextView
     * leaves a null slot.
     */
    private TextView[] dotViews;

    @Override
    protected View createContentView() {
        binding = PinLockPageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initAdapter() {
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text longer than the slot row is ignored entirely: no masks are updated and no
                // check is made.
                if (dotViews.length < s.length()) {
                    return;
                }
                for (int i = 0; i < dotViews.length; i++) {
                    // A null slot ends the update early and also skips the PIN check below.
                    if (dotViews[i] == null) {
                        return;
                    }
                    if (i < s.length()) {
                        dotViews[i].setText("＊");
                    } else {
                        dotViews[i].setText("");
                    }
                }
                // With four slots, typing 1, 2 and 3 only fills three masks; the fourth digit
                // makes the length 4 and triggers the comparison. A wrong PIN clears the field,
                // which calls this watcher again with empty text and blanks every slot.
                if (s.length() >= 4) {
                    if (s.toString().equals(AppPrefs.getInstance().getAppPinLockCode())) {
                        finish();
                    } else {
                        binding.editText.setText("");
                        showToast("锁屏码不正确，请重新输入");
                    }
                }
            }
        });
        binding.editText.requestFocus();
        // The back key inside the field does not close the page; the task goes to the background.
        binding.editText.setOnEditTextKeyBackListener(this::exitToBackground);
        // label1 and label6 go to onClick, which only reacts to the pin_container, hint_text and
        // error_text ids.
        binding.label1.setOnClickListener(this);
        binding.label6.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("锁屏码验证");
        toolbar.setLeftIconVisible(View.INVISIBLE);

        LinearLayout pinContainer = findViewById(R.id.pin_container);
        dotViews = new TextView[pinContainer.getChildCount()];
        for (int i = 0; i < pinContainer.getChildCount(); i++) {
            View view = pinContainer.getChildAt(i);
            if (view instanceof TextView) {
                dotViews[i] = (TextView) view;
            }
        }
        // Tapping the slot row gives focus back to the field and shows the keyboard.
        pinContainer.setOnClickListener(this);
    }

    @Override
    public void finish() {
        // The keyboard is hidden before the activity finishes, on every finish path.
        KeyboardUtils.hideKeyboard(binding.editText);
        super.finish();
        overridePendingTransition(0, R.anim.pop_exit);
    }

    private void exitToBackground() {
        moveTaskToBack(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful child result finishes the page, whatever its request code; the password
        // check is started with code 1.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.pin_container) {
            if (binding != null) {
                binding.editText.requestFocus();
                KeyboardUtils.showKeyboardForEditText(binding.editText);
            }
        } else if (id == R.id.hint_text) {
            IntentBuilder.create()
                    .putInt("PAGE_TYPE", 1)
                    .startActivityForResult(this, VerifyPasswordActivity.class, 1);
        } else if (id == R.id.error_text) {
            AccountManager.getInstance().logout(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (binding != null) {
            // Focus is requested again each time the page returns to the front.
            binding.editText.requestFocus();
        }
    }
}
