/*
 * Receives the outcome of BitmapSaver.save for OpenCameraActivity and ends that activity with
 * RESULT_OK either way, carrying the saved path on success.
 */
package com.prirevio.filepicker.activity;

import imaging.BitmapSaver;

import android.app.Activity;
import android.content.Intent;

import com.prirevio.filepicker.PickerResultBuilder;

class CropCallback implements BitmapSaver.Callback {
    final String originalPath;
    final OpenCameraActivity activity;

    CropCallback(OpenCameraActivity openCameraActivity, String originalPath) {
        activity = openCameraActivity;
        this.originalPath = originalPath;
    }

    @Override
    public void onSuccess(String path) {
        Intent i = PickerResultBuilder.build(path);
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

    /**
     * An error still reports RESULT_OK, falling back to the unsaved source path that was given at
     * construction.
     */
    @Override
    public void error(String msg) {
        Intent i = PickerResultBuilder.build(originalPath);
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }
}
