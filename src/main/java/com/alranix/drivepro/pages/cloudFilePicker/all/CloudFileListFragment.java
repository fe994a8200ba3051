/*
 * Shows one folder of a team's cloud files as a paged list and lets the user pick one file, which
 * is handed back to the host activity as a result. initData reads the arguments, creates the
 * adapter and loads page 0. Each page reply goes through handleFileList, which merges it with
 * recent local cache records, sets each item's enabled state in prepareFileData, and then asks for
 * image and video thumbnails. Scrolling to the end loads the next page. Tapping a folder pushes a
 * new instance of this fragment, and tapping a file selects it so the confirm button can return
 * it.
 */
package com.alranix.drivepro.pages.cloudFilePicker.all;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.ChooseCloudFileFragmentLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.VipRightsConfig;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.model.fileList.FileListRes;
import com.alranix.drivepro.model.fileList.FileThumbnail;
import com.alranix.drivepro.pages.base.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.env.FileUrls;
import app.env.FileUtils;

import app.util.AppLogger;
import app.util.TimeFormatter;
import app.util.ViewUtils;

import app.filetype.FileIcons;
import app.filetype.FileTypeSets;

import app.session.AccountManager;

import cloud.CloudFile;
import app.cache.FileCache;

/**
 * The fields page, canLoadMore and selectionState are shared by the scroll listener, the network
 * callbacks and the selection code. Together they decide when another page may be requested.
 */
public class CloudFileListFragment extends BaseFragment {
    private int scene;  // 选择场景
    private long quqiId;
    private long nodeId;


    private List<FileData> fileList;
    /**
     * Cache records for this folder that handleFileList has not used yet. Records are removed from
     * this list once they are applied or once they are too old.
     */
    private List<CloudFile> dbFiles; // 缓存的文件记录

    private CloudFileListAdapter adapter;
    private ChooseCloudFileFragmentLayoutBinding binding;
    private LinearLayoutManager linearLayoutManager;

    private int page;
    /**
     * Any value above zero enables the confirm button and stops scroll-triggered paging.
     */
    private int selectionState = 0; // 0、未选择文件 ；1、已选择文件
    /**
     * Cleared while a page request is in flight. It is set back to true when a reply is handled or
     * a failure is reported.
     */
    private boolean canLoadMore = true;

    /**
     * Size limits in MB that prepareFileData uses to disable files that are too large. When it is
     * null, no size limit applies.
     */
    private VipRightsConfig.RightsConfig rightsConfig = null;  //自己的权益

    /**
     * needLoadFileList set to false makes the first initData skip the network load.
     */
    public static CloudFileListFragment newInstance(int scene, long quid, long nodeId, boolean needLoadFileList) {
        CloudFileListFragment fragment = new CloudFileListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CLOUD_FILE_PICKER_SCENE", scene);
        bundle.putLong("QUQI_ID", quid);
        bundle.putLong("NODE_ID", nodeId);
        bundle.putBoolean("is_load_data", needLoadFileList);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // updateSelectionUi runs here before initData has created the adapter, so only the confirm
        // button state is applied at this point.
        binding = ChooseCloudFileFragmentLayoutBinding.inflate(inflater, container, false);

        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        ViewUtils.prepareButton(binding.cornerTextView);
        binding.cornerTextView.setText(R.string.base_confirm);
        updateSelectionUi();

        initListeners();
        initData();
        return binding.getRoot();
    }

    /**
     * Must run after binding exists, because it attaches the adapter to the RecyclerView. It
     * replaces fileList and adapter each time it runs.
     */
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        scene = bundle.getInt("CLOUD_FILE_PICKER_SCENE", 0);
        quqiId = bundle.getLong("QUQI_ID");
        nodeId = bundle.getLong("NODE_ID");
        boolean needLoadFileList = bundle.getBoolean("is_load_data");

        fileList = new ArrayList<>();
        // The adapter is given the same list object as fileList, and later changes are pushed
        // through replaceFiles.
        adapter = new CloudFileListAdapter(context, (ArrayList<FileData>) fileList);
        binding.recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this::onItemClick);

        VipRightsConfig vipRightsConfig = AccountManager.getInstance().getVipRightsConfig();
        // The result may be null, and prepareFileData treats null as having no size limits.
        rightsConfig = VipRightsConfig.getRightByVip(vipRightsConfig, 4);


        if (needLoadFileList) {
            page = 0;
            loadFiles(page);
        } else {
            // Changes the stored arguments so that a later initData on this fragment, for example
            // when its view is created again, does load the list.
            bundle.putBoolean("is_load_data",true);

        }
    }

    private void onItemClick(int position) {
        FileData fileData = fileList.get(position);
        if (fileData.isDir()) {
            // Clears selection on this fragment, which is being replaced. The new fragment starts
            // with nothing selected.
            selectionState = 0;
            FragmentManager fm = getHostActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.setBreadCrumbTitle(fileData.getName());
            fragmentTransaction.replace(R.id.fragment_container,
                    CloudFileListFragment.newInstance(scene, quqiId, fileData.nodeId, true));
            fragmentTransaction.addToBackStack(null);
            // Each folder level is a separate back-stack entry with its own breadcrumb title. The
            // activity uses the entry count to decide between popping a level and closing.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            selectFile(fileData);
        }
    }

    private void onConfirmClick(View view) {
        FileData checkedFileData = null;
        // selectFile keeps at most one item checked, so the first checked item is the selection.
        for (FileData fileData : fileList) {
            if (!fileData.isChecked) {
                continue;
            }
            checkedFileData = fileData;
            break;
        }
        // Nothing is selected, so the picker stays open.
        if (checkedFileData == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("QUQI_ID", checkedFileData.quqiId);
        intent.putExtra("NODE_ID", checkedFileData.nodeId);
        intent.putExtra("FILE_NAME", checkedFileData.getName());
        intent.putExtra("FILE_TYPE", checkedFileData.fileType);
        intent.putExtra("FILE_SIZE", checkedFileData.size);
        intent.putExtra("FILE_THUMB", checkedFileData.iconUrl);
        getHostActivity().setResult(0, intent);
        getHostActivity().finish();
    }

    /**
     * The next page is requested only when scrolling is idle, no file is selected, no request is
     * pending, the list is not empty and the last item is fully visible.
     */
    protected void initListeners() {

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                if (selectionState != 0) {
                    return;
                }
                if (!canLoadMore) {
                    return;
                }
                if (adapter.getItemCount() <= 0) {
                    return;
                }
                int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                if (lastCompletelyVisibleItemPosition < adapter.getItemCount() - 1) {
                    return;
                }
                // Relabels the adapter's last item as loading. A failed load restores the label
                // through onPageLoadFailed, and an empty final page replaces it with the
                // end-of-list text.
                adapter.renameLastItem(getString(R.string.loading));
                // Blocks duplicate page requests; it is set back to true when the request completes.
                canLoadMore = false;
                page++;
                loadFiles(page);

            }
        });
        binding.cornerTextView.setOnClickListener(v -> onConfirmClick(v));
    }

    /**
     * Page 0 rebuilds the list, starting with cache records from the last 60 seconds. Later pages
     * only append files not already shown. Image and video ids are gathered as comma-separated
     * strings for the thumbnail requests.
     */
    public void handleFileList(FileListRes fileListRes) {
        // Cache records with a record time older than one minute before now are deleted and
        // ignored.
        long vaildTime = System.currentTimeMillis() - 60 * 1000;
        if (page == 0) {
            fileList.clear();
            dbFiles = FileCache.getInstance().queryFiles(quqiId, nodeId);
            if (dbFiles != null && !dbFiles.isEmpty()) {
                Iterator<CloudFile> iterator = dbFiles.iterator();
                while (iterator.hasNext()) {
                    CloudFile cloudFile = iterator.next();
                    // Stale records are removed from both the cache and dbFiles, so the merge loop
                    // below never sees them.
                    if (cloudFile.getRecordTime() < vaildTime) {
                        FileCache.getInstance().delete(cloudFile);
                        iterator.remove();
                    } else if (cloudFile.getOperationType() == 100) {
                        FileData fileData = new FileData(cloudFile.getQuqiId(), cloudFile.getNodeId(), cloudFile.getParentId(), cloudFile.getFileType(), cloudFile.getName(), cloudFile.getSize(), cloudFile.getLastEditorName(), cloudFile.getUpdateTime(), cloudFile.getChildNum(), cloudFile.getExt());
                        fileList.add(0, prepareFileData(fileData));
                        iterator.remove();
                    }
                }
                // The marker entry is added only when at least one cached entry was restored, and
                // it always goes after them.
                if (!fileList.isEmpty()) {
                    FileData curNode = new FileData("新增", "newCreate", 106, 0);
                    fileList.add(curNode);
                }
            }
        }

        StringBuilder allNodes = new StringBuilder();
        StringBuilder imageNodes = new StringBuilder();
        StringBuilder videoNodes = new StringBuilder();
        if (fileListRes.getFiles().isEmpty()) {
            if (page > 0) {
                adapter.renameLastItem(getString(R.string.file_list_last_item));
            } else {
                updateEmptyView();
            }
        } else {
            boolean isFind = false;
            // A server file whose nodeId is already listed only updates that entry, and only when
            // its updateTime is newer. Otherwise the server file is appended as a new entry.
            for (FileData fileData : fileListRes.getFiles()) {
                isFind = false;
                for (FileData localFileData : fileList) {
                    if (fileData.nodeId != localFileData.nodeId) {
                        continue;
                    }
                    isFind = true;
                    if (fileData.updateTime <= localFileData.updateTime) {
                        continue;
                    }
                    localFileData.setDeleted(false);
                    localFileData.setName(fileData.name);
                    localFileData.size = fileData.size;
                    localFileData.updateTime = fileData.updateTime;
                    localFileData.lastEditorName = fileData.lastEditorName;
                    localFileData.childNum = fileData.childNum;
                    localFileData.detail = fileData.detail;
                    localFileData.date = TimeFormatter.formatDate(fileData.updateTime);
                    break;
                }
                if (!isFind) {
                    // For a new file, the first matching cache record overrides it. Type 101 marks
                    // it deleted and uses the cached name, and type 102 uses only the cached name.
                    // The record is then used up.
                    if (dbFiles != null && !dbFiles.isEmpty()) {
                        Iterator<CloudFile> dbFileIterator = dbFiles.iterator();
                        while (dbFileIterator.hasNext()) {
                            CloudFile cloudFile = dbFileIterator.next();
                            if (cloudFile.getRecordTime() < vaildTime) {
                                FileCache.getInstance().delete(cloudFile);
                                dbFileIterator.remove();
                                continue;
                            }
                            if (fileData.nodeId == cloudFile.getNodeId()) {
                                switch (cloudFile.getOperationType()) {
                                    case 101:
                                        fileData.setDeleted(true);
                                        fileData.name = cloudFile.getName();
                                        break;
                                    case 102:
                                        fileData.name = cloudFile.getName();

                                        break;
                                }
                                // Any matched record is removed, including types other than 101
                                // and 102, so each record is applied at most once.
                                dbFileIterator.remove();
                                break;
                            }
                        }
                    }

                    prepareFileData(fileData);
                    fileList.add(fileData);
                    allNodes.append(fileData.nodeId);
                    allNodes.append(",");
                    if (FileTypeSets.isImageType(fileData.fileType)) {
                        imageNodes.append(fileData.nodeId);
                        imageNodes.append(",");
                    } else if (FileTypeSets.isVideoType(fileData.fileType)) {
                        videoNodes.append(fileData.nodeId);
                        videoNodes.append(",");
                    }

                }
            }

            adapter.replaceFiles(fileList);
            updateEmptyView();
            // Writes the cache deletions made above to storage.
            FileCache.getInstance().flush();
        }

        // Reset here rather than in loadFiles, so paging stays blocked until this reply has been
        // merged.
        canLoadMore = true;
        // Trims the trailing comma, for example "12,34," becomes "12,34". An empty builder stays
        // empty, and loadThumbnails then returns without a request.
        if (allNodes.length() > 1) {
            allNodes.deleteCharAt(allNodes.length() - 1);
        }
        if (imageNodes.length() > 1) {
            imageNodes.deleteCharAt(imageNodes.length() - 1);
        }
        if (videoNodes.length() > 1) {
            videoNodes.deleteCharAt(videoNodes.length() - 1);
        }
        // The last argument is 2 for image nodes and 1 for video nodes. Each list is sent as a
        // separate request.
        loadThumbnails(quqiId, imageNodes.toString(), 2);
        loadThumbnails(quqiId, videoNodes.toString(), 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The page argument is captured by the callbacks, so a failure rolls back the page that was
     * actually requested. The blocking overlay appears only for the first page.
     */
    public void loadFiles(int page) {
        if (page == 0) {
            showOverlay(binding.getRoot());
        }
        RequestController.INSTANCE.getFileList(quqiId, nodeId, 0, page, new HttpCallback() {

            @Override
            public void onSuccess(ESResponse esResponse, boolean isCache) {
                hideLoadingOverlay();
                // A reply with no data shows the empty view and does not call handleFileList, so
                // canLoadMore is not reset on this path.
                if (esResponse.data != null) {
                    handleFileList((FileListRes) esResponse.data);
                } else {
                    updateEmptyView();
                    AppLogger.logError("QLog", "onSuccess: 空文件夹!");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadingOverlay();
                onPageLoadFailed(page);
                showToast(msg);
            }

            @Override
            public void onException(Throwable e, String errorMessage) {
                hideLoadingOverlay();
                onPageLoadFailed(page);
                showToast(errorMessage == null ? "网络异常!" : errorMessage);
            }
        });
    }

    /**
     * Reverting page means the next scroll to the end asks for the same page again.
     * updateSelectionUi replaces the loading label with the normal footer text.
     */
    private void onPageLoadFailed(int failedPage) {
        canLoadMore = true;
        if (failedPage > 0) {
            page--;
            updateSelectionUi();
        }
    }

    /**
     * Fills in display fields and the enabled state for one item, and returns the same object so
     * it can be used inline. Folders are always enabled, and any type that is not image, video,
     * audio or readable text is disabled.
     */
    private FileData prepareFileData(FileData fileData) {
        fileData.date = TimeFormatter.formatDate(fileData.updateTime);
        fileData.quqiId = quqiId;
        if (fileData.isDir()) {
            fileData.iconDefault = FileIcons.dirIcon;
            fileData.fileType = "dir";
            fileData.setEnable(true);
            return fileData;
        }
        fileData.isImg = FileTypeSets.isImageType(fileData.fileType);
        if (fileData.isImg) {
            String thumbnailUrl = FileUrls.getThumbnailUrl(fileData.quqiId, fileData.nodeId);
            fileData.iconCacheKey = thumbnailUrl;
            fileData.iconDefault = FileIcons.imageIcon;
            // This parses as (scene == 1 || too large) ? false : true. With picSize 5 and a file
            // of 8 MB the item is disabled. With a file of 3 MB and scene 0 it is enabled.
            fileData.setEnable(scene == 1
                    || (rightsConfig != null && FileUtils.bytesToMb(fileData.size) > rightsConfig.picSize) ? false : true);

        } else {
            fileData.isVideo = FileTypeSets.isVideoType(fileData.fileType);
            if (fileData.isVideo) {
                fileData.setEnable(scene == 1
                        || (rightsConfig != null && FileUtils.bytesToMb(fileData.size) > rightsConfig.videoSize) ? false : true);

                String thumbnailUrl = FileUrls.getVideoThumbnailUrl(fileData.quqiId, fileData.nodeId);
                fileData.iconCacheKey = thumbnailUrl;
                fileData.iconDefault = FileIcons.videoIcon;
            } else if (FileTypeSets.isAudioType(fileData.fileType)) {
                fileData.setEnable(scene == 1
                        || (rightsConfig != null && FileUtils.bytesToMb(fileData.size) > rightsConfig.audioSize) ? false : true);

            } else if (FileTypeSets.isReadableText(fileData.fileType)) {
                // Readable text ignores the scene and is limited only by the e-book size.
                fileData.setEnable(rightsConfig != null && FileUtils.bytesToMb(fileData.size) > rightsConfig.eBookSize ? false : true);

            } else {
                fileData.setEnable(false);
            }
            // The type-based default icon is used only while no thumbnail URL is known. Images and
            // videos already set iconDefault above.
            if (fileData.iconUrl == null) {
                fileData.iconDefault = FileIcons.iconForTypeName(fileData.fileType);
            }
        }
        return fileData;
    }

    public void updateEmptyView() {
        if (!fileList.isEmpty()) {
            binding.emptyView.setVisibility(View.INVISIBLE);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches each returned thumbnail to a listed file by nodeId and stores its icon URL. The
     * adapter is refreshed once, and only if at least one URL changed. Failures are ignored, so
     * the default icons stay.
     */
    public void loadThumbnails(long quqiId, String nodeIds, final int fileType) {
        if (nodeIds == null || nodeIds.isEmpty()) {
            return;
        }
        RequestController.INSTANCE.getFileThumbnails(quqiId, nodeIds, fileType, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse esResponse, boolean isCache) {
                List<FileThumbnail> fileThumbnails = (List<FileThumbnail>) esResponse.data;
                if (fileThumbnails == null || fileThumbnails.isEmpty()) {
                    return;
                }
                //walking backwards
                if (fileList != null && !fileList.isEmpty()) {
                    boolean needRefresh = false;
                    FileThumbnail thumbnail;
                    FileData fileData;
                    for (int k = fileThumbnails.size() - 1; k >= 0; k--) {
                        thumbnail = fileThumbnails.get(k);
                        for (int j = fileList.size() - 1; j >= 0; j--) {
                            fileData = fileList.get(j);
                            if (thumbnail.getNodeId() != fileData.nodeId) {
                                continue;
                            }
                            // getIconUrl() is assumed to be non-null, and a changed URL marks the
                            // list for refresh.
                            if (!thumbnail.getIconUrl().equals(fileData.iconUrl)) {
                                fileData.iconUrl = thumbnail.getIconUrl();
                                needRefresh = true;
                            }
                            break;
                        }
                    }
                    if (needRefresh) {
                        adapter.replaceFiles(fileList);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onException(Throwable e, String errorMessage) {

            }
        });
    }

    /**
     * Selecting a file that is already checked does nothing. Otherwise every item is rechecked by
     * nodeId, so exactly the clicked file ends up checked. Enabling the confirm button also stops
     * further page loads.
     */
    public void selectFile(FileData clickedFileData) {
        if (clickedFileData == null || fileList == null) {
            return;
        }
        if (clickedFileData.isChecked) {
            return;
        }

        for (FileData fileData : fileList) {
            fileData.isChecked = (fileData.nodeId == clickedFileData.nodeId);
        }
        adapter.replaceFiles(fileList);
        selectionState = 1;
        updateSelectionUi();

    }

    /**
     * The confirm button is enabled only when a file is selected. The adapter's last item is
     * relabeled to match the selection state.
     */
    public void updateSelectionUi() {
        ViewUtils.setButtonEnabled(binding.cornerTextView, selectionState > 0);
        if (adapter != null) {
            adapter.renameLastItem(getString(selectionState > 0 ? R.string.select_file_done : R.string.select_file));
        }
    }
}
