/*
 * Hands out image requests for one context. Each load overload makes a fresh ImageRequestBuilder
 * through asDrawable and sets its model. asBitmap, asGif and asFile return Glide's own builders
 * for other result types. It also clears loads from a target or view and empties Glide's memory
 * and disk caches, moving each cache clear onto the thread Glide requires.
 */
package app.bootstrap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.net.URL;

/**
 * 一次图片请求的入口：load 系列返回 ImageRequestBuilder，as 系列交给 Glide 的 RequestManager，
 * 另外负责清理 Glide 的内存和磁盘缓存
 */
public class ImageRequestManager {

    private final Glide glide;
    private final RequestManager requestManager;
    private final Context context;

    ImageRequestManager(Glide glide, RequestManager requestManager, Context context) {
        this.glide = glide;
        this.requestManager = requestManager;
        this.context = context;
    }

    /**
     * Each call gives a new builder, so options set on one load never carry into the next.
     */
    public ImageRequestBuilder asDrawable() {
        return new ImageRequestBuilder(glide, requestManager, context);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return requestManager.asBitmap();
    }

    public RequestBuilder<GifDrawable> asGif() {
        return requestManager.asGif();
    }

    public RequestBuilder<File> asFile() {
        return requestManager.asFile();
    }

    public ImageRequestBuilder load(Object model) {
        return asDrawable().load(model);
    }

    public ImageRequestBuilder load(String url) {
        return asDrawable().load(url);
    }

    public ImageRequestBuilder load(Uri uri) {
        return asDrawable().load(uri);
    }

    public ImageRequestBuilder load(File file) {
        return asDrawable().load(file);
    }

    public ImageRequestBuilder load(Integer resourceId) {
        return asDrawable().load(resourceId);
    }

    public ImageRequestBuilder load(URL url) {
        return asDrawable().load(url);
    }

    public ImageRequestBuilder load(byte[] model) {
        return asDrawable().load(model);
    }

    public ImageRequestBuilder load(Bitmap bitmap) {
        return asDrawable().load(bitmap);
    }

    public ImageRequestBuilder load(Drawable drawable) {
        return asDrawable().load(drawable);
    }

    /** 模型可以是 GlideUrl、网址或资源id */
    public ImageRequestBuilder loadModel(Object model) {
        return load(model);
    }

    public ImageRequestBuilder loadFile(File file) {
        return load(file);
    }

    /**
     * Boxing with Integer.valueOf picks load(Integer), so the int is loaded as a resource id.
     */
    public ImageRequestBuilder loadResource(int resourceId) {
        return load(Integer.valueOf(resourceId));
    }

    /**
     * Cancels any load into the target and frees what it held.
     */
    public void clear(Target<?> target) {
        requestManager.clear(target);
    }

    public void clear(View view) {
        requestManager.clear(view);
    }

    /**
     * Glide 只允许在主线程清理内存缓存，其它线程调用时切到主线程执行
     */
    public void clearMemory() {
        // On the main thread the clear runs at once; from any other thread it is posted to the
        // main looper and runs later, so memory may still be filled when this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            glide.clearMemory();
        } else {
            new Handler(Looper.getMainLooper()).post(glide::clearMemory);
        }
    }

    /**
     * Glide 只允许在后台线程清理磁盘缓存，主线程调用时另起线程执行
     */
    public void clearDiskCache() {
        // On the main thread a new named thread does the clear, so this returns before the files
        // are gone; on any other thread it blocks until done.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(glide::clearDiskCache, "image-disk-cache-clear").start();
        } else {
            glide.clearDiskCache();
        }
    }
}
