/*
 * Groups the inputs for one share action: link, title, description, a thumbnail given as URL,
 * resource id or bitmap, and flags.
 */
package com.alranix.drivepro.model;

import android.graphics.Bitmap;

public class ShareConfig {

    public String thumbUrl;
    public int resThumb = -1;
    public String url;
    public String title;
    public String description;
    public boolean isTimeLine;
    public int operateType;
    public Bitmap shareImg;

}
