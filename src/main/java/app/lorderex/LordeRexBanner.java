/*
 * Manages a top panel that shows a series' cover, title, description and episode count, and hosts
 * a banner ad inside it. The constructor resolves the views, wires the close button and starts the
 * ad load at once, so the ad is requested before bind supplies any data. showBanner and hideBanner
 * only animate the panel in and out. destroyBanner removes and releases the ad view, and the ad's
 * own click and close callbacks trigger it.
 */
package app.lorderex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.alranix.drivepro.R;
import com.alranix.drivepro.model.lordeRex.LordeRex;

import java.util.HashMap;
import java.util.Map;

import analytics.EventTracker;
import app.bootstrap.ImageLoader;
import app.util.AppLogger;
import app.util.StatusBarUtils;

public class LordeRexBanner {

    private AppCompatActivity activity;
    private ViewGroup container;
    private TextView countText;
    private TextView titleText;
    private TextView descText;
    private ImageView coverImage;
    /**
     * Frame inside the panel that holds the ad view; destroyBanner empties it.
     */
    private ViewGroup bannerContainer;
    /**
     * Created by loadBannerAd and released by destroyBanner.
     */
    private ATBannerView bannerView;

    public LordeRexBanner(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }
        this.activity = activity;

        container = activity.findViewById(R.id.cl_top_panel);

        coverImage = container.findViewById(R.id.iv_cover);
        titleText = container.findViewById(R.id.tv_title);
        countText = container.findViewById(R.id.tv_episode_count);
        descText = container.findViewById(R.id.tv_desc);
        bannerContainer = container.findViewById(R.id.fl_banner);
        container.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);

        // The ad load starts here, before bind or showBanner, so it can finish while the panel is
        // still hidden.
        loadBannerAd();
    }

    private void onCloseClick(View v) {
        hideBanner();
    }

    /**
     * Builds the ad view at full screen width, gives the SDK the same size through local extras,
     * adds the view to the frame, registers the listener and only then requests an ad.
     */
    private void loadBannerAd() {
        bannerView = new ATBannerView(activity);
        bannerView.setPlacementId("YOUR_BANNER_PLACEMENT_ID");
        int width = StatusBarUtils.getScreenWidth(activity);
        // banner height follows a 32:5 width-to-height ratio
        int height = (int) (width * 5 / 32f);

        // The same size goes to the SDK extras and to the layout params. For example, a width of
        // 1080 px gives 1080 * 5 / 32f = 168.75, which the cast cuts to 168 px.
        Map<String, Object> localMap = new HashMap<String, Object>();
        localMap.put("key_width", width);
        localMap.put("key_height", height);
        bannerView.setLocalExtra(localMap);
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        bannerContainer.addView(bannerView);

        // Most callbacks are empty. Load results are only logged, while a click or a close removes
        // the ad and destroys it.
        bannerView.setBannerAdListener(new ATBannerExListener() {

            @Override
            public void onDeeplinkCallback(boolean b, ATAdInfo atAdInfo, boolean b1) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }

            @Override
            public void onBannerLoaded() {
                AppLogger.logInfo("loadBannerAd: onBannerLoaded ");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                AppLogger.logInfo("loadBannerAd: onBannerFailed: " + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                destroyBanner();
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                destroyBanner();
            }
        });
        bannerView.loadAd();
    }

    /**
     * Removes the ad from its frame, then destroys the view. Each step checks for null, so the
     * call does nothing when the constructor returned early. Nothing reloads the ad afterwards, so
     * the panel stays without one.
     */
    public void destroyBanner() {
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    /**
     * Cancels any running animation and plays the slide-out animation. The container is set to
     * GONE only when that animation ends.
     */
    public void hideBanner() {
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

    /**
     * The count here comes from the size of the episode list rather than from baseInfo. The cover
     * URL is handed to ImageLoader to load into the image view.
     */
    public void bind(LordeRex lordeRex) {
        if (lordeRex == null || lordeRex.baseInfo == null || lordeRex.episodes == null) {
            return;
        }
        titleText.setText(lordeRex.baseInfo.name);
        descText.setText(lordeRex.baseInfo.desc);
        countText.setText(lordeRex.episodes.size() + "集全");
        ImageLoader.with(activity).load(lordeRex.baseInfo.cover).into(coverImage);
    }


    /**
     * Logs an analytics event, then shows the panel at once while the slide-in animation plays. It
     * does not reload the ad.
     */
    public void showBanner() {
        if (activity == null || container == null) return;
        EventTracker.trackEvent(activity, "short_play_xiangqing_click");
        container.clearAnimation();
        Animation rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.top_panel_in);
        container.startAnimation(rotateAnim);
        container.setVisibility(View.VISIBLE);
    }
}
