/*
 * Banner entry holding an id, image URL, link URL and title; Lombok generates getId, and the two
 * URL getters return an empty string in place of null.
 */
package com.prirevio.library.widget.bannerView;

import lombok.Getter;

public class BannerItem {
    
    public BannerItem(String id, String imageUrl, String linkUrl, String title) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.title = title;
    }
    
    @Getter
    private String id;
    private String imageUrl;
    private String linkUrl;
    private String title;
    
    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }
    
    public String getLinkUrl() {
        return linkUrl == null ? "" : linkUrl;
    }
}
