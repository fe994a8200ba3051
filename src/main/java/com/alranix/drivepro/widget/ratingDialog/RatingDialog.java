/*
 * A three-button rating prompt and its gatekeeper. RatingPrompter shows the dialog only for VIP
 * type 4, fewer than three previous shows and at least a day since the last one, with both
 * counters kept in AppPrefs. The five-star and feedback buttons set the stored count to 3, which
 * stops all future prompts, while reject leaves it unchanged. Each show and each button press is
 * reported to EventTracker with the source number as a string.
 */
package com.alranix.drivepro.widget.ratingDialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import rating.RatingCallback;

import app.prefs.AppPrefs;

import com.alranix.drivepro.R;
import com.alranix.drivepro.pages.webView.InnerWebPageActivity;

import analytics.EventTracker;

import api.ApiPaths;

import utils.MarketLauncher;

import app.util.IntentBuilder;

import app.session.AccountManager;

public class RatingDialog extends AlertDialog {

    private Context context;
    private int source;

    public RatingDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside, int source, RatingCallback listener) {
        super(context);
        this.context = context;
        this.source = source;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rating);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(com.pingplusplus.android.R.color.transparent);
        }

        findViewById(R.id.five_star_button).setOnClickListener(this::onFiveStarsClick);
        findViewById(R.id.spit_button).setOnClickListener(this::onSpitClick);
        findViewById(R.id.reject_button).setOnClickListener(this::onRejectClick);

    }

    /**
     * Setting the count to 3 makes showIfEligible return early from now on. The cast requires this
     * dialog to have been built with an Activity context.
     */
    private void onFiveStarsClick(View v) {
        dismiss();
        AppPrefs.getInstance().setRatingDialogShowTimes(3);
        MarketLauncher.openMarket((Activity) context, 0);
        EventTracker.track(context, "comment_alert_5stars_click", source + "");
    }

    private void onSpitClick(View v) {
        dismiss();
        AppPrefs.getInstance().setRatingDialogShowTimes(3);
        // Opens the feedback page in the in-app web view, adding the query type=201 to its URL.
        IntentBuilder.create()
                .putString("WEB_PAGE_URL", ApiPaths.getUrl(ApiPaths.SPIT_PAGE) + "?type=201")
                .startActivityTo(context, InnerWebPageActivity.class);
        EventTracker.track(context, "comment_alert_spit_click", source + "");
    }

    /**
     * The count is left unchanged, so the prompt can return a day later until three shows have
     * been used up.
     */
    private void onRejectClick(View v) {
        dismiss();
        EventTracker.track(context, "comment_alert_reject_click", source + "");
    }

    /**
     * Builder-style entry point; source defaults to 1 unless setSource is called, and is passed
     * through to every tracking event.
     */
    public static class RatingPrompter {

        public Activity activity;
        private int source = 1;

        public boolean canceledOnTouchOutside = false;
        public boolean cancelable = true;

        public RatingPrompter(Activity activity) {
            this.activity = activity;
        }

        public static RatingPrompter create(Activity activity) {
            return new RatingPrompter(activity);
        }

        public RatingPrompter setSource(int source) {
            this.source = source;
            return this;
        }

        /**
         * Gates are checked in order: VIP type 4, stored count below 3, then at least 24 × 3600 ×
         * 1000 = 86,400,000 ms since the last recorded show.
         */
        public void showIfEligible() {
            if (AccountManager.getInstance().getVipType() != 4) {
                return;
            }
            int times = AppPrefs.getInstance().getRatingDialogShowTimes();
            if (times >= 3) {
                return;
            }
            // at most once a day
            if (System.currentTimeMillis() - AppPrefs.getInstance().getRatingDialogShowTime() < 24 * 3600 * 1000) {
                return;
            }
            // Time and count are saved before showing, so they are recorded even if the dialog is
            // closed at once. Example: a stored count of 2 becomes 3, making this the last prompt.
            AppPrefs.getInstance().recordRatingDialogShowTime();
            AppPrefs.getInstance().setRatingDialogShowTimes(++times);
            new RatingDialog(activity, cancelable, canceledOnTouchOutside, source, null).show();
            EventTracker.track(activity, "comment_alert", source + "");
        }

    }

}
