/*
 * Starts image loads: with(context) wraps Glide's shared instance and that context's request
 * manager in an ImageRequestManager.
 */
package app.bootstrap;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * 图片加载入口，封装Glide
 * with(context) 返回绑定该上下文生命周期的 ImageRequestManager
 */
public abstract class ImageLoader {

    public static ImageRequestManager with(Context context) {
        return new ImageRequestManager(Glide.get(context), Glide.with(context), context);
    }
}
