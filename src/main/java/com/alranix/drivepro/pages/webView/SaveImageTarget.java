/*
 * Receives an image that ImageLoader has downloaded to a file after a long-press save. It copies
 * the file into the app's pictures directory under a generated name and broadcasts a media scan
 * for the copy. The activity supplies the toasts and the Context.
 */
package com.alranix.drivepro.pages.webView;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.env.FileUtils;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import java.io.File;

class SaveImageTarget extends CustomTarget<File> {
    final OuterWebPageActivity activity;
    final String url;

    SaveImageTarget(OuterWebPageActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        saveFile(resource, transition);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }

    public void saveFile(File file, Transition<? super File> transition) {
        // A missing, non-regular or zero-length download counts as a failure, and nothing is
        // copied.
        if (file == null || !file.isFile() || !file.exists() || file.length() <= 0) {
            activity.showToast("保存失败");
            return;
        }

        String suffixName = null;
        // The last six characters of the URL are lowercased and passed to FileUtils.getExtension;
        // for example, a URL ending in cat.PNG passes at.png. A URL of six or fewer characters, or
        // an empty result, falls back to jpg.
        if (url != null && url.length() > 6) {
            suffixName = url.substring(url.length() - 6).toLowerCase();
            suffixName = FileUtils.getExtension(suffixName);
        }
        if (TextUtils.isEmpty(suffixName)) {
            suffixName = "jpg";
        }
        String fullPath = FileUtils.getValidPath(FileUtils.getPicturesAppDir(),
                FileUtils.createFileName(0) + "." + suffixName, true);
        FileUtils.copyFile(file.getAbsolutePath(), fullPath);

        activity.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fullPath))));
        activity.showToast("保存成功");
    }
}
