/*
 * Publishes a chosen cloud file to the public square, with an expiry period and up to three tags.
 * The file's ids, name, type, thumbnail and size come either from the launching intent in loadData
 * or from the file picker result in onActivityResult. Both paths end in showFileInfo, which shows
 * either a media preview card or a generic file card and enables the publish button only when the
 * ids are valid. Tags and the remaining-publish count are fetched from the server and rendered
 * asynchronously, and chip taps keep selectedTags at no more than three entries. publish joins the
 * selected tag ids, takes the possibly edited name from whichever card is visible, and sends the
 * request.
 */
package com.alranix.drivepro.pages.publicSquare;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import analytics.EventTracker;

import app.bootstrap.ImageLoader;
import app.env.FileUrls;
import app.env.FileUtils;
import app.env.FrozenGroupDialogs;
import app.filetype.FileIcons;
import app.filetype.FileTypeSets;
import app.session.AccountManager;
import app.util.AppLogger;
import util.DensityUtils;
import app.util.IntentBuilder;
import app.util.ViewUtils;

import com.prirevio.library.model.TagData;
import com.prirevio.library.widget.CornerTextView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.flexbox.FlexboxLayout;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.SquarePublicLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.SquarePublicTimes;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.cloudFilePicker.all.CloudFilePickerActivity;
import com.alranix.drivepro.utils.glide.MyGlideUrl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SquarePublicPage extends BaseActivity implements View.OnClickListener {

    private SquarePublicLayoutBinding binding;

    public long quqiId;
    public long nodeId;
    public String fileName;
    public String fileType;
    public String fileThumb;
    public long fileSize;
    /**
     * Expected to be 7, 30 or 365, which updateDateButtons turns into a highlighted button; 0 from
     * the intent is replaced by 7.
     */
    public int expireDays;

    /**
     * tagList holds every tag from the server and backs the chips; selectedTags is the chosen
     * subset, capped at three and kept in the order the tags were tapped.
     */
    private final List<TagData> tagList = new ArrayList<>();
    private final List<TagData> selectedTags = new ArrayList<>();
    /**
     * Raw defaults; loadData replaces both with the same sizes converted from dp to pixels.
     */
    private int thumbWidth = 220;
    private int thumbHeight = 165;

    @Override
    protected View createContentView() {
        binding = SquarePublicLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        if (getIntent() != null) {
            // Missing extras default to 0, which makes showFileInfo return early and leaves
            // publishing disabled.
            quqiId = getIntent().getLongExtra("QUQI_ID", 0);
            nodeId = getIntent().getLongExtra("NODE_ID", 0);
            fileName = getIntent().getStringExtra("FILE_NAME");
            fileType = getIntent().getStringExtra("FILE_TYPE");
            fileThumb = getIntent().getStringExtra("FILE_THUMB");
            fileSize = getIntent().getLongExtra("FILE_SIZE", 0);
            expireDays = getIntent().getIntExtra("EXPIRE_DAYS", 0);
        }
        thumbWidth = DensityUtils.dpToPx(context, 220);
        thumbHeight = DensityUtils.dpToPx(context, 165);

        AppLogger.logInfo("initData: days before: " + expireDays);
        // For example, an intent without EXPIRE_DAYS gives 0, which becomes 7 and selects the
        // first date button.
        if (expireDays == 0) {
            expireDays = 7;
        }
        AppLogger.logInfo("initData: days after: " + expireDays);

        // loadTags and loadRemainingTimes return asynchronously; the two calls between them render
        // the values just read from the intent.
        loadTags();
        updateDateButtons();
        showFileInfo();
        loadRemainingTimes();
    }

    @Override
    protected void initAdapter() {
        binding.imageView22.setOnClickListener(this);

        binding.contentLayout.iconView.setOnClickListener(this);
        binding.fileContentLayout.imageView2.setOnClickListener(this);

        binding.text62.setOnClickListener(this);
        binding.text61.setOnClickListener(this);
        binding.text63.setOnClickListener(this);
        binding.textView28.setOnClickListener(this);
    }

    private void loadTags() {
        RequestController.INSTANCE.getSquareTags(new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean hasNextPage) {
                // Tags are appended, not replaced, and renderTags rebuilds the chips from the
                // whole list; on failure nothing happens and no chips appear.
                tagList.addAll((Collection) response.data);
                renderTags();
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onException(Throwable t, String errorMsg) {
            }
        });
    }

    public void loadRemainingTimes() {
        RequestController.INSTANCE.getRemainingSquarePublicTimes(new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean hasNextPage) {
                SquarePublicTimes times = (SquarePublicTimes) response.data;
                // Null data leaves the placeholder count that initViews set.
                if (times == null) return;
                String label = getString(R.string.square_publish_left, times.left);
                binding.text6.setText(label);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onException(Throwable t, String errorMsg) {
            }
        });
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.includeToolbar.toolbar);

        // Placeholder count shown until loadRemainingTimes replies.
        String label = getString(R.string.square_publish_left, 10);
        binding.text6.setText(label);

        // Publishing stays disabled until showFileInfo finds a valid file.
        ViewUtils.disableView(binding.textView28);

        binding.contentLayout.iconView.setVisibility(View.VISIBLE);
        binding.fileContentLayout.imageView2.setVisibility(View.VISIBLE);
    }

    private void renderTags() {
        FlexboxLayout layout = findViewById(R.id.flexbox_layout);
        int strokeSize = DensityUtils.dpToPx(context, 10);
        int strokeWidth = DensityUtils.dpToPx(context, 1);
        int margin = DensityUtils.dpToPx(context, 5);
        int paddingVertical = DensityUtils.dpToPx(context, 7);
        int paddingHorizontal = DensityUtils.dpToPx(context, 14);
        // Clears existing chips so that rendering again does not add duplicates.
        layout.removeAllViews();

        for (final TagData item : tagList) {
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, margin, margin, margin);

            final CornerTextView textView = new CornerTextView(context);
            layout.addView(textView, layoutParams);

            textView.setTextSize(13);
            textView.setCornerRadii(strokeSize, strokeSize, strokeSize, strokeSize);
            textView.setStrokeWidth(strokeWidth);
            textView.setCompoundDrawablePadding(margin);
            textView.setDrawableSize(13, 13);

            // Init selection state
            updateTagStyle(textView);

            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            textView.setText(item.getName());
            textView.requestFocus();
            // The lambda captures this chip's tag and view, so each click handler toggles only its
            // own tag.
            textView.setOnClickListener(v -> onTagClicked(item, textView, layout, v));
        }
    }

    private void onTagClicked(final TagData tag,
                              final CornerTextView textView,
                              FlexboxLayout layout,
                              View v) {
        // Deselecting is always allowed; selecting happens only while fewer than three tags are
        // chosen, and a fourth tap is ignored.
        if (tag.isSelected()) {
            tag.setSelected(false);
            textView.setSelected(false);
            updateTagStyle(textView);
            selectedTags.remove(tag);
        } else {
            if (selectedTags.size() < 3) {
                tag.setSelected(true);
                textView.setSelected(true);
                updateTagStyle(textView);
                selectedTags.add(tag);
            }
        }

        // Re-evaluates every unselected chip: choosing a third tag disables the rest, and
        // deselecting one enables them again. Selected chips are skipped, so they stay tappable
        // for deselection.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (!child.isSelected()) {
                final boolean enabled = selectedTags.size() < 3;
                ViewUtils.setViewEnabled(child, enabled);
            }
        }
    }

    private void updateTagStyle(CornerTextView textView) {
        // Styles from the view's selected state, so callers set that state before calling this.
        if (textView.isSelected()) {
            textView.setSolidColor(getResources().getColor(R.color.yellow));
            textView.setStrokeColor(R.color.yellow);
            textView.setTextColor(getResources().getColor(com.alranix.drivepro.R.color.black));
            textView.setCompoundDrawable(0, getResources().getDrawable(R.drawable.square_arrow_up));
        } else {
            textView.setSolidColor(Color.TRANSPARENT);
            textView.setStrokeColor(R.color.gray_e8);
            textView.setTextColor(getResources().getColor(R.color.blackToWhite));
            textView.setCompoundDrawable(0, getResources().getDrawable(R.drawable.square_arrow_down));
        }
    }

    protected void publish() {
        showLoading("发布中...");
        // Joins the ids with commas and drops the trailing one: tags 4 and 9 give "4,9", and no
        // tags gives an empty string.
        StringBuilder idsBuilder = new StringBuilder();
        for (TagData item : selectedTags) {
            idsBuilder.append(item.getId());
            idsBuilder.append(",");
        }
        if (idsBuilder.length() > 0) {
            idsBuilder.deleteCharAt(idsBuilder.length() - 1);
        }

        // Reads the name field on the card that showFileInfo made visible; an empty field keeps
        // the fileName already stored.
        boolean isMedia = FileTypeSets.isImageType(fileType) || FileTypeSets.isVideoType(fileType);
        CharSequence nameText = (isMedia ? binding.contentLayout.textView31 : binding.fileContentLayout.textView36).getText();
        if (nameText != null && nameText.length() > 0) {
            fileName = nameText.toString();
        }

        RequestController.INSTANCE.publicSquare(quqiId, nodeId, fileName, 0, expireDays, idsBuilder.toString(), new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean hasNextPage) {
                EventTracker.track(context, "publishpg_publish_success");
                dismissLoading();
                showToast("发布成功，请等待平台审核");
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                // With failure code 5013 and the current user as team master, a dialog replaces
                // the toast; any other case shows the server message.
                if (code == 5013) {
                    Team team = AccountManager.getInstance().findTeam(quqiId);
                    if (team != null && team.isMaster()) {
                        FrozenGroupDialogs.show(context, team);
                        return;
                    }
                }
                showToast(msg);
            }

            @Override
            public void onException(Throwable t, String errorMsg) {
                dismissLoading();
                // Falls back to a generic network message when no error text is given.
                showToast(errorMsg == null ? "网络异常，请稍后重试" : errorMsg);
            }
        });
    }

    /**
     * Clears the preview caption and restores the thumbnail box to its default size, undoing any
     * resize done by onResourceReady.
     */
    public void resetPreview() {
        binding.contentLayout.textView32.setText("");
        ViewGroup.LayoutParams layoutParams = binding.contentLayout.imageView34.getLayoutParams();
        layoutParams.width = thumbWidth;
        layoutParams.height = thumbHeight;
        binding.contentLayout.imageView34.setLayoutParams(layoutParams);
    }

    public void updateDateButtons() {
        // Any other value leaves all three buttons in their previous state.
        switch (expireDays) {
            case 7:
                binding.text62.setSelected(true);
                binding.text61.setSelected(false);
                binding.text63.setSelected(false);
                break;
            case 30:
                binding.text62.setSelected(false);
                binding.text61.setSelected(true);
                binding.text63.setSelected(false);
                break;
            case 365:
                binding.text62.setSelected(false);
                binding.text61.setSelected(false);
                binding.text63.setSelected(true);
                break;
        }
    }

    public void showFileInfo() {
        // Requires quqiId above 0 and nodeId of 0 or more; the -1 defaults from onActivityResult
        // fail this. On success it enables publishing and hides the add-file button.
        if (quqiId > 0 && nodeId >= 0) {
            ViewUtils.enableView(binding.textView28);
            binding.imageView22.setVisibility(View.GONE);
        } else {
            return;
        }

        boolean isImageFile = FileTypeSets.isImageType(fileType);

        if (isImageFile || FileTypeSets.isVideoType(fileType)) {
            binding.fileContentLayout.contentLayout.setVisibility(View.GONE);
            binding.contentLayout.contentLayout.setVisibility(View.VISIBLE);

            binding.contentLayout.textView31.setText(fileName); // file name

            // An empty thumbnail loads an empty string, so only the placeholder colour shows;
            // otherwise MyGlideUrl is built from the thumbnail plus an image or video URL chosen
            // by file type.
            Object thumbUrl = TextUtils.isEmpty(fileThumb) ? "" : new MyGlideUrl(fileThumb, isImageFile ? FileUrls.getImageUrl(quqiId, nodeId) : FileUrls.getVideoUrl(quqiId, nodeId));
            ImageLoader.with(context).asDrawable()
                    .placeholder(R.color.f3To2c)
                    .load(thumbUrl)
                    .listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            final Drawable drawable = (Drawable) resource;
                            // Skips resizing if the activity is gone or the media card was hidden
                            // while the image was loading.
                            if (drawable == null || isDestroyed() || binding.contentLayout.contentLayout.getVisibility() != View.VISIBLE) {
                                return false;
                            }
                            int height = drawable.getIntrinsicHeight();
                            int width = drawable.getIntrinsicWidth();
                            ViewGroup.LayoutParams layoutParams = binding.contentLayout.imageView34.getLayoutParams();
                            // A taller-than-wide image has its height set to thumbWidth and its
                            // width wrapped; any other image has its width set to thumbWidth and
                            // its height wrapped.
                            if (height > width) {
                                layoutParams.height = thumbWidth;
                                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            } else {
                                layoutParams.width = thumbWidth;
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }
                            binding.contentLayout.imageView34.setLayoutParams(layoutParams);
                            // Returning false lets Glide place the drawable into the target
                            // itself.
                            return false;
                        }
                    }).into(binding.contentLayout.imageView34);

            // The extra icon and caption are shown only for video files.
            if (isImageFile) {
                binding.contentLayout.imageView33.setVisibility(View.GONE);
                binding.contentLayout.textView32.setVisibility(View.GONE);
            } else {
                binding.contentLayout.imageView33.setVisibility(View.VISIBLE);
                binding.contentLayout.textView32.setVisibility(View.VISIBLE);
            }

            binding.contentLayout.textView31.requestFocus();
            // Focuses the name field and puts the cursor after the name so it can be edited.
            if (fileName != null && !fileName.isEmpty()) {
                binding.contentLayout.textView31.setSelection(fileName.length());
            }
        } else {
            binding.contentLayout.contentLayout.setVisibility(View.GONE);
            binding.fileContentLayout.contentLayout.setVisibility(View.VISIBLE);

            binding.fileContentLayout.textView36.setText(fileName); // file name
            binding.fileContentLayout.imageView.setImageResource(FileIcons.iconForTypeName(fileType));
            binding.fileContentLayout.textView35.setText(FileUtils.formatFileSize(fileSize));
            binding.fileContentLayout.textView36.requestFocus();
            if (fileName != null && !fileName.isEmpty()) {
                binding.fileContentLayout.textView36.setSelection(fileName.length());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker that returns no data is ignored; only request 2222, started from the
        // add-file button, is handled.
        if (data == null) return;
        if (requestCode == 2222) {
            // Missing ids default to -1, so showFileInfo leaves publishing disabled.
            quqiId = data.getLongExtra("QUQI_ID", -1);
            nodeId = data.getLongExtra("NODE_ID", -1);
            fileName = data.getStringExtra("FILE_NAME");
            fileType = data.getStringExtra("FILE_TYPE");
            fileSize = data.getLongExtra("FILE_SIZE", 0);
            fileThumb = data.getStringExtra("FILE_THUMB");

            showFileInfo();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Date buttons store the day count, restyle the buttons and send the count as the
        // analytics value.
        switch (viewId) {
            case R.id.name_text:
                EventTracker.trackWithValue(context, "publishpg_date_click", "7");
                expireDays = 7;
                updateDateButtons();
                break;
            case R.id.text61:
                EventTracker.trackWithValue(context, "publishpg_date_click", "30");
                expireDays = 30;
                updateDateButtons();
                break;
            case R.id.text63:
                EventTracker.trackWithValue(context, "publishpg_date_click", "365");
                expireDays = 365;
                updateDateButtons();
                break;
            case R.id.imageView22:
                EventTracker.track(context, "publishpg_file_click");
                // Opens the cloud file picker with scene 0 under request code 2222, which
                // onActivityResult matches.
                IntentBuilder.create().putInt("CLOUD_FILE_PICKER_SCENE", 0)
                .startActivityForResult(this, CloudFilePickerActivity.class, 2222);
                break;
            case R.id.textView28:
                publish();
                break;

            // Removes the media card: publishing is disabled, the add-file button returns and the
            // preview is reset. The file fields keep their values, but publishing stays disabled
            // until another file is shown.
            case R.id.iconView:
                binding.contentLayout.textView31.clearFocus();
                ViewUtils.disableView(binding.textView28);
                binding.contentLayout.contentLayout.setVisibility(View.GONE);
                binding.imageView22.setVisibility(View.VISIBLE);
                binding.contentLayout.imageView34.setImageResource(R.color.gray_f3);
                resetPreview();
                break;
            // Same removal for the generic file card, which also clears its type icon.
            case R.id.imageView2_2:
                binding.fileContentLayout.textView36.clearFocus();
                ViewUtils.disableView(binding.textView28);
                binding.fileContentLayout.contentLayout.setVisibility(View.GONE);
                binding.imageView22.setVisibility(View.VISIBLE);
                binding.fileContentLayout.imageView.setImageDrawable(null);
                break;
        }
    }
}
