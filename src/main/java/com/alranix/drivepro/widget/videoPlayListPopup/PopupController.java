/*
 * Builds and runs the playlist popup's content: it parses the media list stored as JSON in
 * PreviewDataCache, finds the entry now playing, and fills a RecyclerView through
 * VideoPlayListAdapter. In portrait it lays out as a bottom sheet; otherwise it is a fixed-width
 * side panel. ShowParams.apply sets the call order: buildContent must run first, because it
 * creates the views that applyFullScreenLayout and the click handlers use. The item click handler
 * and notifyCancel share the itemClicked flag, so a dismissal caused by picking an item does not
 * also report a cancel.
 */
package com.alranix.drivepro.widget.videoPlayListPopup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirevio.filepicker.util.GsonHelper;
import com.google.gson.reflect.TypeToken;
import com.kyleduo.switchbutton.SwitchButton;
import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.R;
import com.alranix.drivepro.model.SelectMedia;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.event.EventMessage;
import listener.GoodsClickListener;
import app.prefs.AppPrefs;
import analytics.EventTracker;
import app.env.PreviewDataCache;
import util.DensityUtils;
import app.util.StatusBarUtils;

public class PopupController implements View.OnClickListener {
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Read by PlayListPopup for its width and height; null until buildContent runs.
     */
    public View contentView;
    private ImageView closeButton;
    private TextView titleView;
    private SwitchButton switchButton;
    private VideoPlayListAdapter adapter;
    /**
     * Raw list of SelectMedia, kept in the same order as the adapter's copy, so click positions
     * index into it directly.
     */
    private List mediaList;
    private PopupListener listener;
    /**
     * Set just before an item-triggered dismiss and consumed by notifyCancel.
     */
    private boolean itemClicked = false;
    private boolean fullScreen;

    public PopupController(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    /**
     * Saves the auto-next preference and records the matching open or close tracking event.
     */
    private static void onAutoOpenChanged(CompoundButton buttonView, boolean checked) {
        AppPrefs.getInstance().setAutoToNextVideo(checked);
        EventTracker.track(MyAppAgent.getInstance(), checked ? "videolist_alert_auto_open" : "videolist_alert_auto_close");
    }

    /**
     * The transparent drawable gives the window a background while the content view's own
     * background shows through.
     */
    private void setDismissable(boolean dismissable) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(dismissable);
        popupWindow.setFocusable(dismissable);
    }

    /**
     * Portrait gets a bottom sheet with full width, 75% of screen height, rounded top and a
     * visible close button. Otherwise it gets a right-side panel 375dp wide at full height, with a
     * dark background, and the close button hidden but still taking its space.
     */
    public void applyFullScreenLayout(boolean fullScreen) {
        this.fullScreen = fullScreen;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        if (fullScreen) {
            this.popupWindow.setAnimationStyle(R.style.popupAnimBottom);
            this.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // For example, a screen height of 2000 px gives a 1500 px sheet.
            int windowHeight = (int) (StatusBarUtils.getScreenHeight(context) * 0.75F);
            this.popupWindow.setHeight(windowHeight);
            contentView.setBackgroundResource(R.drawable.shape_corner_top16_white);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            closeButton.setVisibility(View.VISIBLE);
        } else {
            this.popupWindow.setAnimationStyle(R.style.popupAnimRight);
            this.popupWindow.setWidth(DensityUtils.dp2px(context, 375.0F));
            this.popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.setBackgroundColor(Color.parseColor("#222222"));
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            closeButton.setVisibility(View.INVISIBLE);
        }
        titleView.setLayoutParams(layoutParams);
    }

    /**
     * A dismiss after an item click only clears the flag, because the item click already informed
     * the listener; any other dismiss calls onCancel.
     */
    public void notifyCancel() {
        if (itemClicked) {
            itemClicked = false;
            return;
        }
        itemClicked = false;
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void buildContent(long currentQuqiId, long currentNodeId, boolean hideSwitch) {
        // Inflating with a null root drops the layout params of the XML root; the window's size is
        // set separately in applyFullScreenLayout.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_play_list, null);

        String paramsStr = PreviewDataCache.getInstance().getData("open_video_files_KEY");
        Type type = new TypeToken<List<SelectMedia>>() {
        }.getType();
        // If parsing yields null, an empty list is used so the search loop and the title count
        // still work.
        mediaList = GsonHelper.getInstance().fromJsonType(paramsStr, type);
        if (mediaList == null) {
            mediaList = new ArrayList();
        }

        // position of the currently playing file, -1 when it is not in the list
        int openedFilePosition = -1;
        // The first entry whose two ids both match wins.
        for (int i = 0; i < mediaList.size(); i++) {
            SelectMedia file = (SelectMedia) mediaList.get(i);
            if (file.getQuqiId() == currentQuqiId && file.getNodeId() == currentNodeId) {
                openedFilePosition = i;
                break;
            }
        }

        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        closeButton = (ImageView) contentView.findViewById(R.id.tv_cancel);
        // Position 2 of 5 entries gives "(3/5)"; when the current file is not found the title
        // shows "(0/5)".
        titleView.setText("播放列表(" + (openedFilePosition + 1) + "/" + mediaList.size() + ")");
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rcv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Index 0 is already at the top, and -1 means not found, so only later positions scroll.
        if (openedFilePosition > 0) {
            recyclerView.scrollToPosition(openedFilePosition);
        }
        adapter = new VideoPlayListAdapter(context, mediaList, openedFilePosition);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GoodsClickListener() {
            @Override
            public void onGoodsClick(int position) {
                EventTracker.track(MyAppAgent.getInstance(), "videolist_alert_item_click");
                // Must be set before dismiss, because PlayListPopup.dismiss calls notifyCancel
                // synchronously and would otherwise fire onCancel too.
                itemClicked = true;
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onItemClick(position, (SelectMedia) mediaList.get(position));
                }
            }
        });

        switchButton = (SwitchButton) contentView.findViewById(R.id.sb_auto_open);
        if (hideSwitch) {
            contentView.findViewById(R.id.rl_auto_open).setVisibility(View.GONE);
            switchButton.setVisibility(View.GONE);
        } else {
            // The saved state is applied before the listener is attached, so setting it does not
            // save the preference again or send a tracking event.
            switchButton.setChecked(AppPrefs.getInstance().isAutoToNextVideo());
            switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> onAutoOpenChanged(buttonView, isChecked));
        }

        closeButton.setOnClickListener(this);
        // Portrait selects the full-screen bottom sheet; landscape and undefined orientations get
        // the side panel.
        applyFullScreenLayout(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        popupWindow.setContentView(contentView);
    }

    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    /**
     * The context must be an Activity, or the cast throws; alpha 1 restores a fully opaque
     * activity window.
     */
    public void setWindowAlpha(float bgAlpha) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Goes through PlayListPopup.dismiss, so the listener receives onCancel.
                popupWindow.dismiss();
                break;
            case R.id.rl_auto_open:
            case R.id.sb_auto_open:
                // Posts an EventMessage with code 7002 on the default EventBus.
                EventBus.getDefault().post(new EventMessage(7002));
                break;
        }
    }

    /**
     * Holds Builder settings until the popup exists; apply builds content first, then enables
     * outside-touch dismissal, then sets the listener.
     */
    public static class ShowParams {
        public Context context;
        public PopupListener listener;
        public float dimAlpha = 0.6f;
        public boolean outsideTouchable = true;
        public long quqiId;
        public long nodeId;
        public boolean hideSwitch;

        public ShowParams(Context context) {
            this.context = context;
        }

        public void apply(PopupController controller) {
            controller.buildContent(quqiId, nodeId, hideSwitch);
            controller.setDismissable(true);
            controller.setListener(listener);
        }
    }
}
