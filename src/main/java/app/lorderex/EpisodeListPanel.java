/*
 * Drives a pull-down episode picker inside a host activity. The constructor looks up the panel's
 * views, fits a grid of episode cells to the screen width, and wires item clicks to the host and
 * the close button to hidePanel. bind fills the count label and the adapter from a LordeRex and
 * scrolls to the given position. update moves the selection as playback advances, and
 * showAtEpisode and hidePanel slide the container in and out. hidePanel, showAtEpisode and update
 * return early when the constructor was given a null activity.
 */
package app.lorderex;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.lordeRex.LordeRex;
import com.alranix.drivepro.pages.lordeRex.EpisodeAdapter;
import com.alranix.drivepro.pages.lordeRex.LordeRexPlayerPage;

import analytics.EventTracker;
import util.DensityUtils;

public class EpisodeListPanel {
    private AppCompatActivity activity;
    private ViewGroup container;
    private TextView countText;
    private EpisodeAdapter adapter;
    private RecyclerView recyclerView;

    public EpisodeListPanel(AppCompatActivity activity, int screenWidth) {
        if (activity == null) {
            return;
        }
        this.activity = activity;

        container = activity.findViewById(R.id.episode_panel);
        countText = container.findViewById(R.id.episode_count);
        adapter = new EpisodeAdapter(activity);
        recyclerView = container.findViewById(R.id.list_episode);
        // columns that fit the width: 24dp of padding, 59dp per item
        int spanCount = (screenWidth - DensityUtils.dpToPx(activity, 24.0f)) / DensityUtils.dpToPx(activity, 59.0f);
        // Integer division drops the leftover width: at 3 px per dp on a 1080 px screen, (1080 -
        // 72) / 177 = 5 columns.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
        recyclerView.setAdapter(adapter);
        // The adapter reports the clicked index, which goes unchanged to the host page as the
        // episode to play.
        adapter.setOnItemClickListener(i -> playEpisode(activity, i));
        container.findViewById(R.id.iv_episode_close).setOnClickListener(this::onCloseClick);

    }

    /**
     * A click acts only when the host is LordeRexPlayerPage. Otherwise it is ignored.
     */
    private static void playEpisode(AppCompatActivity activity, int i) {
        if (activity instanceof LordeRexPlayerPage) {
            ((LordeRexPlayerPage) activity).playEpisode(i);
        }
    }

    private void onCloseClick(View v) {
        hidePanel();
    }

    /**
     * Plays the slide-out animation and sets the container to GONE only when it ends, so the panel
     * stays laid out while it animates. clearAnimation first cancels any show animation still
     * running.
     */
    public void hidePanel() {
        if (activity == null || container == null) return;

        container.clearAnimation();
        Animation rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.top_panel_out);
        container.startAnimation(rotateAnim);
        rotateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
    }

    public void bind(LordeRex lordeRex, int position) {
        // Returns without touching any view when the model or one of its two parts is missing, so
        // a partial model leaves the previous content on screen.
        if (lordeRex == null || lordeRex.baseInfo == null || lordeRex.episodes == null) {
            return;
        }
        // The label uses the episode count reported in baseInfo, not the size of the episode list.
        countText.setText(lordeRex.baseInfo.episodeCount + "集全");
        // The same position goes to the adapter and to scrollToPosition, so the grid opens on that
        // episode.
        adapter.setItems(lordeRex.episodes, position);
        recyclerView.scrollToPosition(position);
    }


    /**
     * Logs an analytics event, then makes the container visible at once while the slide-in
     * animation runs, and scrolls the grid to the given episode.
     */
    public void showAtEpisode(int position) {
        if (activity == null || container == null) return;
        EventTracker.trackEvent(activity, "short_play_xiangqing_xuanji_click");
        container.clearAnimation();
        Animation rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.top_panel_in);
        container.startAnimation(rotateAnim);
        container.setVisibility(View.VISIBLE);
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Moves the adapter's selection to the given index and scrolls it into view. It does nothing
     * when the constructor returned early.
     */
    public void update(int currentEpisodeIndex) {
        if (adapter == null) return;
        adapter.setSelectedIndex(currentEpisodeIndex);
        recyclerView.scrollToPosition(currentEpisodeIndex);
    }
}
