/*
 * Base fragment that inflates getLayoutId once per instance and keeps the view in rootView, so a
 * later onCreateView returns the same view instead of inflating again. Every onCreateView call
 * still runs initViews, initData and initListeners in that order, so these must cope with running
 * again on the kept view.
 */
package com.prirevio.filepicker.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public Context context;
    public View rootView; // 布局View，保存以避免重复加载

    // ==================== 抽象方法 ====================

    /**
     * 获取布局资源ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化监听器
     */
    protected abstract void initListeners();

    // ==================== 生命周期方法 ====================

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Refreshed on each onCreateView from the current host.
        context = getContext();
        if (rootView == null) {
            // Inflated without attaching, because the container attaches the returned view.
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        initViews();
        initData();
        initListeners();
        return rootView;
    }
}
