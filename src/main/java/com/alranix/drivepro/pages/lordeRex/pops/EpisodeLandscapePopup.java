/*
 * Dialog that lists a series' episodes in a five-column grid so the user can jump to one. onCreate
 * sizes the window by orientation: in portrait it slides up from the bottom at 70% of screen
 * height, and otherwise it sits at the end edge, 315dp wide and full height. The grid uses
 * EpisodeAdapter in its dark style with startIndex highlighted. A tap forwards the index to the
 * listener and closes the dialog. The nested builder collects the series, start index and
 * listener, then constructs and shows the popup.
 */
package com.alranix.drivepro.pages.lordeRex.pops;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.DensityUtils;
import app.util.StatusBarUtils;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.lordeRex.LordeRex;
import com.alranix.drivepro.pages.lordeRex.EpisodeAdapter;

import listener.OnItemClickListener;

public class EpisodeLandscapePopup extends AlertDialog {

    private Context context;
    private LordeRex series;
    private int startIndex;
    public OnItemClickListener listener;

    public EpisodeLandscapePopup(Context context, LordeRex series, int startIndex, OnItemClickListener listener) {
        super(context);
        this.context = context;
        this.series = series;
        this.startIndex = startIndex;
        this.listener = listener;
    }

    /**
     * The listener, if set, is called first. The dialog then closes whether or not a listener was
     * set.
     */
    private void onEpisodeSelected(int index) {
        if (listener != null) {
            listener.onItemClick(index);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.short_series_episodes_landscape_popup_layout);

        RecyclerView listView = findViewById(R.id.gv_episodes);
        Window window = getWindow();
        if (window != null) {
            // Removes the default decor padding so the window can reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Orientation is read once, when the dialog is created, from the context passed in.
            boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            if (portrait) {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                // For example, a screen 2000px tall gives a popup 1400px tall.
                lp.height = (int) (StatusBarUtils.getScreenHeight(context) * 0.7f);
                lp.windowAnimations = R.style.AnimBottom;
                lp.gravity = Gravity.BOTTOM;
                findViewById(org.geometerplus.zlibrary.ui.android.R.id.root_layout).setBackgroundResource(R.drawable.episode_popup_bg_light);
                listView.setClipToPadding(true);
            } else {
                lp.width = DensityUtils.dp2px(context, 315.0f);
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.windowAnimations = R.style.AnimFade;
                lp.gravity = Gravity.END;
                findViewById(org.geometerplus.zlibrary.ui.android.R.id.root_layout).setBackgroundColor(Color.parseColor("#222222"));
            }

            getWindow().setAttributes(lp);
            // A transparent window background lets the root layout's own background show.
            getWindow().setBackgroundDrawableResource(com.pingplusplus.android.R.color.transparent);
        }

        // With no series or no episode list, the dialog closes right after being shown and the
        // grid is never filled.
        if (series == null || series.episodes == null) {
            dismiss();
            return;
        }

        // true selects the dark cell layout and backgrounds in both orientations.
        EpisodeAdapter adapter = new EpisodeAdapter(context, true);
        listView.setLayoutManager(new GridLayoutManager(context, 5));
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(index -> onEpisodeSelected(index));
        // Items are set last, so there is one full refresh with startIndex highlighted.
        adapter.setItems(series.episodes, startIndex);
    }


    public static class EpisodeLandscapePopupBuilder {
        private Context context;
        private LordeRex series;
        private int index;
        private OnItemClickListener listener;

        public EpisodeLandscapePopupBuilder(Context context) {
            this.context = context;
        }

        public EpisodeLandscapePopup show() {
            EpisodeLandscapePopup popup = new EpisodeLandscapePopup(context, series, index, listener);
            popup.show();
            return popup;
        }

        public EpisodeLandscapePopupBuilder setSeries(LordeRex series, int startIndex) {
            this.series = series;
            this.index = startIndex;
            return this;
        }

        public EpisodeLandscapePopupBuilder setListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
