/*
 * Handles a tap on a skin grid item. The two built-in skins apply at once. Any other skin requires
 * VIP type 4; it applies directly if already available, and otherwise its zip is copied from
 * assets asynchronously. Success and error go to the download callbacks, which keep this listener
 * so they can reach the page.
 */
package com.alranix.drivepro.pages.skin;

import com.prirevio.filepicker.util.AssetCopyUtil;
import com.alranix.drivepro.model.SkinRes;

import listener.OnItemClickListener;

import app.session.AccountManager;

import theme.ImageLoader;

class ItemClickListener implements OnItemClickListener {
    /**
     * Page whose adapter, context and UI helpers every branch here and in the downstream callbacks
     * use.
     */
    final SkinListPage page;

    ItemClickListener(SkinListPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(int position) {
        SkinRes res = page.adapter.getItem(position);
        // getItem returns null for an out-of-range position such as -1, so stale clicks are
        // ignored.
        if (res == null) {
            return;
        }
        String id = res.getId();
        if ("default".equals(id) || "default_dark".equals(id)) {
            page.applySkin(id);
            return;
        }
        // 其他皮肤仅对星耀会员开放
        if (AccountManager.getInstance().isVip() && AccountManager.getInstance().getVipType() == 4) {
            if (ImageLoader.isSkinAvailable(page.context, id)) {
                page.applySkin(id);
                return;
            }
            page.showLoading("⽪肤切换中...");
            AssetCopyUtil.copyAssetAsync(page, "skins", id + ".zip")
                    .subscribe(new SkinZipDownloadCallback(this, id), new SkinZipDownloadErrorCallback(this));

        } else {
            page.showToast("您还不是星耀会员");
        }
    }
}
