/*
 * Last step of a skin download: after unzipping it hides the loading indicator and applies the
 * skin id held by the zip callback, or shows a failure toast when no file list came back.
 */
package com.alranix.drivepro.pages.skin;

import java.util.List;

import app.env.ZipUtils;

class SkinApplyCallback implements ZipUtils.UnzipCallback {
    final SkinZipDownloadCallback zipCallback;

    SkinApplyCallback(SkinZipDownloadCallback zipCallback) {
        this.zipCallback = zipCallback;
    }

    @Override
    public void onUnzipComplete(List skinFilePaths) {
        final SkinListPage page = zipCallback.listener.page;
        page.dismissLoading();
        if (skinFilePaths == null)
            page.showToast("设置失败, 请重试");
        else
            page.applySkin(zipCallback.skinId);
    }
}
