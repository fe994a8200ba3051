/*
 * Shows a team's administrators as a horizontal row of circular avatars and opens the admin picker
 * when the row is tapped. initAdapter reads the team id from the intent, converts the avatar size
 * and margin to pixels and draws an initial placeholder; loadData then fetches the admins and
 * redraws. When the picker returns, the page posts an event carrying the team id and redraws from
 * the JSON list it handed back. Every redraw goes through refreshAdmins, which clears the row
 * first.
 */
package com.alranix.drivepro.pages.teamSettings.adminManagement;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import app.event.EventMessage;

import com.alranix.drivepro.R;
import com.github.axet.androidlibrary.widgets.CircleImageView;
import com.google.gson.reflect.TypeToken;
import com.alranix.drivepro.databinding.AdminManagerLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.TeamMember;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.teamMember.setAdmin.SetAdminPage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.util.ActivityUtils;
import util.DensityUtils;
import app.util.IntentBuilder;

import app.bootstrap.ImageLoader;

import com.prirevio.filepicker.util.GsonHelper;

public class AdminManagementPage extends BaseActivity {
    private AdminManagerLayoutBinding binding;

    public long teamId;    // 群ID
    private List<TeamMember.Member> admins;
    /**
     * Defaults in dp; initAdapter replaces both with pixel values before any avatar is added.
     */
    private int itemSize = 48;
    private int itemMargin = 15;

    @Override
    protected View createContentView() {
        binding = AdminManagerLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbarBinding.toolbar);
        toolbar.setTitle("群管理员");
    }

    @Override
    protected void loadData() {
        RequestController.INSTANCE.getTeamAdmins(teamId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                // The request can finish after the page has closed, so the result is dropped
                // instead of touching its views.
                if (ActivityUtils.isInvalid(AdminManagementPage.this)) {
                    return;
                }

                TeamMember result = (TeamMember) response.data;
                if (result == null || result.members == null) {
                    return;
                }

                admins = result.members;
                refreshAdmins();
                // The row is made clickable here and in both failure paths, so the picker can be
                // opened even when the fetch failed.
                binding.contentLayout.setClickable(true);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showToast(errorMsg);
                binding.contentLayout.setClickable(true);
            }

            @Override
            public void onException(Throwable ex, String msg) {
                showToastOrFallback(msg, "网络异常，请稍后重试");
                binding.contentLayout.setClickable(true);
            }
        });
    }

    @Override
    protected void initAdapter() {
        if (getIntent() != null) {
            // Defaults to 0 when the extra is absent; the same key passes the id on to the picker.
            teamId = getIntent().getLongExtra("QUQI_ID", 0);
        }
        itemSize = DensityUtils.dp2px(context, 48.0F);
        itemMargin = DensityUtils.dp2px(context, 15.0F);

        refreshAdmins();
        binding.contentLayout.setClickable(false);
        binding.contentLayout.setOnClickListener((v) -> onAddAdminClick(v));
    }

    private void onAddAdminClick(View view) {
        // Request code 1 is what onActivityResult checks before reading the picker's result.
        IntentBuilder.create().putLong("QUQI_ID", teamId).startActivityForResult(this, SetAdminPage.class, 1);
    }

    /**
     * Always rebuilds from nothing. Three admins give three avatars plus a trailing admin icon,
     * while a null or empty list gives only the add icon.
     */
    private void refreshAdmins() {
        binding.contentLayout.removeAllViews();

        if (admins == null || admins.isEmpty()) {
            addPlaceholderView(true);
            return;
        }

        for (TeamMember.Member admin : admins) {
            addAdminAvatar(admin);
        }

        addPlaceholderView(false);
    }

    // 添加已选中的管理员头像
    public void addAdminAvatar(TeamMember.Member member) {
        // Skipped once the activity is finishing or destroyed, since redraws can come from
        // asynchronous callbacks.
        if (isDestroyed() || isFinishing()) { return; }
        if (member == null) { return; }

        CircleImageView imageView = new CircleImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
        params.setMarginStart(itemMargin);
        binding.contentLayout.addView(imageView, params);

        ImageLoader.with(context).load(member.avatar).placeholder(R.drawable.default_avatar).into(imageView);
    }

    // 空白占位/添加控件
    public void addPlaceholderView(boolean isEmpty) {
        if (isDestroyed() || isFinishing()) { return; }

        CircleImageView imageView = new CircleImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
        params.setMarginStart(itemMargin);
        binding.contentLayout.addView(imageView, params);

        // The isEmpty flag only changes the icon. Size and margin match the avatars, so the
        // placeholder lines up at the end of the row.
        imageView.setImageResource(isEmpty ? R.drawable.add_admin_icon : R.drawable.admin_avatar_icon);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != 1 || resultCode != RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }
        // Posted before the result is inspected, so listeners learn of the change even when the
        // picker returned no admins.
        EventBus.getDefault().post(new EventMessage(600, Long.valueOf(teamId)));

        String json = data.getStringExtra("SELECTED_DATA");
        // A missing or empty SELECTED_DATA means no admins are left, so the list is cleared and
        // only the add icon is drawn.
        if (json == null || json.isEmpty()) {
            if (admins != null) {
                admins.clear();
            }
            refreshAdmins();
            return;
        }

        admins = (List<TeamMember.Member>) GsonHelper.getInstance().fromJsonType(json, new TypeToken<List<TeamMember.Member>>() {}.getType());
        refreshAdmins();
    }
}
