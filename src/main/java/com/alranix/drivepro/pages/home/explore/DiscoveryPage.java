package com.alranix.drivepro.pages.home.explore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alranix.drivepro.databinding.DiscoveryTabLayoutBinding;
import com.alranix.drivepro.pages.base.BaseFragment;
import com.alranix.drivepro.pages.home.HomePage;

/**
 * The discovery tab (short drama). It shows the theatre WebView that HomePage creates and starts
 * loading when the app starts, so the page is ready when the tab opens. A failed load (HomePage
 * tags the WebView "error") shows the empty view; tapping it loads the page again.
 */
public class DiscoveryPage extends BaseFragment {

    private DiscoveryTabLayoutBinding binding;
    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DiscoveryTabLayoutBinding.inflate(inflater, container, false);
        if (getActivity() instanceof HomePage) {
            webView = ((HomePage) getActivity()).getWebView();
        }
        if (webView != null) {
            // The WebView belongs to HomePage; a recreated view takes it over from the old one.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            binding.rootContainer.addView(webView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        binding.emptyView.setMsg("加载失败，点击重试");
        binding.emptyView.setOnClickListener(v -> reload());
        updateEmptyView();
        return binding.getRoot();
    }

    private void reload() {
        if (webView == null) return;
        binding.emptyView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.reload();
    }

    /**
     * The empty view stands in for the WebView when there is none or its last load failed.
     */
    private void updateEmptyView() {
        if (binding == null) return;
        boolean failed = webView == null || "error".equals(webView.getTag());
        binding.emptyView.setVisibility(failed ? View.VISIBLE : View.GONE);
        if (webView != null) {
            webView.setVisibility(failed ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        updateEmptyView();
    }

    @Override
    public void onDestroyView() {
        // HomePage keeps the WebView; it leaves this page's views with them.
        if (webView != null && webView.getParent() == binding.rootContainer) {
            binding.rootContainer.removeView(webView);
        }
        binding = null;
        super.onDestroyView();
    }
}
