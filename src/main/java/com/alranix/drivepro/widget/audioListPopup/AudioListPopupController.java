/*
 * Builds and drives the content of the audio list popup. setupContent reads a JSON list of
 * SelectMedia from PreviewDataCache and finds the entry matching the given ids. It then wires a
 * RecyclerView adapter, a play-mode button and a cancel button into the PopupWindow. Config.apply
 * calls setupContent first, then sets size, focus, dimming, animation and listener. The item-click
 * handler and onDismissed share the selected flag, so a dismissal caused by picking an item does
 * not also report a cancel. setPlayMode does nothing while the parsed list is null, and
 * setCurrentIndex does nothing until the adapter exists.
 */
package com.alranix.drivepro.widget.audioListPopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventMessage;
import app.env.PreviewDataCache;
import app.util.StatusBarUtils;

import com.prirevio.filepicker.util.GsonHelper;
import com.prirevio.library.widget.ETextWithIcon;
import com.google.gson.reflect.TypeToken;
import com.pingplusplus.android.R;
import com.alranix.drivepro.model.SelectMedia;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import listener.GoodsClickListener;

public class AudioListPopupController implements View.OnClickListener {

    /**
     * Public so AudioListPopup can report its measured height and width; it is null until
     * setupContent runs.
     */
    public View contentView;
    /**
     * Set just before an item-triggered dismiss and cleared by onDismissed, so each dismissal is
     * classed as either a pick or a cancel.
     */
    private boolean selected = false;

    private Context context;
    private PopupWindow popupWindow;
    private List mediaList;
    private int currentIndex;
    private int playMode;
    private AudioListAdapter adapter;
    private AudioListListener listener;
    private ETextWithIcon playModeButton;

    public AudioListPopupController(Context context, PopupWindow popup) {
        this.context = context;
        this.popupWindow = popup;
    }

    public void setupContent(long quqiId, long nodeId, int playMode) {
        contentView = LayoutInflater.from(context).inflate(R.layout.audio_list_popup_layout, null);

        String audioJsonList = PreviewDataCache.getInstance().getData("open_audio_files_KEY");
        // If parsing yields null, the adapter starts with an empty list and setPlayMode returns
        // without touching the button.
        mediaList = (List) GsonHelper.getInstance().fromJsonType(audioJsonList, new TypeToken<List<SelectMedia>>() {
        }.getType());

        // Linear search for the first entry matching both ids; with no match or no list, index 0
        // stays selected. For example, a match at the fourth entry gives currentIndex 3.
        currentIndex = 0;
        if (mediaList != null) {
            for (int i = 0; i < mediaList.size(); i++) {
                SelectMedia media = (SelectMedia) mediaList.get(i);
                if (media.getQuqiId() == quqiId && media.getNodeId() == nodeId) {
                    currentIndex = i;
                    break;
                }
            }
        }


        RecyclerView recyclerView = contentView.findViewById(com.alranix.drivepro.R.id.recycler_view_audio_list);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // Fixes the list height at two thirds of the screen: a screen height of 2400 px gives 1608
        // px (2400 * 0.67, truncated by the int cast).
        layoutParams.height = (int) (StatusBarUtils.getScreenHeight(context) * 0.67);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Index 0 is already at the top, so scrolling is only requested for later entries.
        if (currentIndex > 0) {
            recyclerView.scrollToPosition(currentIndex);
        }


        adapter = new AudioListAdapter(context, mediaList, currentIndex);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new GoodsClickListener() {
            @Override
            public void onGoodsClick(int position) {
                // The flag must be set before dismiss, because AudioListPopup.dismiss calls
                // onDismissed right away and would otherwise report a cancel.
                selected = true;
                popupWindow.dismiss();

                if (listener != null) {
                    // The listener is notified after the popup has closed; position indexes
                    // mediaList, the same contents the adapter copied.
                    listener.onMediaSelected((SelectMedia) mediaList.get(position));
                }
            }
        });

        playModeButton = (ETextWithIcon) contentView.findViewById(com.alranix.drivepro.R.id.btn_play_mode);
        // Called only after playModeButton has been found, since setPlayMode writes to it.
        setPlayMode(playMode);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);

        playModeButton.setOnClickListener(this);
        popupWindow.setContentView(contentView);
    }

    public void setMedia(AudioListListener listener) {
        this.listener = listener;
    }

    public void setWrapHeightFullWidth() {
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void applyAnimationStyle() {
        popupWindow.setAnimationStyle(R.style.AnimBottom);
    }

    /**
     * A transparent background drawable is set along with the outside-touch and focus flags;
     * Config.apply passes true, so touches outside the popup can dismiss it.
     */
    private void setFocusableState(boolean focusable) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(focusable);
        popupWindow.setFocusable(focusable);
    }

    public void setWindowAlpha(float alpha) {
        // Requires the context to be an Activity; any other Context fails this cast with
        // ClassCastException.
        Window window = ((Activity) context).getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets the alpha of the whole activity window: apply sets 0.7, and AudioListPopup.dismiss
        // restores 1.0.
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    // Notifies cancel only when the popup was closed without picking an item
    public void onDismissed() {
        // A dismissal that follows an item click only clears the flag; any other dismissal, such
        // as the cancel button, reports onCancel.
        if (selected) {
            selected = false;
            return;
        }

        selected = false;
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void setPlayMode(int playMode) {
        if (mediaList == null) {
            return;
        }

        // Stored even for unknown modes so setCurrentIndex can redraw with it; values other than 0
        // to 2 leave the button unchanged.
        this.playMode = playMode;
        // 0: sequential, 1: single loop, 2: shuffle
        switch (playMode) {
            case 0:
                playModeButton.setDrawables(context.getResources().getDrawable(R.drawable.audio_mode_list), null, null, null);
                // The count uses currentIndex as is, so index 3 in a 10-item list shows 3/10
                // inside the brackets.
                playModeButton.setText("顺序播放（" + currentIndex + "/" + mediaList.size() + "）");
                break;
            case 1:
                playModeButton.setDrawables(context.getResources().getDrawable(R.drawable.audio_mode_single), null, null, null);
                playModeButton.setText("单曲循环（" + currentIndex + "/" + mediaList.size() + "）");
                break;
            case 2:
                playModeButton.setDrawables(context.getResources().getDrawable(R.drawable.audio_mode_random), null, null, null);
                playModeButton.setText("随机播放（" + currentIndex + "/" + mediaList.size() + "）");
                break;
            default:
                break;
        }
    }

    /**
     * Moves the highlighted row, then re-renders the button label with the stored mode so its
     * index count matches.
     */
    public void setCurrentIndex(int currentIndex) {
        if (adapter == null) {
            return;
        }

        this.currentIndex = currentIndex;
        adapter.setSelectedPosition(currentIndex);
        setPlayMode(playMode);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            popupWindow.dismiss();
        } else if (id == R.id.favorite_button || id == com.alranix.drivepro.R.id.btn_play_mode) {
            EventMessage message = new EventMessage(7002);
            EventBus.getDefault().post(message);
        }

    }

    public static class Config {
        /**
         * Window alpha applied while the popup is shown.
         */
        public float alpha = 0.7f;
        public boolean cancelable = true;
        public Context context;
        public AudioListListener listener;
        public int playMode;
        public long quqiId;
        public long nodeId;

        public Config(Context context) {
            this.context = context;
        }

        /**
         * setupContent must run first, because it creates contentView, which the popup's content
         * and its size getters rely on.
         */
        public void apply(AudioListPopupController controller) {
            controller.setupContent(quqiId, nodeId, playMode);
            controller.setWrapHeightFullWidth();
            controller.setFocusableState(true);
            controller.setWindowAlpha(alpha);
            controller.applyAnimationStyle();
            controller.setMedia(listener);
        }
    }
}
