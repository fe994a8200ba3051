/*
 * Shares a local image or a link card to QQ through the Tencent SDK from the given activity. For a
 * link, shareLink loads the thumbnail as a bitmap, saves it under the image directory and passes
 * the file path to shareToQq. If the load fails or the bitmap is already recycled, the link is
 * shared without an image.
 */
package app.env;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.bootstrap.ImageLoader;

import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.R;
import com.alranix.drivepro.model.ShareConfig;
import com.tencent.tauth.Tencent;

import java.io.File;

import imaging.BitmapSaver;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import share.ShareListener;

public class ShareHelper {
    private Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * share image to qq.
     *
     * @param imagePath image to share.
     */
    public void shareImageToQq(String imagePath) {
        if (activity == null) {
            return;
        }
        if (imagePath == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("imageLocalUrl", imagePath);
        bundle.putString("appName", activity.getString(R.string.app_name));
        bundle.putInt("req_type", 5);
        bundle.putInt("cflag", 2);
        // A new Tencent instance is created for each share from the app id resource, the
        // application context and the file provider authority.
        Tencent mTencent = Tencent.createInstance(activity.getString(R.string.qq_app_id), MyAppAgent.getInstance().asApplication(), "com.alranix.drivepro.fileProvider");
        mTencent.shareToQQ(activity, bundle, new ShareListener(activity));
    }

    private void shareToQq(ShareConfig shareConfig, String imageUrl) {
        if (activity == null || shareConfig == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Unlike shareImageToQq's request type 5, this sends type 1 with title, summary and target
        // link taken from the config. imageUrl is omitted entirely when null.
        bundle.putInt("req_type", 1);
        bundle.putString("title", shareConfig.title);
        bundle.putString("summary", shareConfig.description);
        bundle.putString("targetUrl", shareConfig.url);
        if (imageUrl != null) {
            bundle.putString("imageUrl", imageUrl);
        }
        bundle.putString("appName", activity.getString(R.string.app_name));
        bundle.putInt("cflag", 2);
        Tencent mTencent = Tencent.createInstance(activity.getString(R.string.qq_app_id), MyAppAgent.getInstance().asApplication(), "com.alranix.drivepro.fileProvider");
        mTencent.shareToQQ(activity, bundle, new ShareListener(activity));
    }

    public void shareLink(ShareConfig shareConfig) {
        if (activity == null || shareConfig == null) {
            return;
        }
        // skipMemoryCache(true) keeps the thumbnail from being taken from the in-memory cache.
        ImageLoader.with(MyAppAgent.getInstance().asApplication()).asBitmap().load(shareConfig.resThumb).skipMemoryCache(true).into(new CustomTarget() {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                Bitmap bitmap = (Bitmap) resource;
                handleBitmap(bitmap, transition);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(Drawable placeholder) {
                // A failed thumbnail load still shares the link, only without an image.
                shareToQq(shareConfig, null);
            }

            public void handleBitmap(Bitmap bitmap, Transition transition) {
                if (!bitmap.isRecycled()) {
                    // 保存图片到本地
                    File imageFile = new File(FileUtils.getValidPath(FileUtils.getImageDir(), "" + System.currentTimeMillis()));
                    // The file is named by the current time in milliseconds with no extension. It
                    // is written before the bitmap is recycled, and after recycling only the saved
                    // path is used.
                    BitmapSaver.save(bitmap, imageFile);
                    bitmap.recycle();
                    shareToQq(shareConfig, imageFile.getAbsolutePath());
                } else {
                    shareToQq(shareConfig, null);
                }
            }
        });
    }
}
