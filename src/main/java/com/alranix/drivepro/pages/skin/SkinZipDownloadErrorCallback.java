/*
 * Error consumer for the asset copy: it takes the Throwable, hides the loading indicator that
 * ItemClickListener showed, and shows a retry toast.
 */
package com.alranix.drivepro.pages.skin;

import io.reactivex.functions.Consumer;

class SkinZipDownloadErrorCallback implements Consumer {
    final ItemClickListener listener;

    SkinZipDownloadErrorCallback(ItemClickListener listener) {
        this.listener = listener;
    }

    public void onDownloadError(Throwable error) {
        listener.page.dismissLoading();
        listener.page.showToast("设置失败, 请重试");
    }

    @Override
    public void accept(Object o) {
        onDownloadError((Throwable) o);
    }
}
