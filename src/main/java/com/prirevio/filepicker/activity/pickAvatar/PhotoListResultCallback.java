/*
 * Ends PhotoListActivity with RESULT_OK once BitmapSaver finishes, returning the saved path on
 * success.
 */
package com.prirevio.filepicker.activity.pickAvatar;

import imaging.BitmapSaver;

import android.app.Activity;
import android.content.Intent;

import com.prirevio.filepicker.PickerResultBuilder;
import com.prirevio.filepicker.bean.BKFile;

class PhotoListResultCallback implements BitmapSaver.SaveCallback {
    final PhotoListActivity activity;
    final BKFile file;

    PhotoListResultCallback(PhotoListActivity activity, BKFile file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onSuccess(String path) {
        Intent intent = PickerResultBuilder.buildResult(path);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void error(String msg) {
        // On a compression error the original picture's path is returned instead, so a failure
        // still yields a result.
        Intent intent = PickerResultBuilder.buildResult(file.getPath());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
