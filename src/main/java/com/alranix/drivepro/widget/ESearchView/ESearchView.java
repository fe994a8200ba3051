/*
 * Wraps an inflated search-bar layout (hint label, input field, cancel text) in a FrameLayout and
 * forwards typing, the IME search action, focus changes and cancel taps to one SearchViewListener.
 * Text edits are debounced through a Handler: each change reposts one shared Runnable, so only the
 * last edit within searchDelay milliseconds reaches onSearch with true as its second argument. The
 * IME search action calls onSearch at once with false. Gaining focus shows the cancel view and the
 * optional mask layer and un-centers the hint; losing focus empties the text, hides the keyboard
 * and undoes those changes. The focusLost flag carries a focus loss into the next onSearch call
 * and is then reset.
 */
package com.alranix.drivepro.widget.ESearchView;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingplusplus.android.R;

import search.SearchViewListener;

import app.env.KeyboardUtils;

import app.util.AppLogger;

public class ESearchView extends FrameLayout {
    private View maskLayer;
    private TextView hintView;
    private ESearchViewInput inputView;
    private TextView cancelView;
    private SearchViewListener searchListener;
    private Handler handler;
    /**
     * Set by the focus listener when the input loses focus; the next dispatchTextChange or
     * submitSearch reports it and resets it, so only the first onSearch after a focus loss sees
     * true.
     */
    boolean focusLost = false;
    /**
     * Read from the styleable attributes; while false, onInterceptTouchEvent claims every touch so
     * the children never receive it.
     */
    boolean enabled;
    boolean hintCentered = true;
    boolean showCancel = false;
    private Runnable searchRunnable;
    /**
     * Delay in milliseconds between the last text change and the debounced onSearch; setLimitTime
     * replaces it.
     */
    private int searchDelay = 300;
    /**
     * Only a positive value installs a LengthFilter and caps the cursor in setText; the attribute
     * default of -1 means no limit.
     */
    private int inputMaxLength;

    public ESearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ESearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Emptying the text fires afterTextChanged, so with a listener set a debounced onSearch("",
     * true, true) follows, because the focus listener sets focusLost before calling this.
     */
    private void clearInput() {
        if (inputView == null) {
            return;
        }
        if (!showCancel) {
            cancelView.setVisibility(GONE);
        }
        KeyboardUtils.hideKeyboard(inputView);
        inputView.setText("");
        inputView.clearFocus();
    }

    /**
     * Focus normally sits on the inner input, so it is cleared too; that runs the focus-loss
     * branch in initView, which empties the text.
     */
    @Override
    public void clearFocus() {
        super.clearFocus();
        if (inputView != null) {
            inputView.clearFocus();
        }
    }

    /**
     * Debounced path, run by the Runnable from scheduleSearch; the true second argument tells the
     * listener it came from typing rather than from submitSearch.
     */
    private void dispatchTextChange() {
        if (searchListener != null) {
            searchListener.onSearch(getText(), true, focusLost);
            if (focusLost) {
                focusLost = false;
            }
        }
    }

    /**
     * Returns "" instead of null, so onSearch always receives a non-null string.
     */
    public String getText() {
        if (inputView == null || inputView.getText() == null) {
            return "";
        }
        return inputView.getText().toString();
    }

    public void hideKeyboard() {
        if (inputView == null) {
            return;
        }
        KeyboardUtils.hideKeyboard(inputView);
    }

    public void initView(Context context, AttributeSet attrs) {
        handler = new Handler();

        View inflate = View.inflate(context, R.layout.view_esearchview, null);
        hintView = inflate.findViewById(R.id.tv_hint);
        inputView = inflate.findViewById(R.id.et_search);
        cancelView = inflate.findViewById(R.id.tv_cancel);

        // One LayoutParams instance is shared by the focus listener and the attribute code below;
        // changing its rules has no effect until setLayoutParams is called again. The cast
        // requires the hint's parent in the layout to be a RelativeLayout.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hintView.getLayoutParams();
        inputView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cancelView.setVisibility(VISIBLE);
                    params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                    if (maskLayer != null) {
                        maskLayer.setVisibility(VISIBLE);
                    }
                } else {
                    // Set before clearInput so the search scheduled by emptying the text reports
                    // the focus loss.
                    focusLost = true;
                    clearInput();
                    // When hintCentered is false the centering rule stays removed, so the hint
                    // keeps its start alignment.
                    if (hintCentered) {
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    }
                    if (maskLayer != null) {
                        maskLayer.setVisibility(GONE);
                    }
                }
                hintView.setLayoutParams(params);
                if (searchListener != null) {
                    searchListener.onFocusChanged(hasFocus);
                }
            }
        });

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the hint's space, so the layout does not shift
                // while typing.
                if (s == null || s.length() <= 0) {
                    hintView.setVisibility(VISIBLE);
                } else {
                    hintView.setVisibility(INVISIBLE);
                }
                // Without a listener nothing is posted, so setOnSearchViewListener must come
                // before typing for searches to fire.
                if (searchListener != null) {
                    scheduleSearch();
                }
            }
        });
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchListener != null) {
                        AppLogger.logInfo("onEditorAction: click search");
                        submitSearch();
                    }
                    // The search action is consumed even when no listener is set; any other action
                    // returns false so the default handling runs.
                    return true;
                }
                return false;
            }
        });

        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus first runs the focus-loss branch (text emptied,
                // onFocusChanged(false)) before onCancel reaches the listener.
                if (inputView != null) {
                    inputView.clearFocus();
                }
                if (searchListener != null) {
                    searchListener.onCancel();
                }
            }
        });

        // TypedArray entries are read by position in the ESearchView styleable array, so these
        // indexes must follow that array's order.
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, com.alranix.drivepro.R.styleable.ESearchView);
            String hint = arr.getString(7);
            enabled = arr.getBoolean(5, true);
            showCancel = arr.getBoolean(0, false);
            AppLogger.logInfo("QLog", "enabled: " + enabled);
            if (hint != null) {
                hintView.setText(hint);
            }

            if (showCancel) {
                cancelView.setVisibility(VISIBLE);
            }

            // Padding goes on the inflated root, not on this FrameLayout.
            int padding_start = arr.getDimensionPixelSize(9, 0);
            int padding_top = arr.getDimensionPixelSize(10, 0);
            int padding_end = arr.getDimensionPixelSize(6, 0);
            int padding_bottom = arr.getDimensionPixelSize(4, 0);
            inflate.setPadding(padding_start, padding_top, padding_end, padding_bottom);

            // Falls back to the rounded silver drawable when no background is set.
            int containerBg = arr.getResourceId(8, R.drawable.drawable_radius_30_silver);
            inflate.findViewById(R.id.ll_input_container).setBackgroundResource(containerBg);

            hintCentered = arr.getBoolean(1, true);

            inputMaxLength = arr.getInt(3, -1);
            if (inputMaxLength > 0) {
                inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputMaxLength) {}});
            }

            // Removing the rule here un-centers the hint from the start; focus loss never re-adds
            // it, because hintCentered is false.
            if (!hintCentered) {
                params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                hintView.setLayoutParams(params);
            }
            arr.recycle();
        }

        addView(inflate);
    }

    public void requestInputFocus() {
        if (inputView != null) {
            // requestFocus fails on a non-focusable view, so focusability is forced first; success
            // then triggers the focus listener.
            inputView.setFocusable(true);
            inputView.requestFocus();
        }
    }

    /** Debounces text changes before notifying the listener. */
    public void scheduleSearch() {
        // Created once so removeCallbacks always matches the posted instance. For example, typing
        // "a", "ab" and "abc" less than 300 ms apart cancels the first two posts, and onSearch
        // fires once with "abc" 300 ms after the last key.
        if (searchRunnable == null) {
            searchRunnable = () -> dispatchTextChange();
        }
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, searchDelay);
    }

    /**
     * Immediate path with false as the second argument; it does not cancel an already posted
     * debounced Runnable, so that call may still follow.
     */
    public void submitSearch() {
        if (searchListener != null) {
            searchListener.onSearch(getText(), false, focusLost);

            if (focusLost) {
                focusLost = false;
            }
        }
    }

    public void setMaskVisible(boolean visible) {
        if (maskLayer != null) {
            maskLayer.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the whole gesture to this view instead of the children, so the
        // input cannot be focused by touch.
        if (!enabled) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void setAlwaysShowClean(boolean alwaysShow) {
        if (inputView != null) {
            inputView.setAlwaysShowClean(alwaysShow);
        }
    }

    public void setHint(String hint) {
        if (hintView != null && hint != null) {
            hintView.setText(hint);
        }
    }

    /**
     * Only later scheduleSearch calls use the new delay; a Runnable already posted keeps its old
     * timing.
     */
    public void setLimitTime(int limitTime) {
        this.searchDelay = limitTime;
    }

    public void setMaskLayer(View maskLayer) {
        this.maskLayer = maskLayer;
        if (maskLayer != null) {
            // A touch on the mask clears focus, which hides the mask again through the focus
            // listener; returning true keeps the touch from reaching views beneath it.
            maskLayer.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    clearFocus();
                    return true;
                }
            });
        }
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchListener = listener;
    }

    public void setText(String name) {
        if (inputView != null && name != null) {
            inputView.setText(name);
            int maxLength = inputMaxLength;
            // The cursor is capped because the LengthFilter truncates the text, and setSelection
            // past the end throws. For example, with a limit of 10 and a 15-character name, the
            // text keeps 10 characters and the cursor goes to 10.
            inputView.setSelection(maxLength > 0 ? Math.min(maxLength, name.length()) : name.length());
        }
    }
}
