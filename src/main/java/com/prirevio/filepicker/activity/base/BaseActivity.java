/*
 * Base for the picker's activities, running a fixed startup order and sharing picker state. When
 * recreating, onCreate takes the FilePickerConfig from FileDataCache, and otherwise it uses the
 * singleton. It then calls super and onPreCreate, inflates the layout and wires EToolbar clicks
 * when getLayoutId is positive, seeds selectedList, and calls initData, initListeners and
 * initViews in that order. onSaveInstanceState puts the config back under the same cache key. It
 * also routes toolbar actions to overridable hooks, forwards configuration changes to
 * NightModeUtil, and lazily manages one loading dialog.
 */
package com.prirevio.filepicker.activity.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.prirevio.filepicker.R;
import com.prirevio.filepicker.config.FilePickerConfig;
import com.prirevio.filepicker.util.FileDataCache;
import com.prirevio.filepicker.util.NightModeUtil;
import com.prirevio.library.widget.EToolbar;
import com.prirevio.library.widget.iosLoading.NewIOSLoading;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity基类 - 提供统一的生命周期管理和通用功能
 */
public abstract class BaseActivity extends AppCompatActivity implements EToolbar.OnToolbarClickListener {

    protected Context context;                // 上下文环境
    protected FilePickerConfig config;      // 图片选择配置
    protected List selectedList;                // 已选中的文件列表
    protected EToolbar toolbar;       // 自定义标题栏
    protected NewIOSLoading loadingDialog;  // Loading对话框
    private Configuration lastConfig;        // 上次记录的Configuration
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
     * 初始化监听器
     */
    protected abstract void initListeners();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    // ==================== 生命周期方法 ====================

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 如果存在缓存
        if (savedInstanceState != null) {
            // The cached config is removed right after reading, so each saved state is used once,
            // and if the cache yields null the singleton below is used.
            config = FileDataCache.getInstance(this).getConfig("PictureSelectorConfig");
            FileDataCache.getInstance(this).remove("PictureSelectorConfig");
        }
        if (config == null)
            config = FilePickerConfig.getInstance();

        int themeColor = config.themeColor;
        super.onCreate(savedInstanceState);
        context = this;

        // Runs after super.onCreate but before setContentView and initData, so subclasses can
        // restore fields or adjust the window first.
        onPreCreate(savedInstanceState);

        int layoutId = getLayoutId();
        // A layout id of 0 or less skips both setContentView and the toolbar, and a layout without
        // bk_default_toolbar leaves toolbar null.
        if (layoutId > 0) {
            setContentView(layoutId);
            toolbar = findViewById(R.id.bk_default_toolbar);
            if (toolbar != null) {
                toolbar.setToolbarClickListener(this);
            }
        }

        // 初始化已选文件
        selectedList = config.selectedFiles;
        // selectedList is the config's own list object unless that is null or sortMode is 1, so
        // only in the shared case do changes here also change config.selectedFiles.
        if(selectedList==null)
            selectedList = new ArrayList();
        if(config.sortMode==1)
            selectedList = new ArrayList();

        // initViews runs last, after data and listeners are set up.
        initData();
        initListeners();
        initViews();
    }

    /**
     * setContentView前调用
     */
    protected void onPreCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read-and-remove in onCreate under the same key.
        FileDataCache.getInstance(this).putConfig("PictureSelectorConfig", config);
    }

    @Override
    public void onToolbarClick(int action) {
        // Actions 0 and 1 exit, 2 goes to onToolbarExtra, and 3 and 4 go to onToolbarAction, while
        // any other value is ignored.
        switch (action){
            case 0:
            case 1:
                exitActivity();
                return;
            case 2:
                onToolbarExtra();
                return;
            case 3:
            case 4:
                onToolbarAction();
                return;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration是否变化
        NightModeUtil.applyNightModeChange(this, lastConfig, newConfig);
        // A copy is kept so the remembered state stays fixed for the next comparison.
        lastConfig = new Configuration(newConfig); // 更新记录的Configuration
    }

    // ==================== 工具方法 ====================

    /**
     * 退出当前Activity
     */
    protected void exitActivity() {
        finish();
    }

    /**
     * Toolbar扩展按钮点击事件
     */
    protected void onToolbarExtra() {
    }

    /**
     * Toolbar操作按钮点击事件
     */
    protected void onToolbarAction() {
    }

    /**
     * 显示加载Loading
     */
    public void showLoading(String hintText) {
        // Skipped while finishing, so no dialog is shown on a closing activity.
        if (isFinishing()) {
            return;
        }
        // 创建首次调用
        if(loadingDialog == null) {
            // The dialog is built only once, so hintText takes effect on the first call only and
            // later messages are ignored.
            loadingDialog = new NewIOSLoading.Builder(context)
                    .setMessage(hintText)
                    .build();
        }

        // Repeated calls while the dialog is visible do nothing.
        if(!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载Loading
     */
    public void hideLoading() {
        if (isFinishing()) {
            return;
        }

        // Does nothing if showLoading never built the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
