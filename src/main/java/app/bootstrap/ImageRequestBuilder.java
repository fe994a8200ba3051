/*
 * A Glide request for Drawables whose chained calls keep the ImageRequestBuilder type, so a caller
 * can keep one and pass it to another request's thumbnail, error or fallbackTo. Every override
 * calls the Glide method and casts its result back. The cast relies on the parent returning this
 * builder or a copy of the same class. Instances are made only inside this package, by
 * ImageRequestManager.asDrawable.
 */
package app.bootstrap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import java.io.File;
import java.net.URL;

/**
 * 加载 Drawable 的 Glide 请求，链式调用的返回值仍是 ImageRequestBuilder，
 * 以便调用方保存后再作为另一请求的 thumbnail 或 error 使用
 */
public class ImageRequestBuilder extends RequestBuilder<Drawable> {

    /**
     * Fixes the resource class to Drawable, so every load decodes to a Drawable whatever the
     * model.
     */
    ImageRequestBuilder(Glide glide, RequestManager requestManager, Context context) {
        super(glide, requestManager, Drawable.class, context);
    }

    /**
     * Takes any model Glide can load, such as a GlideUrl; when the argument's static type matches
     * a typed overload below, Java picks that one instead.
     */
    @Override
    public ImageRequestBuilder load(Object model) {
        return (ImageRequestBuilder) super.load(model);
    }

    @Override
    public ImageRequestBuilder load(String url) {
        return (ImageRequestBuilder) super.load(url);
    }

    @Override
    public ImageRequestBuilder load(Uri uri) {
        return (ImageRequestBuilder) super.load(uri);
    }

    @Override
    public ImageRequestBuilder load(File file) {
        return (ImageRequestBuilder) super.load(file);
    }

    @Override
    public ImageRequestBuilder load(Integer resourceId) {
        return (ImageRequestBuilder) super.load(resourceId);
    }

    @Override
    public ImageRequestBuilder load(URL url) {
        return (ImageRequestBuilder) super.load(url);
    }

    @Override
    public ImageRequestBuilder load(byte[] model) {
        return (ImageRequestBuilder) super.load(model);
    }

    @Override
    public ImageRequestBuilder load(Bitmap bitmap) {
        return (ImageRequestBuilder) super.load(bitmap);
    }

    @Override
    public ImageRequestBuilder load(Drawable drawable) {
        return (ImageRequestBuilder) super.load(drawable);
    }

    /**
     * A signature changes the cache key, so the same model is fetched again when its signature
     * differs.
     */
    @Override
    public ImageRequestBuilder signature(Key signature) {
        return (ImageRequestBuilder) super.signature(signature);
    }

    @Override
    public ImageRequestBuilder placeholder(int resourceId) {
        return (ImageRequestBuilder) super.placeholder(resourceId);
    }

    @Override
    public ImageRequestBuilder placeholder(Drawable drawable) {
        return (ImageRequestBuilder) super.placeholder(drawable);
    }

    @Override
    public ImageRequestBuilder error(int resourceId) {
        return (ImageRequestBuilder) super.error(resourceId);
    }

    @Override
    public ImageRequestBuilder error(Drawable drawable) {
        return (ImageRequestBuilder) super.error(drawable);
    }

    /**
     * The error builder runs only if this request fails; being typed RequestBuilder<Drawable>,
     * another ImageRequestBuilder fits here.
     */
    @Override
    public ImageRequestBuilder error(RequestBuilder<Drawable> errorBuilder) {
        return (ImageRequestBuilder) super.error(errorBuilder);
    }

    /** 本请求失败时改用 backup 请求 */
    public ImageRequestBuilder fallbackTo(RequestBuilder<Drawable> backup) {
        // Same as error(backup): backup runs with its own model and options when this load fails.
        return error(backup);
    }

    /**
     * The thumbnail request runs alongside this one and its image shows until the full image
     * arrives.
     */
    @Override
    public ImageRequestBuilder thumbnail(RequestBuilder<Drawable> thumbnailRequest) {
        return (ImageRequestBuilder) super.thumbnail(thumbnailRequest);
    }

    /**
     * The strategy decides whether source data, the decoded result, both or neither are kept on
     * disk.
     */
    @Override
    public ImageRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImageRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public ImageRequestBuilder priority(Priority priority) {
        return (ImageRequestBuilder) super.priority(priority);
    }

    @Override
    public ImageRequestBuilder skipMemoryCache(boolean skip) {
        return (ImageRequestBuilder) super.skipMemoryCache(skip);
    }

    @Override
    public ImageRequestBuilder apply(BaseRequestOptions<?> options) {
        return (ImageRequestBuilder) super.apply(options);
    }
}
