/*
 * Shows a dialog for choosing when audio playback stops automatically, and passes the chosen value
 * to an AudioAutoStopListener before closing. onCreate builds one clickable row per option,
 * highlights the row whose value equals selectedValue, and sizes the window for the current
 * orientation. While the dialog is started it also listens for configuration changes, laying the
 * window out as a bottom sheet in portrait or a side panel in landscape. mode 0 selects a
 * white-text scheme, and mode 3 changes the position and label of the -1 option.
 */
package com.alranix.drivepro.widget.audioAutoStopPopup;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alranix.drivepro.R;

import java.util.ArrayList;
import java.util.List;

import audiostop.AudioAutoStopOption;
import audiostop.AudioAutoStopListener;

import util.DensityUtils;

public class AudioAutoStopPopup extends AlertDialog implements View.OnClickListener {
    public AudioAutoStopListener listener;
    private int mode;
    private Context context;
    /**
     * Option value to highlight; no row is highlighted if it is not one of 0, -1, 30, 60 or 90.
     */
    private int selectedValue;
    private LinearLayout optionContainer;
    private ViewGroup headerView;
    private ComponentCallbacks componentCallbacks;

    public AudioAutoStopPopup(Context context, int mode, int selectedValue, AudioAutoStopListener listener) {
        super(context);
        this.context = context;
        this.mode = mode;
        this.selectedValue = selectedValue;
        this.listener = listener;
    }

    private void onOptionClick(AudioAutoStopOption option, View v) {
        if (listener != null) {
            listener.onAutoStopSelected(option.getValue());
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is routed here; option rows use their own lambdas.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.audio_auto_stop_popup_layout);
        if (getWindow() != null) {
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setBackgroundDrawableResource(com.pingplusplus.android.R.color.transparent);
        }

        optionContainer = findViewById(R.id.option_container);
        headerView = findViewById(R.id.title_container);
        if (mode == 0) {
            ((TextView) findViewById(R.id.tv_title)).setTextColor(context.getResources().getColor(R.color.white));
            optionContainer.setBackgroundResource(R.drawable.audio_stop_option_container_bg);
        }

        // Values are 0 for off, -1 for stopping after the current item or episode, and 30, 60 or
        // 90 for minutes. Both branches yield five rows: mode 3 puts -1 last with a different
        // label, and every other mode puts it second.
        List<AudioAutoStopOption> list = new ArrayList<>();
        list.add(new AudioAutoStopOption(0, "不开启"));
        if (mode != 3) {
            list.add(new AudioAutoStopOption(-1, "播完当前"));
        }
        list.add(new AudioAutoStopOption(30, "30分钟"));
        list.add(new AudioAutoStopOption(60, "60分钟"));
        list.add(new AudioAutoStopOption(90, "90分钟"));
        if (mode == 3) {
            list.add(new AudioAutoStopOption(-1, "本集结束"));
        }

        for (AudioAutoStopOption option : list) {
            TextView textView = new TextView(context);
            textView.setTextSize(14);
            textView.setText(option.getLabel());
            textView.setGravity(Gravity.CENTER);
            if (option.getValue() == selectedValue) {
                textView.setTextColor(context.getResources().getColor(mode == 0 ? R.color.orange : R.color.c_f7984a));
            } else {
                textView.setTextColor(context.getResources().getColor(mode == 0 ? R.color.white : R.color.c_666666));
            }
            textView.setOnClickListener(v -> onOptionClick(option, v));
            // Zero height with weight 1 splits the container's height equally among the rows.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            params.weight = 1;
            optionContainer.addView(textView,  params);
        }

        findViewById(R.id.iv_close).setOnClickListener(this);

        boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        updateLayout(portrait);

        // Only created here; it is registered in onStart and unregistered in onStop, so rotations
        // are followed only while the dialog is started.
        componentCallbacks = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                updateLayout(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
            }

            @Override
            public void onLowMemory() {

            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (componentCallbacks != null) {
            getContext().registerComponentCallbacks(componentCallbacks);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (componentCallbacks != null) {
            getContext().unregisterComponentCallbacks(componentCallbacks);
        }
    }

    // Portrait shows a bottom sheet, landscape a full-height panel at the end edge.
    public void updateLayout(boolean portrait) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (portrait) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Portrait height is 48dp per row, so five rows give 240dp; 288dp is used only while
            // optionContainer is still null, which is before onCreate has run.
            params.height = DensityUtils.dpToPx(context, optionContainer == null ? 288 : optionContainer.getChildCount() * 48);
            params.windowAnimations = R.style.AnimTop;
            params.gravity = Gravity.BOTTOM;
            if (optionContainer != null) {
                // The background is reset here because landscape replaces it with a solid colour,
                // which would otherwise remain after rotating back.
                optionContainer.setBackgroundResource(mode == 0 ? R.drawable.audio_stop_option_container_bg : R.drawable.config_dialog_bg_16dp);
            }
            if (headerView != null) {
                headerView.setVisibility(View.VISIBLE);
            }
        } else {
            params.width = DensityUtils.dpToPx(context, 332);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.windowAnimations = R.style.AnimRight;
            params.gravity = Gravity.END;
            if (optionContainer != null) {
                optionContainer.setBackgroundColor(Color.parseColor("#222222"));
            }
            if (headerView !=null ){
                // The title row is hidden in landscape and shown again in portrait.
                headerView.setVisibility(View.GONE);
            }
        }

        window.setAttributes(params);
    }

    public static class AudioAutoStopPopupBuilder {
        /**
         * Defaults: selectedValue 0 highlights the off row, and mode 0 uses the white-text scheme.
         */
        public int selectedValue = 0;
        public Context context;
        public AudioAutoStopListener listener;
        private int mode;

        public AudioAutoStopPopupBuilder(Context context) {
            this.context = context;
        }

        public AudioAutoStopPopup show() {
            AudioAutoStopPopup dialog = new AudioAutoStopPopup(context, mode, selectedValue, listener);
            dialog.show();
            return dialog;
        }

        public AudioAutoStopPopupBuilder setSelectedValue(int selectedValue) {
            this.selectedValue = selectedValue;
            return this;
        }

        public AudioAutoStopPopupBuilder setListener(AudioAutoStopListener listener) {
            this.listener = listener;
            return this;
        }

        public AudioAutoStopPopupBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }
    }
}
