/*
 * Displays one picture inside a preview page, moving through three stages: a cached thumbnail, a
 * server detail lookup, then the full-size original downloaded through the image loader. The
 * constructor looks for the thumbnail in the disk cache, and either result leads to getData.
 * getData's response fills the shared PictureDetail and sets pageState. loadImage then routes on
 * pageState to loadOriginal, a quota notice or an error view. Each file goes through showImage,
 * which reads its bounds and hands it to the PhotoView or to one of two alternating scale views,
 * while loadState records which stage produced it so failure handlers know whether to fall back to
 * the original.
 */
package com.alranix.drivepro.pages.docPreview.picturePreview;

import imaging.BitmapSaver;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.target.CustomTarget;

import app.event.EventMessage;
import app.event.FileLocator;

import com.bumptech.glide.request.transition.Transition;

import com.prirevio.library.widget.NewLoadingView;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.http.socket.res.FileConvertData;
import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.model.PictureDetail;
import com.alranix.drivepro.model.PrivateSpaceToken;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.utils.glide.MyGlideUrl;
import com.alranix.drivepro.widget.docUnableView.MediaUnableView;

import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

import app.env.NetworkUtils;
import app.env.PreviewDataCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.ActivityUtils;
import app.util.AppLogger;

import preview.PageView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.DefaultOnImageEventListener;

import app.bootstrap.ImageLoader;
import com.bumptech.glide.RequestBuilder;

import app.filetype.FileTypes;

import app.session.AccountManager;

/**
 * Implements PageView so a pager can call release on it, and acts as the click listener for its
 * inner views, forwarding each click to PhotoPreviewListener.onClick.
 */
public class PhotoPreviewLayout extends FrameLayout implements PageView, View.OnClickListener {
    /**
     * Shared, mutable record for the picture: getData overwrites many of its fields, and the
     * renderers write picType into it. A null detail makes most methods return early.
     */
    private PictureDetail detail;
    /**
     * When true, the thumbnail and original URLs get a fixed marker string appended before
     * loading. An event with code -100004 can switch it on after construction.
     */
    private boolean vipTrial;
    private PhotoPreviewListener listener;
    /**
     * Stage of the file being rendered: 0 for the thumbnail, 1 for the compressed picture, 2 for
     * the original. showImage picks its size cap from it, and failure handlers use it to choose
     * between fetching the original and showing an error.
     */
    public int loadState;
    /**
     * Set once a thumbnail file has been delivered, so loadImage does not request it again.
     * resetThumbFlag clears it when the thumbnail fails to load or cannot be decoded.
     */
    public boolean thumbLoaded = false;
    /**
     * Set by getData: 0 loads the original, 1 shows the quota-limit notice when the server sent a
     * preview tip, and 2 shows the error view after a failed request. loadImage and showError both
     * switch on it.
     */
    public int pageState = 0;
    /**
     * Message from the last failed detail request, shown in the error view. When it is empty, a
     * default text is shown instead.
     */
    public String errorMessage;

    /**
     * The two scale views take turns for long or wide pictures, so a new image can load in one
     * while the previous image stays visible in the other.
     */
    private SubsamplingScaleImageView firstImageView;
    private SubsamplingScaleImageView secondImageView;
    private PhotoView photoView;
    private NewLoadingView loadingView;
    private MediaUnableView unableView;
    /**
     * Screen size passed in by the caller. It sets the three size caps below and the maximum zoom
     * for long pictures.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Origin of the file. Value 3 makes fetchPrivateToken look up a space token. Value 5 takes the
     * original URL from the detail's path and drops the version signature from thumbnail requests.
     */
    public int sourceType;
    /**
     * Size caps for ordinary pictures, chosen by loadState in showImage: 1.5 times the screen for
     * the original, 0.8 times for the compressed picture and 0.5 times for the thumbnail.
     */
    private int bigWidth;
    private int bigHeight;
    private int mediumWidth;
    private int mediumHeight;
    private int smallWidth;
    private int smallHeight;

    /**
     * True when the last long picture went into firstImageView. hideLoadedView then hides
     * secondImageView; when false, it hides firstImageView instead.
     */
    public boolean firstViewShown;
    /**
     * The context cast to Activity, so any other kind of context throws ClassCastException here.
     * The bind call below also casts it to AppCompatActivity.
     */
    private Activity activity;
    /**
     * Token sent with the detail request; fetchPrivateToken may replace it before each request.
     */
    private String privateToken;
    private String groupId;

    /**
     * Builds the layout without XML attributes.
     */
    public PhotoPreviewLayout(Context context, boolean vipTrial, PictureDetail detail, int screenWidth, int screenHeight, int sourceType, String privateToken, String groupId) {
        this(context, null, vipTrial, detail, screenWidth, screenHeight, sourceType, privateToken, groupId);
    }

    public PhotoPreviewLayout(Context context, @Nullable AttributeSet attrs, boolean vipTrial, PictureDetail detail, int screenWidth, int screenHeight, int sourceType, String privateToken, String groupId) {
        super(context, attrs);
        // Registered here and unregistered in release or on detachment, so onMessageEvent receives
        // events between those points.
        EventBus.getDefault().register(this);
        this.activity = (Activity) context;
        this.vipTrial = vipTrial;
        this.detail = detail;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.sourceType = sourceType;
        this.privateToken = privateToken;
        this.groupId = groupId;
        // Worked example: for a 1080 by 1920 screen, the caps are 1620 by 2880, 864 by 1536 and
        // 540 by 960. The int casts drop any fraction.
        bigWidth = (int) (screenWidth * 1.5);
        bigHeight = (int) (screenHeight * 1.5);
        mediumWidth = (int) (screenWidth * 0.8);
        mediumHeight = (int) (screenHeight * 0.8);
        smallWidth = (int) (screenWidth * 0.5);
        smallHeight = (int) (screenHeight * 0.5);
        // The inflated views are attached straight to this FrameLayout, and the -1 parameters make
        // it fill its parent in both directions.
        LayoutInflater.from(context).inflate(R.layout.photo_preview_layout, this, true);
        setLayoutParams(new LayoutParams(-1, -1));
        photoView = findViewById(R.id.photo_view);
        firstImageView = findViewById(R.id.iv_first_scale);
        secondImageView = findViewById(R.id.iv_second_scale);
        loadingView = findViewById(R.id.loading_view);
        unableView = findViewById(R.id.ll_load_failed);
        // Both scale views zoom quickly on double tap and start at center-crop. showLongImg later
        // switches them to center-inside for wide pictures.
        firstImageView.setDoubleTapZoomDuration(100);
        firstImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        firstImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);

        secondImageView.setDoubleTapZoomDuration(100);
        secondImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        secondImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
        // When either scale view finishes loading, hideLoadedView hides the other scale view and
        // the PhotoView, leaving only the new image.
        firstImageView.setOnImageEventListener(new DefaultOnImageEventListener() {
            @Override
            public void onImageLoaded() {
                AppLogger.logInfo("QLog", "onImageLoaded: ----------------isThumb = 1");
                hideLoadedView();
            }
        });
        secondImageView.setOnImageEventListener(new DefaultOnImageEventListener() {
            @Override
            public void onImageLoaded() {
                AppLogger.logInfo("QLog", "onImageLoaded: ----------------isThumb = 2");
                hideLoadedView();
            }
        });
        // The inner views route their clicks through onClick to the page listener.
        photoView.setOnClickListener(this);
        firstImageView.setOnClickListener(this);
        secondImageView.setOnClickListener(this);
        if (unableView != null) {
            unableView.setOnClickListener(this);
        }
        // Without a detail, the page keeps the empty layout and starts no loading.
        if (this.detail == null) {
            return;
        }
        // Starts the loading chain: the cache-only thumbnail lookup calls getData on both success
        // and failure.
        checkLocalThumb();
        // The unable view gets its own DocDetail built from the ids and file type. It reports
        // quota changes and finished downloads back through the listener below.
        unableView.bind((AppCompatActivity) context, new DocDetail(this.detail.quqiId, this.detail.nodeId, this.detail.fileType),  sourceType, privateToken);
        unableView.setListener(new MediaUnableView.StateListener() {
            @Override
            public void onQuotaChanged(boolean canPlayOrPreview) {
                // Copies the flag into the shared detail and passes it on to the page listener.
                if (PhotoPreviewLayout.this.detail != null) {
                    PhotoPreviewLayout.this.detail.isTooLarge = canPlayOrPreview;
                }
                if (listener != null) {
                    listener.onTooLargeChanged(canPlayOrPreview);
                }
            }

            @Override
            public void onDownloadDone() {
                // After the unable view finishes a download, loading restarts with checkTeamStatus
                // true. A failure while showing a cached file then goes to the team-aware error
                // instead of a thumbnail retry.
                loadImage(true);
            }
        });
    }

    @Override
    public void release() {
        // Stops event delivery and asks the image loader to clear what it holds for the views.
        EventBus.getDefault().unregister(this);
        if (activity != null) {
            if (photoView != null) {
                ImageLoader.with(activity).clear(photoView);
            }
            if (firstImageView != null) {
                ImageLoader.with(activity).clear(firstImageView);
            }
            if (firstImageView != null) {
                ImageLoader.with(activity).clear(firstImageView);
            }
        }
    }

    /**
     * Requests the file detail from the server and copies it into the shared detail. It then sets
     * pageState and either starts loading, waits for conversion or shows an error. It runs after
     * checkLocalThumb on both its paths.
     */
    public void getData() {
        AppLogger.logInfo("PhotoPreviewLayout - getData: ------");
        if (detail == null) {
            return;
        }
        // Runs before the request, so sourceType 3 sends the current space token.
        fetchPrivateToken();
        showLoading();
        RequestController.INSTANCE.getSquareAndFileDetail(vipTrial, sourceType, groupId, detail.quqiId, detail.nodeId, privateToken, new HttpCallback<DocDetail>() {
            @Override
            public void onSuccess(ESResponse<DocDetail> response, boolean cache) {
                // The page may have been emptied while the request was in flight. An empty
                // response changes nothing and leaves the loading indicator as it is.
                if (detail == null) return;
                DocDetail fetched = response.data;
                if (fetched == null) return;

                // Publishes the fetched file's quqiId, parentId and nodeId to other subscribers
                // under code 509.
                EventBus.getDefault().post(new EventMessage(509, new FileLocator(fetched.quqiId, fetched.parentId, fetched.nodeId)));

                // The suffix is lower-cased so the gif test below matches in any case. picType
                // becomes 2 for gif and 0 otherwise, and showImage later refines it from the real
                // file.
                if (fetched.suffix != null) {
                    detail.suffix = fetched.suffix.toLowerCase();
                }
                if ("gif".equals(detail.suffix)) {
                    detail.picType = 2;
                } else {
                    detail.picType = 0;
                }
                detail.chatGroupId = fetched.chatGroupId;
                detail.chatToken = fetched.chatToken;
                detail.pathToken = fetched.pathToken;
                detail.size = fetched.size;
                detail.title = fetched.title;
                detail.isCollect = fetched.isCollect;
                detail.fileType = fetched.fileType;
                detail.parentId = fetched.parentId;
                detail.hasCompressPic = fetched.hasCompressPic;
                detail.isExist = true;
                detail.convertToPic = fetched.convertToPic;
                detail.md5 = fetched.md5;
                detail.isVideoCanPlay = fetched.isVideoCanPlay;
                detail.screenShotUrl = fetched.screenShotUrl;
                detail.version = fetched.version;
                detail.updateTime = fetched.updateTime;
                detail.lastEditorName = fetched.lastEditorName;
                detail.previewTip = fetched.previewTip;
                detail.previewTipType = fetched.previewTipType;
                detail.newUserTrialTime = fetched.newUserTrialTime;
                // Example: with an orgUrl ending in ?id=7 and convertToPic 1, the URL becomes
                // ?id=7&pic_index=1. Other convertToPic values leave it unchanged, and for
                // sourceType 5 the server path replaces it outright.
                if (sourceType == 5) {
                    detail.orgUrl = fetched.path;
                } else {
                    if (fetched.convertToPic == 1 || fetched.convertToPic == 0) {
                        detail.orgUrl = detail.orgUrl + "&pic_index=1";
                    }
                }
                if (listener != null) {
                    listener.onDetailLoaded(detail);
                }
                // A non-empty preview tip shows the quota notice instead of the picture. The rest
                // of this method is then skipped, including hiding the unable view.
                if (!TextUtils.isEmpty(detail.previewTip)) {
                    pageState = 1;
                    reloadImage();
                    return;
                }
                if (photoView != null && firstImageView != null && secondImageView != null) {
                    // convertToPic 0 means the picture is not ready yet, so the page keeps its
                    // spinner until an event with code 500 reports the conversion result.
                    if (detail.convertToPic != 0) {
                        pageState = 0;
                        reloadImage();
                    } else {
                        showLoading();
                    }
                }
                // The unable view is hidden and given the full detail for any state it has to show
                // later.
                unableView.setVisibility(GONE);
                unableView.setDocDetail(new DocDetail(detail.quqiId, detail.treeId, detail.nodeId, detail.title, detail.suffix, detail.fileType,
                        detail.md5, detail.version, detail.size, detail.updateTime, detail.lastEditorName, detail.previewTipType));
            }

            // Unlike onException, a failure reported by the server also notifies the page
            // listener.
            @Override
            public void onFailure(int code, String msg) {
                if (detail == null) return;
                errorMessage = msg;
                detail.isExist = false;
                pageState = 2;
                reloadImage();
                if (listener != null) {
                    listener.onLoadFailed(detail);
                }
            }

            @Override
            public void onException(Throwable t, String msg) {
                if (detail == null) return;
                errorMessage = msg;
                detail.isExist = false;
                pageState = 2;
                reloadImage();
            }
        });
    }

    /**
     * Left empty: page state changes from the pager have no effect here.
     */
    @Override
    public void onPageStateChanged(int state) {

    }

    /**
     * Reloads without the team-status check.
     */
    public void reloadImage() {
        loadImage(false);
    }

    /**
     * A file already saved in PreviewDataCache for this exact id and version is shown at once as
     * the original, with no network request. Otherwise the thumbnail is requested if none is
     * shown, and pageState decides what follows.
     */
    public void loadImage(boolean checkTeamStatus) {
        if (detail == null) {
            return;
        }
        // The key joins the ids and the version with underscores, so a new version looks up a
        // different entry.
        String imagePath = PreviewDataCache.getInstance().getData(detail.quqiId + "_" + detail.treeId + "_" + detail.nodeId + "_" + detail.version);
        // A path that is not an image file name, or a file that no longer exists, falls through to
        // the network path.
        if (FileTypes.isImageFileName(imagePath)) {
            File f = new File(imagePath);
            if (f.exists() && f.isFile()) {
                loadState = 2;
                hideLoading();
                showImage(f, checkTeamStatus);
                return;
            }
        }

        // The thumbnail is requested without chaining to the original, because case 0 below starts
        // the original itself.
        if (!thumbLoaded) {
            showThumb();
        }
        switch (pageState) {
            case 0:
                unableView.setVisibility(GONE);
                loadOriginal();
                break;
            case 1:
                hideLoading();
                unableView.setVisibility(VISIBLE);
                unableView.showQuotaLimit(detail.fileType);
                break;
            case 2:
                hideLoading();
                unableView.setVisibility(VISIBLE);
                unableView.showErrorState(TextUtils.isEmpty(errorMessage) ? "查看失败" : errorMessage);
                break;
            default:
                break;
        }
    }

    /**
     * Indicator changes are skipped once the activity is destroyed.
     */
    public void showLoading() {
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    /**
     * Looks only in the image loader's cache and never on the network, so a thumbnail seen before
     * appears at once. Both outcomes then continue with getData.
     */
    public void checkLocalThumb() {
        RequestBuilder<File> builder = ImageLoader.with(activity).asFile().load(detail.thumbUrl).onlyRetrieveFromCache(true);
        // source type 5 is loaded without the version signature
        (sourceType != 5 ? builder.signature(new ObjectKey(detail.version)) : builder).into(new CustomTarget<File>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        AppLogger.logInfo("onLoadCleared: checkLocalThumb ------");
                    }

                    @Override
                    public void onResourceReady(File resource, @Nullable Transition<? super File> transition) {
                        // thumbLoaded and loadState 0 are set before showFile, so showImage uses
                        // the small size cap.
                        if (detail == null) {
                            return;
                        }
                        thumbLoaded = true;
                        loadState = 0;
                        showFile(resource);
                        getData();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        getData();
                    }
                });
    }

    public void showThumb() {
        loadThumbnail(false);
    }

    public void setOnPhotoPreviewListener(PhotoPreviewListener listener) {
        this.listener = listener;
    }

    public interface PhotoPreviewListener {
        void onTooLargeChanged(boolean largeTag);

        void onClick();

        void onLoadFailed(PictureDetail entity);

        void onDetailLoaded(PictureDetail entity);
    }

    /**
     * Shows the failure placeholder first, so the PhotoView has an image while the thumbnail
     * downloads. With loadOriginal true, the original is requested after the thumbnail, whether it
     * loaded or failed.
     */
    public void loadThumbnail(final boolean loadOriginal) {
        photoView.setImageResource(R.drawable.photo_load_failed);
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        // The URL requested may carry the trial marker, while the plain thumbnail URL is passed as
        // MyGlideUrl's second argument.
        RequestBuilder<File> builder = ImageLoader.with(activity).asFile().load(new MyGlideUrl(detail.thumbUrl + (vipTrial ? "__quqi__vip_trial_link_tag__quqi__" : ""), detail.thumbUrl));
        (sourceType != 5 ? builder.signature(new ObjectKey(detail.version)) : builder).into(new CustomTarget<File>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(File resource, @Nullable Transition<? super File> transition) {
                        if (detail == null) {
                            return;
                        }
                        thumbLoaded = true;
                        loadState = 0;
                        showFile(resource);
                        if (loadOriginal) {
                            loadOriginal();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The flag is cleared so a later loadImage tries the thumbnail again.
                        if (photoView == null) {
                            return;
                        }
                        resetThumbFlag();
                        if (loadOriginal) {
                            loadOriginal();
                        }
                    }
                });
    }

    public void resetThumbFlag() {
        if (detail == null) {
            return;
        }
        thumbLoaded = false;
    }

    /**
     * Shows a file with the team check off; the thumbnail paths use it.
     */
    public void showFile(File f) {
        showImage(f, false);
    }

    /**
     * Called from both scale views' load listeners. It hides whichever scale view did not just
     * receive an image, plus the PhotoView. When the new picture was the thumbnail, it starts the
     * original at once.
     */
    public void hideLoadedView() {
        if (detail == null) {
            return;
        }
        if (firstViewShown) {
            secondImageView.setVisibility(View.GONE);
        } else {
            firstImageView.setVisibility(View.GONE);
        }
        if (loadState == 0) {
            loadOriginal();
        }
        photoView.setVisibility(View.GONE);
    }

    /**
     * Downloads the full original to a file, with the detail version as the cache signature, and
     * shows it with loadState 2. An empty orgUrl or a destroyed activity does nothing.
     */
    public void loadOriginal() {
        if (detail == null) {
            return;
        }
        String orgUrl = detail.orgUrl;
        if (TextUtils.isEmpty(orgUrl)) {
            return;
        }
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        showLoading();
        ImageLoader.with(activity).asFile().load(new MyGlideUrl(orgUrl + (vipTrial ? "__quqi__vip_trial_link_tag__quqi__" : ""), orgUrl))
                .signature(new ObjectKey(detail.version))
                .into(new CustomTarget<File>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(File resource, @Nullable Transition<? super File> transition) {
                if (detail == null) {
                    return;
                }
                loadState = 2;
                hideLoading();
                showImage(resource, true);
            }

            // On failure, the error view's message depends on whether the network is reachable.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                hideLoading();
                unableView.setVisibility(VISIBLE);
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    unableView.showErrorState("无网络链接，请检查网络");
                } else {
                    unableView.showErrorState("加载失败");
                }
            }
        });
    }

    /**
     * Reads only the file header to learn its size and MIME type, then picks a renderer and a
     * decode size. Because inJustDecodeBounds is set, decodeFile loads no pixels.
     */
    public void showImage(File imageFile, boolean checkTeamStatus) {
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        Bitmap bitmap = null;
        int w;
        int h;
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(imageFile.getPath(), op);
        w = op.outWidth;
        h = op.outHeight;
        String type = op.outMimeType;
        // Zero or negative bounds mean the file could not be decoded. The else branch deletes the
        // file and resets the stage that produced it.
        if (w > 0 && h > 0) {
            //先判断是否是gif图片
            if ("image/gif".equals(type)) {
                detail.picType = 2;
                // GIFs are capped at 600 pixels per side, so a 1200 by 300 GIF is decoded at 600
                // by 300.
                int tw = w >= 600 ? 600 : w;
                int th = h >= 600 ? 600 : h;
                AppLogger.logInfo("QLog", "showImage: tw = " + tw + " -- th = " + th);
                showGifImg(imageFile, tw, th, checkTeamStatus);
                return;
            }
            // Long pictures are capped at 400 by 8000 and wide ones at 8000 by 400, so a 1000 by
            // 20000 long picture becomes 400 by 8000. PNG and JPEG are rendered in tiles straight
            // from the file; other formats go through the image loader at the capped size.
            boolean isLongImg = BitmapSaver.isLongImage(w, h);
            boolean isWideImg = BitmapSaver.isWideImage(w, h);
            if (isLongImg || isWideImg) {
                detail.picType = 1;
                int defaultW = 400;
                int defaultH = 8000;
                if (isWideImg) {
                    defaultW = 8000;
                    defaultH = 400;
                }
                int tw = w >= defaultW ? defaultW : w;
                int th = h >= defaultH ? defaultH : h;
                AppLogger.logInfo("QLog", "showImage: tw = " + tw + " -- th = " + th);
                showLongImg(imageFile, tw, th, w, h, "image/png".equals(type) || "image/jpeg".equals(type), checkTeamStatus);
            } else {
                detail.picType = 0;
                int defaultW, defaultH;
                // Example on a 1080 by 1920 screen: a 4000 by 3000 original with loadState 2 is
                // capped at 1620 by 2880. The same file as a thumbnail would be capped at 540 by
                // 960.
                if (loadState == 2) {
                    //加载的原图
                    defaultW = bigWidth;
                    defaultH = bigHeight;
                } else if (loadState == 1) {
                    //加载的压缩图
                    defaultW = mediumWidth;
                    defaultH = mediumHeight;
                } else {
                    defaultW = smallWidth;
                    defaultH = smallHeight;
                }
                int tw = w >= defaultW ? defaultW : w;
                int th = h >= defaultH ? defaultH : h;
                AppLogger.logInfo("QLog", "showImage: tw = " + tw + " -- th = " + th);
                showNormalImg(imageFile, tw, th, checkTeamStatus);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        } else {
            if (loadState == 1) {
                //证明压缩图加载失败，删除压缩图，防止下次图片打开的时候再次加载这张失败的图片
                imageFile.delete();
                clearCompressPic();

            } else if (loadState == 0) {
                //证明缩略图加载失败，删除缩略图，防止下次图片打开的时候再次加载这张失败的缩略图
                imageFile.delete();
                resetThumbFlag();
            } else {
                //证明原图加载失败，删除原图，防止下次图片打开的时候再次加载这张失败的原图
                imageFile.delete();
                showError(checkTeamStatus);
            }
        }
    }

    /**
     * Shows the failure state for the current pageState. In state 0 with checkTeamStatus false, it
     * shows no error and retries: it loads the thumbnail, then the original. With checkTeamStatus
     * true, it shows an error that depends on the team.
     */
    public void showError(boolean checkTeamStatus) {
        switch (pageState) {
            case 0:
                if (checkTeamStatus) {
                    hideLoading();
                    unableView.setVisibility(VISIBLE);
                    if (detail != null) {
                        // For a frozen team, the generic failure text is shown when
                        // team.isMaster() is true; otherwise the text asks the user to contact the
                        // group owner. In both cases the retry button is hidden.
                        Team team = AccountManager.getInstance().findTeam(detail.quqiId);
                        if (team != null && team.isFrozen) {
                            unableView.showErrorState(team.isMaster() ? "查看失败" : "当前群组状态异常，请联系群主");
                            unableView.setButtonVisibility(GONE);
                            return;
                        }
                    }
                    unableView.showErrorState("查看失败");
                } else {
                    unableView.setVisibility(GONE);
                    loadThumbnail(true);
                }
                break;
            case 1:
                hideLoading();
                unableView.setVisibility(VISIBLE);
                unableView.showQuotaLimit(detail.fileType);
                break;
            case 2:
                hideLoading();
                unableView.setVisibility(VISIBLE);
                unableView.showErrorState(TextUtils.isEmpty(errorMessage) ? "查看失败" : errorMessage);
                break;
            default:
                break;
        }
    }

    /**
     * Switches to the PhotoView and decodes the GIF at the given cap. It skips the memory cache,
     * so a new drawable is built each time.
     */
    public void showGifImg(File file, int w, int h, boolean checkTeamStatus) {
        firstImageView.setVisibility(View.GONE);
        secondImageView.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);
        AppLogger.logInfo("QLog", "showGifImg: --------------");

        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        ImageLoader.with(activity).asGif().load(file).skipMemoryCache(true).signature(new ObjectKey(detail.version)).override(w, h).dontAnimate()
                .into(new CustomTarget<GifDrawable>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        hideLoading();
                        if (resource == null || ActivityUtils.isDestroyed(activity)) {
                            return;
                        }
                        if (photoView == null) {
                            return;
                        }
                        try {
                            // Stopping and then starting restarts the animation from its first
                            // frame. Any exception is ignored, and the drawable is still set.
                            resource.stop();
                            resource.start();
                            AppLogger.logInfo("onResourceReady: ----------------1");

                        } catch (Exception e) {
                        }
                        photoView.setImageDrawable(resource);
                    }

                    // A failed thumbnail falls back to the original, and a failed original shows
                    // the error. loadState 1 does nothing here.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (loadState == 0) {
                            loadOriginal();
                        } else if (loadState == 2) {
                            hideLoading();
                            showError(checkTeamStatus);
                        }
                    }
                });
    }

    /**
     * 显示长图
     *
     * @param localPath   加载的图片
     * @param tw          图片显示宽度
     * @param th          图片显示高度
     * @param w           图片真实宽度
     * @param h           图片真实高度
     * @param isUriRender 是否通过uri方式去加载图片
     */
    private void showLongImg(File localPath, int tw, int th, int w, int h, boolean isUriRender, boolean checkTeamStatus) {
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        // Uses firstImageView when it is hidden, otherwise secondImageView. The picture already on
        // screen stays until the new one reports loaded and hideLoadedView hides the other view.
        SubsamplingScaleImageView selectedView;
        AppLogger.logInfo("QLog", "showLongImg: --------------isThumb = " + (loadState == 0));
        if (firstImageView.getVisibility() == View.GONE) {
            firstImageView.setVisibility(View.VISIBLE);
            selectedView = firstImageView;
            firstViewShown = true;
        } else {
            secondImageView.setVisibility(View.VISIBLE);
            selectedView = secondImageView;
            firstViewShown = false;
        }
        SubsamplingScaleImageView imageView = selectedView;
        // Wide pictures fit inside the screen; other long pictures fill it with center-crop. Both
        // views get the same setting.
        if (BitmapSaver.isWideImage(w, h)) {
            firstImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
            secondImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        } else {
            firstImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
            secondImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        }
        // On the URI path the scale view decodes tiles at full resolution, so tw and th are not
        // used. The zoom limit comes from the screen size and the real size.
        if (isUriRender) {
            AppLogger.logInfo("QLog", "showLongImg: ----------------------1");
            float maxScale = BitmapSaver.getMaxScale(screenWidth, screenHeight, w, h);
            imageView.setMaxScale(maxScale);
            imageView.setImage(
                    ImageSource.uri(Uri.fromFile(localPath)),
                    new ImageViewState(0, new PointF(0, 0), 0));
        } else {
            AppLogger.logInfo("QLog", "showLongImg: ----------------------2");
            // Other formats are decoded into one bitmap capped at tw by th. It is handed over as a
            // cached bitmap, with EXIF orientation applied.
            ImageLoader.with(activity).asBitmap().load(localPath).signature(new ObjectKey(detail.version)).override(tw, th).dontAnimate()
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            hideLoading();
                            if (resource == null || ActivityUtils.isDestroyed(activity)) {
                                return;
                            }
                            if (imageView != null) {
                                float maxScale = BitmapSaver.getMaxScale(screenWidth, screenHeight, w, h);
                                imageView.setMaxScale(maxScale);
                                imageView.setImage(
                                        ImageSource.cachedBitmap(resource),
                                        new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_USE_EXIF));
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            //点击加载或者加载原图失败后，展示错误页
                            if (loadState == 0) {
                                loadOriginal();
                            } else if (loadState == 2) {
                                hideLoading();
                                showError(checkTeamStatus);
                            }
                        }
                    });
        }
    }

    /**
     * 显示普通图片
     */
    public void showNormalImg(File localFile, int w, int h, boolean checkTeamStatus) {
        firstImageView.setVisibility(View.GONE);
        secondImageView.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);
        AppLogger.logInfo("QLog", "showNormalImg file: --------------");
        ImageLoader.with(activity).load(localFile).signature(new ObjectKey(detail.version)).override(w, h).dontAnimate()
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        hideLoading();
                        if (resource == null || ActivityUtils.isDestroyed(activity)) return;
                        if (photoView == null) {
                            return;
                        }
                        int h = resource.getIntrinsicHeight();
                        int w = resource.getIntrinsicWidth();
                        AppLogger.logInfo("QLog", "onResourceReady: w =" + w + " -- h = " + h);

                        photoView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (loadState == 0) {
                            loadOriginal();
                        } else if (loadState == 2) {
                            hideLoading();
                            showError(checkTeamStatus);
                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick();
        }
    }

    /**
     * Marks the compressed picture as unavailable after showImage finds it cannot be decoded.
     */
    public void clearCompressPic() {
        if (detail == null) {
            return;
        }
        detail.hasCompressPic = false;
    }

    /**
     * 获取私密空间的Token
     */
    public void fetchPrivateToken() {
        // Runs only for sourceType 3. A missing or empty account token leaves the constructor's
        // token in place.
        if (sourceType == 3) {
            PrivateSpaceToken spaceToken = AccountManager.getInstance().getSpaceToken(detail.quqiId);
            if (spaceToken != null && spaceToken.getToken() != null && spaceToken.getToken().length() > 0) {
                privateToken = spaceToken.getToken();
            }
        }
    }

    /**
     * Event delivery stops once the view leaves the window, even if release is never called.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the view changes below happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage messageEvent) {
        switch (messageEvent.code) {
            // Code -100004 turns trial mode on. The first time it arrives, the cached thumbnail is
            // looked up again, which runs getData again as well.
            case -100004:
                if (ActivityUtils.isDestroyed(activity)) {
                    return;
                }
                if (detail == null) {
                    return;
                }
                if (!vipTrial) {
                    checkLocalThumb();
                }
                vipTrial = true;
                break;
            // Code 500 carries a conversion result, and only a payload whose quqiId and nodeId
            // match this detail as strings is handled. A positive status marks the picture
            // converted and loads the original; any other status shows the load-failed error.
            case 500: {
                AppLogger.logInfo("onMessageEvent: --------------xxxxx");
                if (ActivityUtils.isDestroyed(activity)) {
                    return;
                }
                if (detail == null) {
                    return;
                }
                FileConvertData fileConvertData = (FileConvertData) messageEvent.payload;
                if (fileConvertData == null) {
                    return;
                }
                if (!String.valueOf(detail.quqiId).equals(fileConvertData.quqiId) || !String.valueOf(detail.nodeId).equals(fileConvertData.nodeId)) {
                    return;
                }
                hideLoading();
                if (fileConvertData.status > 0) {
                    detail.convertToPic = 1;
                    if (photoView == null || firstImageView == null || secondImageView == null) {
                        return;
                    }
                    loadOriginal();
                } else {
                    unableView.setVisibility(VISIBLE);
                    unableView.showErrorState(activity.getString(R.string.preview_load_failed));
                }
                break;
            }
            default:
                break;

        }
    }
}
