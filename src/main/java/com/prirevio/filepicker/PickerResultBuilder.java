package com.prirevio.filepicker;

import android.content.Context;
import android.content.Intent;

import com.prirevio.filepicker.bean.BKFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the result Intent that the picker activities hand back with setResult, and reads it on
 * the caller's side. Two kinds of result:
 * - a single path (camera, crop, avatar);
 * - the selected files with the upload target: quqiId (location) and nodeId (folder). The picker
 *   config keeps these two in minDuration and maxDuration. A result without them reads as -1.
 */
public class PickerResultBuilder {

    private static final String EXTRA_PATH = "PICKER_RESULT_PATH";
    private static final String EXTRA_FILES = "PICKER_RESULT_FILES";
    private static final String EXTRA_QUQI_ID = "PICKER_RESULT_QUQI_ID";
    private static final String EXTRA_NODE_ID = "PICKER_RESULT_NODE_ID";

    /** Result holding one file path. */
    public static Intent build(String path) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PATH, path);
        return intent;
    }

    public static Intent buildResult(String path) {
        return build(path);
    }

    /**
     * Result holding the selected files and the upload target.
     *
     * @param quqiId        target location id
     * @param nodeId        target folder id
     * @param selectedFiles the picked files (BKFile travels as a Parcelable)
     */
    public static Intent build(Context context, long quqiId, long nodeId, List<BKFile> selectedFiles) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(EXTRA_FILES,
                selectedFiles == null ? new ArrayList<>() : new ArrayList<>(selectedFiles));
        intent.putExtra(EXTRA_QUQI_ID, quqiId);
        intent.putExtra(EXTRA_NODE_ID, nodeId);
        return intent;
    }

    public static Intent buildResultIntent(Context context, long quqiId, long nodeId, List<BKFile> selectedFiles) {
        return build(context, quqiId, nodeId, selectedFiles);
    }

    /** The single path, or null when the result holds none. */
    public static String getPath(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_PATH);
    }

    public static String getPickedPath(Intent data) {
        return getPath(data);
    }

    /**
     * The selected files; never null. They are handed over once: the host activity passes each
     * result to its fragments before reading it itself, so the first reader takes the files and
     * later readers of the same result get an empty list (one upload per pick).
     */
    public static List<BKFile> getFiles(Context context, Intent data) {
        List<BKFile> files = data == null ? null : data.getParcelableArrayListExtra(EXTRA_FILES);
        if (data != null) data.removeExtra(EXTRA_FILES);
        return files == null ? new ArrayList<>() : files;
    }

    public static List<BKFile> getPickedFiles(Context context, Intent data) {
        return getFiles(context, data);
    }

    public static List<BKFile> getSelectedFiles(Context context, Intent data) {
        return getFiles(context, data);
    }

    public static long getQuqiId(Context context, Intent data) {
        return data == null ? -1 : data.getLongExtra(EXTRA_QUQI_ID, -1);
    }

    public static long getPickedQuqiId(Context context, Intent data) {
        return getQuqiId(context, data);
    }

    public static long getNodeId(Context context, Intent data) {
        return data == null ? -1 : data.getLongExtra(EXTRA_NODE_ID, -1);
    }

    public static long getPickedNodeId(Context context, Intent data) {
        return getNodeId(context, data);
    }
}
