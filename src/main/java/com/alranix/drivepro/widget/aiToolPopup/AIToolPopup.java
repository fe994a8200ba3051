/*
 * Shows a bottom-anchored dialog that lists AI tools under a title and returns the chosen tool to
 * an OnToolSelectedListener. The builder passes the title and tool list to the constructor and
 * calls show(), which triggers onCreate to build the list with an AIToolAdapter. A row tap arrives
 * as a position, is mapped back to an item in tools and forwarded with the title, and then the
 * popup closes. The close icon, the back key and touches outside also close it.
 */
package com.alranix.drivepro.widget.aiToolPopup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pingplusplus.android.R;
import com.alranix.drivepro.databinding.AiToolPopupLayoutBinding;
import com.alranix.drivepro.model.ai.AIInit;

import java.util.List;

import aitool.OnToolSelectedListener;

import app.util.StatusBarUtils;

import analytics.EventTracker;

public class AIToolPopup extends AlertDialog {

    private Context context;
    private AIToolAdapter adapter;
    private String title;
    private List<AIInit.Tool.Item> tools;
    private OnToolSelectedListener listener;
    private AiToolPopupLayoutBinding binding;

    public AIToolPopup(Context context, String title, List<AIInit.Tool.Item> tools, OnToolSelectedListener listener) {
        super(context);
        this.context = context;
        this.title = title;
        this.tools = tools;
        this.listener = listener;

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The position comes from the adapter, which holds a copy of tools made in onCreate, so the
     * index matches tools only while that list is not changed after the popup is created.
     */
    private void onToolSelected(int position) {
        if (listener != null) {
            listener.onToolSelected(title, tools.get(position));
        }
        dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AiToolPopupLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EventTracker.track(context, "modifyAvatar_click");

        if (getWindow() != null) {
            // Removing the decor view's padding lets the MATCH_PARENT width reach the screen
            // edges.
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is 40% of the screen: a 2400px-tall screen gives 960px.
            attributes.height = (int) (StatusBarUtils.getScreenHeight(context) * 0.4);
            attributes.windowAnimations = R.style.AnimCenter;
            attributes.gravity = Gravity.BOTTOM;
            attributes.dimAmount = 0.4f;
            getWindow().setAttributes(attributes);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        binding.tvTitle.setText(title);
        adapter = new AIToolAdapter(context, tools);
        binding.list.setLayoutManager(new LinearLayoutManager(context));
        binding.list.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onToolSelected);

        binding.ivClose.setOnClickListener(this::onCloseClick);

        setOnKeyListener(this::onKeyPressed);
    }

    /**
     * Consumes the back key and dismisses; returning false for other keys leaves them to default
     * handling.
     */
    private boolean onKeyPressed(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    public static class AIToolPopupBuilder {

        private Context context;
        private String title;
        private List<AIInit.Tool.Item> tools;
        private OnToolSelectedListener listener;

        public AIToolPopupBuilder(Context context) {
            this.context = context;
        }

        public AIToolPopup show() {
            AIToolPopup popup = new AIToolPopup(context, title, tools, listener);
            popup.show();
            return popup;
        }

        public AIToolPopupBuilder setListener(OnToolSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Title and tools are set together; calling show() without tools gives an empty list.
         */
        public AIToolPopupBuilder setTitleAndTools(String title, List<AIInit.Tool.Item> tools) {
            this.title = title;
            this.tools = tools;
            return this;
        }
    }
}
