/*
 * Runs paged file searches for a view callback and prepares the results for display. search sends
 * a request with a paging cursor; the success callback advances the cursor and passes the page to
 * appendResults. appendResults highlights the keyword, assigns icons, adds the page to the shared
 * results list and triggers thumbnail fetches. Thumbnail responses, renames and removals edit that
 * same list and push it to the view again. Recent keywords are stored per user as a JSON string
 * list in PreviewDataCache.
 */
package com.alranix.drivepro.pages.fileSearchPage;

import com.google.gson.reflect.TypeToken;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.core.HttpController;
import com.alranix.drivepro.http.core.HttpTracker;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.SearchedFileRes;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.model.fileList.FileThumbnail;

import app.env.FileUrls;
import app.env.PreviewDataCache;
import app.filetype.FileIcons;
import app.filetype.FileTypeSets;
import app.session.AccountManager;
import app.util.StringUtils;

import com.prirevio.filepicker.util.GsonHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileSearchModel implements FileSearchDataSource {
    private FileSearchViewCallback view;
    private HttpTracker searchTracker;
    /**
     * Accumulated results across pages; the view is always handed this same list.
     */
    private List results;
    /**
     * Search id requested for the next page; zero starts a new search.
     */
    private int nextSearchId = 0;

    public FileSearchModel(FileSearchViewCallback view) {
        this.view = view;
        results = new ArrayList();
        nextSearchId = 0;
    }

    /**
     * Keeps at most ten keywords, newest first and without duplicates.
     */
    private void saveRecentKeyword(String keyword) {
        if (keyword != null && keyword.trim().length() != 0) {
            List dataList = null;
            String dataStr = PreviewDataCache.getInstance().getData("FILE_RECENT_SEARCH_KEY_WORDS_" + AccountManager.getInstance().getUserId());
            if (!StringUtils.isEmpty(dataStr)) {
                dataList = GsonHelper.getInstance().fromJsonType(dataStr, (new TypeToken<List<String>>() {
                }).getType());
            }

            if (dataList == null) {
                dataList = new ArrayList();
            } else {
                // Removing an existing copy first moves a repeated keyword to the front instead of
                // duplicating it.
                dataList.remove(keyword);
                // At ten entries the oldest is dropped, so adding one keeps the list at ten.
                if (dataList.size() >= 10) {
                    dataList.remove(dataList.size() - 1);
                }
            }

            dataList.add(0, keyword);
            PreviewDataCache.getInstance().saveData("FILE_RECENT_SEARCH_KEY_WORDS_" + AccountManager.getInstance().getUserId(), GsonHelper.getInstance().toJson(dataList));
        }
    }

    /**
     * The server marks a match as <>text</>; only the first marked match in each name is
     * converted.
     */
    private void appendResults(long quqiId, String keyword, List resultList) {
        Pattern pattern = null;
        Matcher matcher = null;
        StringBuilder imgNodeIds = new StringBuilder();
        StringBuilder videoNodeIds = new StringBuilder();

        for (Iterator iterator = resultList.iterator(); iterator.hasNext(); ) {
            SearchedFileRes.File file = (SearchedFileRes.File) iterator.next();
            // Case-insensitive, with the keyword quoted so regex characters in it are matched
            // literally.
            pattern = Pattern.compile("(?i)<>" + Pattern.quote(keyword) + "</>");
            matcher = pattern.matcher(file.fileName);
            if (matcher.find()) {
                String findStr = file.fileName.substring(matcher.start(), matcher.end());
                // For example, "a<>Rep</>ort.pdf" with keyword "rep" gives realName "aReport.pdf"
                // and fileName "a<font color='#F88806'>Rep</font>ort.pdf". realName is the plain
                // name used when results are converted to FileData.
                file.realName = file.fileName.replaceFirst(Pattern.quote(findStr), Matcher.quoteReplacement(findStr.replaceFirst("<>", "").replaceFirst("</>", "")));
                file.fileName = file.fileName.replaceFirst(Pattern.quote(findStr), Matcher.quoteReplacement(findStr.replaceFirst("<>", "<font color='#F88806'>").replaceFirst("</>", "</font>")));
            } else {
                file.realName = file.fileName;
            }

            // Images and videos get a thumbnail cache key and have their node ids collected for
            // one batched thumbnail request per kind.
            file.isImg = FileTypeSets.isImageType(file.fileType);
            if (file.isImg) {
                file.iconCacheKey = FileUrls.getThumbnailUrl(file.quqiId, file.nodeId);
                file.iconDefault = FileIcons.imageIcon;
                imgNodeIds.append(file.nodeId);
                imgNodeIds.append(",");
            } else {
                file.isVideo = FileTypeSets.isVideoType(file.fileType);
                if (file.isVideo) {
                    file.iconCacheKey = FileUrls.getVideoThumbnailUrl(file.quqiId, file.nodeId);
                    file.iconDefault = FileIcons.videoIcon;
                    videoNodeIds.append(file.nodeId);
                    videoNodeIds.append(",");
                } else {
                    file.iconDefault = FileIcons.iconForTypeName(file.fileType);
                }
            }

            // The requested quqiId is applied to every result after the cache key has been built.
            file.quqiId = quqiId;
        }

        // Results are displayed before thumbnails arrive; fetchThumbnails refreshes the view again
        // if any icon URL changes.
        results.addAll(resultList);
        view.showSearchResults(results, false);
        // Drops the trailing comma, so "7,12," becomes "7,12". An empty builder stays empty and
        // fetchThumbnails then skips the request.
        if (imgNodeIds.length() > 1) {
            imgNodeIds.deleteCharAt(imgNodeIds.length() - 1);
        }

        if (videoNodeIds.length() > 1) {
            videoNodeIds.deleteCharAt(videoNodeIds.length() - 1);
        }

        loadThumbnails(quqiId, imgNodeIds.toString(), 2);
        loadThumbnails(quqiId, videoNodeIds.toString(), 1);
    }

    /**
     * Only the first entry matching both quqiId and nodeId is renamed, in both displayed and plain
     * names. The view refreshes only on a match.
     */
    @Override
    public void renameFile(long quqiId, long nodeId, String name) {
        if (results != null && results.size() != 0) {
            boolean sync = false;
            Iterator iterator = results.iterator();

            while (iterator.hasNext()) {
                SearchedFileRes.File file = (SearchedFileRes.File) iterator.next();
                if (file.quqiId == quqiId && file.nodeId == nodeId) {
                    file.fileName = name;
                    file.realName = name;
                    sync = true;
                    break;
                }
            }

            if (sync) {
                view.showSearchResults(results, false);
            }

        }
    }

    /**
     * Removes the first matching entry through the iterator, so the list is not changed outside
     * the iteration.
     */
    @Override
    public void removeFile(long quqiId, long nodeId) {
        if (results != null && results.size() != 0) {
            boolean sync = false;
            Iterator iterator = results.iterator();

            while (iterator.hasNext()) {
                SearchedFileRes.File file = (SearchedFileRes.File) iterator.next();
                if (file.quqiId == quqiId && file.nodeId == nodeId) {
                    iterator.remove();
                    sync = true;
                    break;
                }
            }

            if (sync) {
                view.showSearchResults(results, false);
            }

        }
    }

    /**
     * A null or empty keyword sends no request. isFirst restarts paging from id zero and records
     * the keyword. Later calls continue from nextSearchId.
     */
    @Override
    public void search(final boolean isFirst, final long quqiId, long nodeId, String fileType, int searchRange, final String keyword) {
        if (keyword != null && keyword.length() != 0) {
            if (isFirst) {
                view.hideLoading();
                nextSearchId = 0;
                saveRecentKeyword(keyword);
            }

            searchTracker = RequestController.INSTANCE.searchFile(quqiId, nodeId, fileType, searchRange, keyword, nextSearchId, new HttpCallback() {
                @Override
                public void onSuccess(ESResponse esResponse, boolean cached) {
                    view.showLoading();
                    SearchedFileRes searchedFileRes = (SearchedFileRes) esResponse.data;
                    if (searchedFileRes != null) {
                        // The next page asks for the id after the one just returned.
                        nextSearchId = searchedFileRes.getSearchId() + 1;

                        if (results == null) {
                            results = new ArrayList();
                        } else {
                            // Old results are cleared only when a first-page response arrives, so
                            // they stay visible while the request is pending.
                            if (isFirst) {
                                results.clear();
                            }
                        }

                        appendResults(quqiId, keyword, searchedFileRes.getFileList());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Every callback path calls showLoading, and failures also signal that no more
                    // pages will load.
                    view.showLoading();
                    view.showToast(msg);
                    view.showLoadMoreEnd();
                }

                @Override
                public void onException(Throwable throwable, String msg) {
                    view.showLoading();
                    // A null message falls back to a fixed network-error text.
                    view.showToast(msg == null ? "网络异常，请稍后重试" : msg);
                    view.showLoadMoreEnd();
                }
            });
        }
    }

    /**
     * fileIds is a comma-separated id list; nothing is sent when it is null or empty.
     */
    public void fetchThumbnails(long quqiId, String fileIds, int thumbType, int danceType, int danceDuration) {
        if (fileIds != null && !fileIds.isEmpty()) {
            RequestController.INSTANCE.getFileThumbnails(quqiId, fileIds, thumbType, new HttpCallback() {
                @Override
                public void onSuccess(ESResponse esResponse, boolean formCache) {
                    List thumbnails = (List) esResponse.data;
                    if (thumbnails != null && !thumbnails.isEmpty()) {
                        if (results != null && !results.isEmpty()) {
                            boolean sync = false;

                            for (int i = thumbnails.size() - 1; i >= 0; --i) {
                                FileThumbnail thumbnail = (FileThumbnail) thumbnails.get(i);
                                // Matches by nodeId alone, taking the last matching result, and
                                // stops at the first match for each thumbnail.
                                for (int j = results.size() - 1; j >= 0; --j) {
                                    SearchedFileRes.File tempFile = (SearchedFileRes.File) results.get(j);
                                    if (thumbnail.getNodeId() == tempFile.nodeId) {
                                        // sync records whether any URL actually changed, so the
                                        // view is not redrawn needlessly.
                                        if (!thumbnail.getIconUrl().equals(tempFile.iconUrl)) {
                                            tempFile.iconUrl = thumbnail.getIconUrl();
                                            sync = true;
                                        }
                                        break;
                                    }
                                }
                            }

                            if (sync) {
                                view.showSearchResults(results, false);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                }

                @Override
                public void onException(Throwable throwable, String msg) {
                }
            });
        }
    }

    public void loadThumbnails(long quqiId, String fileIds, int thumbType) {
        fetchThumbnails(quqiId, fileIds, thumbType, 0, 0);
    }

    /**
     * Converts every result to a FileData using realName, so no highlight markup is passed on.
     */
    @Override
    public List getSearchResults() {
        List fileDataList = new ArrayList();

        SearchedFileRes.File tempFile;
        FileData tempData;
        // The update clause adds the FileData built in each iteration's body.
        for (Iterator iterator = results.iterator(); iterator.hasNext(); fileDataList.add(tempData)) {
            tempFile = (SearchedFileRes.File) iterator.next();
            tempData = new FileData(tempFile.quqiId, tempFile.nodeId, tempFile.fileType, tempFile.realName, tempFile.isImg, tempFile.isVideo);
            tempData.size = tempFile.size;
            tempData.ext = tempFile.suffix;
        }

        return fileDataList;
    }

    @Override
    public void clearHistory() {
        // Deletes only the current user's stored keywords and clears the shown tags.
        PreviewDataCache.getInstance().removeData("FILE_RECENT_SEARCH_KEY_WORDS_" + AccountManager.getInstance().getUserId());
        view.showKeywordTags(null);
    }

    @Override
    public void loadHistory() {
        List cacheList = null;
        String dataStr = PreviewDataCache.getInstance().getData("FILE_RECENT_SEARCH_KEY_WORDS_" + AccountManager.getInstance().getUserId());
        if (!StringUtils.isEmpty(dataStr)) {
            cacheList = GsonHelper.getInstance().fromJsonType(dataStr, (new TypeToken<List<String>>() {
            }).getType());
            // Tags are shown only when the stored list is non-empty; otherwise the view is left
            // unchanged.
            if (cacheList != null && cacheList.size() > 0) {
                view.showKeywordTags(cacheList);
            }
        }
    }

    /**
     * Resets paging, cancels any in-flight request and empties the results. The view then gets the
     * empty list with true as its second argument.
     */
    @Override
    public void cancelSearch() {
        nextSearchId = 0;
        if (view != null) {
            view.showLoading();
        }
        if (searchTracker != null) {
            HttpController.INSTANCE.cancelRequest(searchTracker);
        }

        if (results != null) {
            results.clear();
        }

        view.showSearchResults(results, true);
    }
}
