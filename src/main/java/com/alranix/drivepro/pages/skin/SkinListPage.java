/*
 * Activity that lists skins in a three-column grid, checks the active one, and switches skins
 * through ItemClickListener. initViews builds the adapter over an empty list, initAdapter attaches
 * the listener, and loadData fills in the fixed entries and takes the selected id from
 * ImageLoader. applySkin stores the new id and recreates the activity.
 */
package com.alranix.drivepro.pages.skin;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import theme.ImageLoader;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.SkinRes;
import com.alranix.drivepro.pages.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SkinListPage extends BaseActivity {

    private RecyclerView recyclerView;

    private List skins;
    SkinListAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.skin_list_page;
    }

    @Override
    protected void initViews() {
        toolbar.setTitle("皮肤");
        recyclerView = findViewById(R.id.rv_history);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        skins = new ArrayList();
        adapter = new SkinListAdapter(context, skins);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initAdapter() {
        // Relies on initViews having created the adapter already; otherwise this dereferences
        // null.
        adapter.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    protected void loadData() {
        skins.add(new SkinRes("default", "默认", R.drawable.default_logo));
        skins.add(new SkinRes("default_dark", "黑色", R.drawable.default_dark_logo));

        skins.add(new SkinRes("chuntian", "雨过天青", R.drawable.chuntian_logo));
        adapter.setSkins(skins);
        String id = ImageLoader.getInstance(this).getSkinId();
        // An empty stored id means no skin was chosen, so the built-in entry that matches the
        // current night mode is checked instead.
        if ("".equals(id)) {
            if (ImageLoader.getInstance(this).isNightMode()) {
                adapter.setSelectedId("default_dark");
            } else {
                adapter.setSelectedId("default");
            }
        } else {
            adapter.setSelectedId(id);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void applySkin(String id) {
        showToast("切换成功");
        ImageLoader.getInstance(context).setSkinId(id);
        // Recreating rebuilds the activity so the newly saved skin id takes effect, and the window
        // animation set just before applies to that transition.
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.shareStyle);
            recreate();
        }
        adapter.setSelectedId(id);
    }
}
