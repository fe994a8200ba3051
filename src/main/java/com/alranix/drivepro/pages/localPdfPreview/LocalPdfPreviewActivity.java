/*
 * Shows a local PDF whose path arrives as the "file_path" intent extra, rendered by the PDFView in
 * the binding. createContentView inflates the layout, initViews wires the toolbar, and initAdapter
 * sets the file name as the title and starts rendering. onDestroy recycles the viewer before the
 * activity is torn down.
 */
package com.alranix.drivepro.pages.localPdfPreview;

import android.text.TextUtils;
import android.view.View;

import app.util.AppLogger;

import com.alranix.drivepro.databinding.LocalPdfPreviewLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;

import java.io.File;

import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import com.github.barteksc.pdfviewer.util.FitPolicy;

public class LocalPdfPreviewActivity extends BaseActivity {

    LocalPdfPreviewLayoutBinding binding;

    public String filePath;

    @Override
    protected View createContentView() {
        binding = LocalPdfPreviewLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initAdapter() {
        // With no intent extra or an empty path, nothing is loaded and the toolbar keeps its
        // default title. A path that is not an existing regular file still sets the title but
        // renders nothing.
        if (getIntent() != null) {
            filePath = getIntent().getStringExtra("file_path");
        }
        if (!TextUtils.isEmpty(filePath)) {
            File cacheFile = new File(filePath);
            toolbar.setTitle(cacheFile.getName());
            if (cacheFile.exists() && cacheFile.isFile()) {
                binding.pdfView
                        .fromFile(cacheFile)
                        .defaultPage(0)
                        .enableSwipe(true)
                        .scrollHandle(new DefaultScrollHandle(this))
                        .spacing(10)
                        .pageFitPolicy(FitPolicy.WIDTH) // 适应宽度
                        .onError(AppLogger::logError)
                        .onPageError((page, t) -> onRenderError(page, t))
                        .load();
            }
        }
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
    }

    @Override
    protected void onDestroy() {
        // Recycling happens before super.onDestroy, while the binding is still valid. The
        // isRecycled check skips the call if the viewer has already released its resources.
        if (binding != null && !binding.pdfView.isRecycled()) {
            binding.pdfView.recycle();
        }
        super.onDestroy();
    }

    /**
     * Only the throwable is logged; the index of the failing page is dropped.
     */
    private static void onRenderError(int page, Throwable t) {
        AppLogger.logError(t);
    }
}
