/*
 * Offers the ways to change a team's cover image, for the team id passed in the QUQI_ID extra.
 * Resetting to the default banner goes straight to the server and posts the result over EventBus;
 * the two banner picker pages are started for a result, and an RESULT_OK reply is handed back to
 * this page's caller before it finishes. The default option is made visible only when the team is
 * found and does not already use the default banner.
 */
package com.alranix.drivepro.pages;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.event.EventMessage;
import app.session.AccountManager;
import app.util.AppLogger;
import app.util.IntentBuilder;

import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.bannerMarket.BannerMarketActivity;
import com.alranix.drivepro.pages.bannerMarket.ExistingBannerActivity;
import com.alranix.drivepro.pages.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class ModifyBannerActivity extends BaseActivity implements View.OnClickListener{

    public long teamId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.modify_banner_page_layout;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initAdapter() {
        // teamId stays 0 when the extra is missing; if findTeam returns null the default option
        // keeps its layout visibility.
        if (getIntent() != null) {
            teamId = getIntent().getLongExtra("QUQI_ID", 0);
        }

        TextView defaultBanner = findViewById(R.id.default_banner);
        Team team = AccountManager.getInstance().findTeam(teamId);
        if(team != null && !team.isDefaultBanner) {
            defaultBanner.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.local_gallery).setOnClickListener(this);
        findViewById(R.id.local_camera).setOnClickListener(this);
        findViewById(R.id.official_banner).setOnClickListener(this);
        findViewById(R.id.price_banner_container).setOnClickListener(this);
        defaultBanner.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        toolbar.setTitle("更换群组封面");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.logInfo("QLog", "onActivityResult: resultCode = " + resultCode);
        // Cancelled or failed picks are ignored and the page stays open.
        if (resultCode != RESULT_OK) return;

        // The incoming request code becomes this page's result code, so for both picker pages the
        // caller sees result 1 and receives their data unchanged.
        setResult(requestCode, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.default_banner:
                applyDefaultBanner(teamId);
                break;

            case R.id.local_gallery:
                applyBannerChoice(false);
                break;

            case R.id.local_camera:
                applyBannerChoice(true);
                break;

            case R.id.official_banner:
                // Both picker pages get the team id and request code 1, so onActivityResult cannot
                // tell them apart.
                IntentBuilder.create().putLong("QUQI_ID", teamId)
                        .startActivityForResult(this, ExistingBannerActivity.class, 1);
                break;

            case R.id.price_banner_container:
                IntentBuilder.create().putLong("QUQI_ID", teamId)
                        .startActivityForResult(this, BannerMarketActivity.class, 1);
                break;
        }
    }

    public void applyBannerChoice(boolean isPhoto) {

    }

    public void applyDefaultBanner(long teamId) {
        // On success an EventMessage with code 119 carries the response data to subscribers and
        // the page closes; failures only show a toast and keep the page open.
        RequestController.INSTANCE.setDefaultBanner(teamId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                EventBus.getDefault().post(new EventMessage(119, response.data));
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onException(Throwable tr, String msg) {
                showToastOrFallback(msg, "更换头图失败");
            }
        });
    }
}
