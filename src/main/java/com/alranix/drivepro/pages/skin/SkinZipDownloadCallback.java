/*
 * Success consumer for the asset copy. It receives the copied zip path and reports failure when
 * the path is null; otherwise it extracts the zip and passes itself to SkinApplyCallback, so that
 * step can reach the page and the skin id.
 */
package com.alranix.drivepro.pages.skin;

import app.env.ZipUtils;

import io.reactivex.functions.Consumer;

class SkinZipDownloadCallback implements Consumer {
    final ItemClickListener listener;
    final String skinId;

    SkinZipDownloadCallback(ItemClickListener listener, String skinId) {
        this.listener = listener;
        this.skinId = skinId;
    }

    // String skinZipPath - 皮肤压缩包路径
    public void onSkinZipReady(String skinZipPath) {
        if (skinZipPath == null) {
            listener.page.dismissLoading();
            listener.page.showToast("设置失败, 请重试");
        } else
            ZipUtils.extractZipFromPath(skinZipPath, new SkinApplyCallback(this));
    }

    @Override
    public void accept(Object object) {
        onSkinZipReady((String) object);
    }
}
