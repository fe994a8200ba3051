/*
 * Shows the banners a team already owns in a two-column grid and lets the user apply one. Loading
 * starts two independent requests: the team's base info, whose banner URL marks the selected cell,
 * and the owned-banner list, which fills the grid and ends the loading overlay. Tapping a cell
 * sends setTeamBanner; on success the response is posted on EventBus as event 119, RESULT_OK is
 * set and the screen closes.
 */
package com.alranix.drivepro.pages.bannerMarket;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventMessage;

import com.prirevio.library.widget.EEmptyView;
import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.iterface.OnRecyclerItemClickListener;
import com.alranix.drivepro.model.TeamBanner;
import com.alranix.drivepro.model.TeamBaseInfo;
import com.alranix.drivepro.pages.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExistingBannerActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ExistingBannerAdapter adapter;
    private EEmptyView emptyView;
    /**
     * The same list the adapter shows; item clicks index into it, so it is replaced together with
     * the adapter's data.
     */
    private List<TeamBanner> banners;
    public long quqiId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.quqi_gallery_layout;
    }

    @Override
    protected void loadData() {
        showLoadingOverlay();
        // Both requests run in parallel; only the banner list controls the overlay, so a failed
        // base-info request just leaves nothing marked, without any message.
        loadTeamBanner();
        RequestController.INSTANCE.getExistingBanner(quqiId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse ESResponse, boolean isCache) {
                hideLoadingOverlay();
                banners = (List) ESResponse.data;

                // An empty or missing list only shows the empty view; the adapter keeps any
                // earlier items.
                if (banners != null && banners.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    adapter.setBanners(banners);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onException(Throwable throwable, String msg) {
                hideLoadingOverlay();
                showToastOrFallback(msg, "获取失败");
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadingOverlay();
                showToast(msg);
            }
        });
    }

    public void loadTeamBanner() {
        RequestController.INSTANCE.getTeamBaseInfo(quqiId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse ESResponse, boolean isCache) {
                TeamBaseInfo teamBaseInfo = (TeamBaseInfo) ESResponse.data;
                if (teamBaseInfo != null &&
                        !TextUtils.isEmpty(teamBaseInfo.bannerUrl)) {
                    adapter.setSelectedUrl(teamBaseInfo.bannerUrl);
                }
            }

            @Override
            public void onException(Throwable throwable, String msg) {
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    @Override
    protected void initAdapter() {
        // A missing extra leaves quqiId at 0, which is still sent with every request.
        if (getIntent() != null) {
            quqiId = getIntent().getLongExtra("QUQI_ID", 0L);
        }
        adapter = new ExistingBannerAdapter(context, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // Clicks are detected by a touch listener on the RecyclerView; positions outside the
        // loaded list are ignored.
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(View view, int position) {
                if (banners != null && banners.size() > position) {
                    setTeamBanner(banners.get(position).getId());
                }
            }
        });
    }

    public void setTeamBanner(String id) {
        // The loading dialog stays until one of the three callbacks dismisses it.
        showLoading("设置中...");
        RequestController.INSTANCE.setTeamBanner(quqiId, id, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse ESResponse, boolean isCache) {
                dismissLoading();

                // The event carries the server response data unchanged; the screen closes only on
                // success, while failures keep it open with a toast.
                EventBus.getDefault().post(new EventMessage(119, ESResponse.data));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onException(Throwable throwable, String msg) {
                dismissLoading();
                showToastOrFallback(msg, "获取失败");
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }
        });
    }

    @Override
    protected void initViews() {
        toolbar.setTitle("群组特色封面");
        emptyView = findViewById(R.id.empty_view);
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
    }
}
