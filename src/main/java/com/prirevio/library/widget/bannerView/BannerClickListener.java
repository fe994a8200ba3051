/*
 * Callback that receives the BannerItem of a tapped banner page.
 */
package com.prirevio.library.widget.bannerView;

public interface BannerClickListener {
    void onItemClick(BannerItem item);
}
