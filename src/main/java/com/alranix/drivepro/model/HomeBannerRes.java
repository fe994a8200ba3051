/*
 * Wraps the list of banners in a response; banners stays null when the key is absent.
 */
package com.alranix.drivepro.model;

import java.io.Serializable;
import java.util.List;

public class HomeBannerRes implements Serializable {
    public List<HomeBanner> banners;
}
