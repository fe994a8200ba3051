/*
 * Turns a list of files into SelectMedia entries of one media kind and opens the matching page:
 * picture preview, video player or audio player. The kind comes from mediaType (0 pictures, 1
 * video, 2 audio). It, fileMode, requestToken and squareId are set through the chained setters
 * before openFiles or openSingleFile, because openMedia reads them when it starts a page. The
 * whole entry list is handed over as JSON in PreviewDataCache, under a key for each kind, while
 * the chosen entry travels in intent extras. Unless openFiles is forced, a PathLoader listener
 * first updates mode and token, then calls openMedia.
 */
package com.alranix.drivepro.pages.docPreview;

import android.app.Activity;

import app.env.DeviceUtils;
import app.env.PreviewDataCache;
import app.filetype.FileTypeSets;
import app.session.AccountManager;
import app.session.SessionState;
import app.util.IntentBuilder;

import toast.ToastUtils;

import com.prirevio.filepicker.util.GsonHelper;
import com.google.gson.reflect.TypeToken;
import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.R;
import com.alranix.drivepro.model.SelectMedia;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.pages.docPreview.audioPlayer.AudioPlayerActivity;
import com.alranix.drivepro.pages.docPreview.picturePreview.PicturePreviewPage;
import com.alranix.drivepro.pages.docPreview.videoPlayer.VideoPlayerActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import pathloader.PathLoader;

/**
 * 打开媒体文件 - 图片、音频、视频等在新页面打开
 */
public class OpenMediaUtil {
    /**
     * Decides which files count as media in openFiles and which page openMedia starts; it defaults
     * to 0, the picture branch.
     */
    private int mediaType;
    /**
     * Passed to PathLoader and put into every started page's intent; it is replaced by the mode
     * the PathLoader listener returns.
     */
    private int fileMode = 1;
    /**
     * Set by setRequestToken, then overwritten by the listener's result before openMedia puts it
     * into the intent.
     */
    private String requestToken;
    /**
     * True only after openSingleFile, and openFiles resets it; the video player receives it as
     * NEED_UPDATE_PLAY_LIST_SIZE.
     */
    private boolean singleFile;
    private String squareId;
    private Activity activity;

    public OpenMediaUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the PathLoader for the given ids with the current mode and token. On this path
     * nothing opens until its listener fires, and the listener passes the captured list and index
     * on to onPickerResult.
     */
    private void showPicker(long quqiId, long nodeId, int pickIndex, List<SelectMedia> selectMedia) {
        new PathLoader.PathLoaderBuilder(activity, quqiId, nodeId)
                .setFileMode(fileMode)
                .setRequestToken(requestToken)
                .setListener((data, fileMode, requestToken) ->
                        onPickerResult(selectMedia, pickIndex, data, fileMode, requestToken))
                .build();
    }

    /**
     * Removes the picture list that openMedia stores for the picture preview page.
     */
    public static void clearPictureCache() {
        PreviewDataCache.getInstance().removeData("open_picture_files_KEY");
    }

    public static OpenMediaUtil create(Activity activity) {
        return new OpenMediaUtil(activity);
    }

    /**
     * Shorthand for loadPictureFiles(true).
     */
    public static List<SelectMedia> loadPictureFilesKeeping() {
        return loadPictureFiles(true);
    }

    /**
     * Reads the JSON picture list written by openMedia and decodes it with Gson into SelectMedia
     * items; a null decode becomes a new empty list. When keepTemp is true and data was decoded,
     * the same list is also written under the video key through saveVideoFiles, so a later
     * loadVideoFiles returns these entries.
     */
    public static List<SelectMedia> loadPictureFiles(boolean keepTemp) {
        String dataStr = PreviewDataCache.getInstance().getData("open_picture_files_KEY");
        Type type = new TypeToken<List<SelectMedia>>(){}.getType();
        List<SelectMedia> data = GsonHelper.getInstance().fromJsonType(dataStr, type);
        if (data == null) {
            data = new ArrayList<>();
        } else {
            if (keepTemp) {
                saveVideoFiles(data);
            }
        }
        return data;
    }

    /**
     * Decodes the video key the same way as loadPictureFiles, and a null result becomes an empty
     * list, so callers never receive null.
     */
    public static List<SelectMedia> loadVideoFiles() {
        String dataStr = PreviewDataCache.getInstance().getData("open_video_files_KEY");
        Type type = new TypeToken<List<SelectMedia>>(){}.getType();
        List<SelectMedia> data = GsonHelper.getInstance().fromJsonType(dataStr, type);
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * Null or empty input returns early and leaves any earlier video list in the cache as it was.
     * Otherwise a copy of the list is serialized and replaces the stored one.
     */
    public static void saveVideoFiles(List<SelectMedia> videoFiles) {
        if (videoFiles == null || videoFiles.isEmpty()) {
            return;
        }
        List<SelectMedia> list = new ArrayList<>(videoFiles);
        String dataStr = GsonHelper.getInstance().toJson(list);
        PreviewDataCache.getInstance().saveData("open_video_files_KEY", dataStr);
    }

    /**
     * Adopts the loader's mode and token so that openMedia puts the updated values into the
     * intent, then opens the entry at pickedIndex.
     */
    private void onPickerResult(List<SelectMedia> selectMedia, int pickedIndex,
                                boolean data, int mode, String requestToken) {
        fileMode = mode;
        this.requestToken = requestToken;
        openMedia(selectMedia, pickedIndex);
    }

    /**
     * Sets the session flag first, then branches on mediaType, and a type other than 0, 1 or 2
     * starts no page. The audio and video pages get the picked entry's ids and title, while the
     * picture page gets only an index into the cached list.
     */
    private void openMedia(List<SelectMedia> selectMedia, int pickedIndex) {
        // A negative index opens nothing and leaves the session flag unchanged.
        if (pickedIndex < 0) return;
        SessionState.getInstance().mediaPreviewOpened = true;
        switch (mediaType) {
            case 2:
                SelectMedia pickedAudio = selectMedia.get(pickedIndex);
                // 跳转到音频页
                PreviewDataCache.getInstance().saveData("open_audio_files_KEY", GsonHelper.getInstance().toJson(selectMedia));
                IntentBuilder.create()
                        .putLong("QUQI_ID", pickedAudio.getQuqiId())
                        .putLong("NODE_ID", pickedAudio.getNodeId())
                        .putString("DIR_NAME", pickedAudio.getTitle())
                        .putString("REQUEST_TOKEN", requestToken)
                        .putInt("fileMode", fileMode)
                        .putString("SQUARE_ID", squareId)
                        .startActivityTo(activity, AudioPlayerActivity.class);
                break;
            case 1:
                // 跳转到视频页
                if (!DeviceUtils.isDeviceSupported()) {
                    ToastUtils.showToast(MyAppAgent.getInstance().asApplication(), "暂不支持该设备");
                    return;
                }
                SelectMedia pickedVideo = selectMedia.get(pickedIndex);
                PreviewDataCache.getInstance().saveData("open_video_files_KEY", GsonHelper.getInstance().toJson(selectMedia));
                IntentBuilder.create()
                        .putLong("QUQI_ID", pickedVideo.getQuqiId())
                        .putLong("NODE_ID", pickedVideo.getNodeId())
                        .putString("DIR_NAME", pickedVideo.getTitle())
                        .putString("REQUEST_TOKEN", requestToken)
                        .putInt("fileMode", fileMode)
                        .putBoolean("NEED_UPDATE_PLAY_LIST_SIZE", singleFile)
                        .putString("SQUARE_ID", squareId)
                        .startActivityTo(activity, VideoPlayerActivity.class);
                break;
            case 0:
                PreviewDataCache.getInstance().saveData("open_picture_files_KEY", GsonHelper.getInstance().toJson(selectMedia));
                IntentBuilder.create()
                        .putInt("open_pic_index", pickedIndex)
                        .putInt("fileMode", fileMode)
                        .putString("REQUEST_TOKEN", requestToken)
                        .putString("SQUARE_ID", squareId)
                        .startActivityTo(activity, PicturePreviewPage.class);
                break;
        }
    }

    /**
     * Non-forced variant, so the opening always goes through showPicker first.
     */
    public void openFilesWithPicker(long quqiId, long nodeId, List<FileData> fileDataList) {
        openFiles(quqiId, nodeId, fileDataList, false);
    }

    /**
     * Returns early on a missing activity, an empty list or a banned team (with a toast). Deleted
     * files and files of another kind are skipped, and the target's position is found among the
     * kept entries.
     */
    public void openFiles(long quqiId, long nodeId, List<FileData> fileDataList, boolean forceOpen) {
        if (activity == null || fileDataList == null || fileDataList.isEmpty()) {
            return;
        }
        Team team = AccountManager.getInstance().findTeam(quqiId);
        if (team != null && team.isBanned()) {
            ToastUtils.showToastRes(activity, R.string.quqi_banned);
            return;
        }
        singleFile = false;
        List<SelectMedia> selectMediaList = new ArrayList<>();
        boolean flag = true;
        int selectedIndex = 0;
        for (int i = 0; i < fileDataList.size(); i++) {
            FileData file = fileDataList.get(i);
            if (file.isDeleted()) {
                continue;
            }
            boolean isMedia = false;
            switch (mediaType) {
                case 0:
                    isMedia = file.isImg;
                    break;
                case 1:
                    isMedia = file.isVideo;
                    break;
                case 2:
                    isMedia = FileTypeSets.isAudioType(file.fileType);
                    break;
            }
            if (isMedia) {
                // selectedIndex counts kept entries until one has ids equal to quqiId and nodeId,
                // after which flag stays false. Example: kept A, B (the target), C → A raises the
                // index to 1, B matches, and index 1 points at B. If nothing matches, the index
                // ends equal to the list size.
                if (flag) {
                    flag = quqiId != file.quqiId || nodeId != file.nodeId;
                    if (flag) {
                        selectedIndex++;
                    }
                }
                SelectMedia selectMedia = new SelectMedia(file.quqiId, file.nodeId, file.getName(),
                        file.getExt(), file.size, file.updateCount);
                selectMediaList.add(selectMedia);
            }
        }
        // Also stops on an empty list (size 0 <= 0) and on a target that is absent or filtered
        // out.
        if (selectedIndex < 0 || selectMediaList.size() <= selectedIndex) {
            return;
        }
        if (forceOpen) {
            openMedia(selectMediaList, selectedIndex);
        } else {
            showPicker(quqiId, nodeId, selectedIndex, selectMediaList);
        }
    }

    /**
     * Opens one file without checking its type against mediaType. It builds a one-entry list from
     * ids and name only, uses index 0, and always goes through the loader.
     */
    public void openSingleFile(FileData fileData) {
        if (activity == null || fileData == null) {
            return;
        }
        Team team = AccountManager.getInstance().findTeam(fileData.quqiId);
        if (team != null && team.isBanned()) {
            ToastUtils.showToastRes(activity, R.string.quqi_banned);
            return;
        }
        singleFile = true;
        List<SelectMedia> selectMediaList = new ArrayList<>();
        SelectMedia selectMedia = new SelectMedia(fileData.quqiId, fileData.nodeId, fileData.getName());
        selectMediaList.add(selectMedia);
        showPicker(fileData.quqiId, fileData.nodeId, 0, selectMediaList);
    }

    public OpenMediaUtil setFileMode(int fileMode) {
        this.fileMode = fileMode;
        return this;
    }

    public OpenMediaUtil setMediaType(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public OpenMediaUtil setSquareId(String squareId) {
        this.squareId = squareId;
        return this;
    }

    public OpenMediaUtil setRequestToken(String requestToken) {
        this.requestToken = requestToken;
        return this;
    }
}
