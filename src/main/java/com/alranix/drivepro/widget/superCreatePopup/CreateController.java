/*
 * Builds the content of the bottom "create" popup and checks each menu choice against a per-team
 * square-security state before acting on it. CreateControllerBuilder.applyTo calls setup first,
 * which inflates the layout, wires the buttons and starts a silent security request; it then
 * configures the listener, size, focus, dim and animation on the shared PopupWindow. Clicks go
 * through checkSecurityAndHandle, which asks the server again while the state is still LOADING.
 * Once the state is known, handleItemClick either blocks the action with a dialog or toast, or
 * passes it to the listener or FilePicker.
 */
package com.alranix.drivepro.widget.superCreatePopup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AppCompatActivity;

import com.pingplusplus.android.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.CheckSquareSecurity;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.fileShareAndSquare.listPage.ShareAndSquarePage;
import com.alranix.drivepro.widget.NewCommonDialog;

import app.env.FilePicker;
import app.env.LoadingDialogHelper;

import app.util.IntentBuilder;

import app.session.AccountManager;

import toast.ToastUtils;

import callback.ConfirmCallback;

import directory.DirectoryInfo;

import filetype.FileTypeHelper;

public class CreateController implements View.OnClickListener {

    /**
     * Used for inflation, dialogs, toasts and window dimming; the code casts it to Activity and
     * AppCompatActivity, so it must be an activity.
     */
    private Context context;
    private PopupWindow popupWindow;
    public View contentView;
    private ItemSelectListener listener;

    /**
     * Target directory for uploads; a teamId of 0 or less turns off both the security check and
     * all item handling.
     */
    private DirectoryInfo groupModel;
    private LoadingDialogHelper loadingDialog;
    /**
     * Starts as LOADING and is set only by the request callbacks, so after the first answer later
     * clicks act at once without a new request.
     */
    private int securityState = State.LOADING;

    /**
     * YES blocks every menu action in handleItemClick; NO lets it through, including when the
     * request failed.
     */
    @IntDef({State.YES, State.NO, State.LOADING})
    @interface State {
        int LOADING = 0; // 加载中
        int YES = 1; // 在后台成功拿到有发布中的广场动态
        int NO = 2; // 在后台成功拿到无发布中的广场动态 , 或者说后台请求失败
    }

    /**
     * Cancel goes straight to dismiss and skips the security check.
     */
    private void cancel(View view) {
        popupWindow.dismiss();
    }

    public static class CreateControllerBuilder {

        public Context context;
        public ItemSelectListener listener;
        /**
         * The dim is applied to the host activity's window, not to the popup, and stays until the
         * window alpha is reset.
         */
        public float dimAlpha = 0.6f;
        public boolean outsideTouchable = true;
        DirectoryInfo model;


        public CreateControllerBuilder(Context ctx) {
            this.context = ctx;
        }

        /**
         * setup must run first because it creates contentView and sets it on the popup; a missing
         * model is replaced by a new DirectoryInfo so that later teamId reads never see null.
         */
        public void applyTo(CreateController dialog) {

            if (model == null) {
                model = new DirectoryInfo();
            }
            dialog.setup(model);
            dialog.setListener(listener);
            dialog.applyPopupSize();
            dialog.setPopupFocusable(outsideTouchable);
            dialog.setWindowAlpha(dimAlpha);
            dialog.applyAnimation();
        }
    }

    public CreateController(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    /**
     * Passing a null view pre-fetches the security state: no loading dialog is shown and
     * handleItemClick returns early, so only the cached state changes.
     */
    public void setup(DirectoryInfo model) {
        groupModel = model;
        checkSecurityAndHandle(null);
        contentView = LayoutInflater.from(context).inflate(R.layout.create_popup_layout, null);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this::cancel);
        contentView.findViewById(R.id.create_file).setOnClickListener(this);
        contentView.findViewById(R.id.create_directory).setOnClickListener(this);
        contentView.findViewById(R.id.upload_image).setOnClickListener(this);
        contentView.findViewById(R.id.upload_video).setOnClickListener(this);
        contentView.findViewById(R.id.upload_doc).setOnClickListener(this);
        contentView.findViewById(R.id.upload_ppt).setOnClickListener(this);
        contentView.findViewById(R.id.upload_pdf).setOnClickListener(this);
        contentView.findViewById(R.id.upload_other).setOnClickListener(this);
        popupWindow.setContentView(contentView);
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void applyAnimation() {
        popupWindow.setAnimationStyle(R.style.CreatePopupAnimation);
    }

    private void setPopupFocusable(boolean focusable) {
        // A transparent background is set so that only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(focusable);
        popupWindow.setFocusable(focusable);
    }

    public void setWindowAlpha(float alpha) {
        // Throws ClassCastException if the context is not an Activity.
        Window window = (Activity.class.cast(context)).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    public void applyPopupSize() {
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View view) {
        checkSecurityAndHandle(view);
    }

    /**
     * If a click arrives while the pre-fetch is still pending, a second request is sent. Example:
     * the user taps upload_pdf before the first reply, so a loading dialog appears; the pre-fetch
     * reply dismisses it and sets the state, but its handleItemClick(null) does nothing; the
     * second reply then handles upload_pdf.
     */
    public void checkSecurityAndHandle(final View view) {
        if (groupModel == null || groupModel.teamId <= 0) {
            return;
        }

        if (securityState != State.LOADING) {
            handleItemClick(view);
            return;
        }

        if (view != null) {
            // 有传入参数考虑以下加载理
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialogHelper();
            }
            loadingDialog.showLoading(context);
        }

        RequestController.INSTANCE.checkSquareSecurity(groupModel.teamId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isFake) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                // Only a non-null CheckSquareSecurity whose result is false gives YES (blocked); a
                // null response, null data or a true result all give NO (allowed).
                securityState = (response == null
                        || response.data == null
                        || (response.data != null && ((CheckSquareSecurity) response.data).result)) ? State.NO : State.YES;

                handleItemClick(view);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A failed request is treated as allowed, so the menu still works without the
                // server.
                securityState = State.NO;

                handleItemClick(view);
            }

            @Override
            public void onException(Throwable e, String msg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                securityState = State.NO;

                handleItemClick(view);
            }
        });
    }

    /**
     * A null view means a pre-fetch with no click to act on, and LOADING means there is no answer
     * yet; in both cases nothing is done.
     */
    private void handleItemClick(View view) {
        if (view == null || securityState == State.LOADING) {
            return;
        }
        if (groupModel == null || groupModel.teamId <= 0) { // 文件夹信息不对
            return;
        }
        if (securityState == State.YES) { // 拦截
            // Team masters get a dialog whose confirm button opens ShareAndSquarePage on the
            // square tab; other members get only a toast.
            Team team = AccountManager.getInstance().findTeam(groupModel.teamId);
            if (team != null && team.isMaster()) {
                new NewCommonDialog.Builder(context)
                        .setTitle("禁止更新提示")
                        .setMessage("当前群组有正在发布中的广场动态，取消发布后可更新群文件")
                        .setConfirmText("查看动态")
                        .setCallback(new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                IntentBuilder.create()
                                        .putBoolean("open_square_tab", true)
                                        .startActivityTo(context, ShareAndSquarePage.class);
                            }

                            @Override
                            public void onCancel(boolean isNeverRemind) {

                            }
                        })
                        .show();
            } else {
                ToastUtils.showToast(context, "当前群组有正在发布中的广场动态，不可更新文件。请联系群主处理");
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else { // 放行

            // create_file sends type 0 and create_directory sends type 1 to the listener; the
            // upload items open FilePicker with their file-type filter and groupModel as the
            // target.
            switch (view.getId()) {
                case R.id.create_file: //创建在线文档
                    if (listener != null) {
                        listener.onTypeSelected(0);
                    }
                    break;
                case R.id.create_directory: //创建文件夹
                    if (listener != null) {
                        listener.onTypeSelected(1);
                    }
                    break;
                case R.id.upload_other:// 上传附件
                    FilePicker.getInstance().withActivity(((AppCompatActivity) context)).pickWithCallback(FileTypeHelper.getOtherTypes(), groupModel);
                    break;
                case R.id.upload_ppt: // 上传ppt
                    FilePicker.getInstance().withActivity(((AppCompatActivity) context)).pickWithCallback(FileTypeHelper.getPptTypes(), groupModel);
                    break;
                case R.id.upload_doc:
                    FilePicker.getInstance().withActivity(((AppCompatActivity) context)).pickWithCallback(FileTypeHelper.getDocTypes(), groupModel);
                    break;
                case R.id.upload_pdf:
                    FilePicker.getInstance().withActivity(((AppCompatActivity) context)).pickWithCallback(FileTypeHelper.getPdfTypes(), groupModel);
                    break;
                case R.id.upload_video:
                    FilePicker.getInstance().withActivity(((AppCompatActivity) context)).pickWithCallback(FileTypeHelper.getVideoTypes(), groupModel);
                    break;
                case R.id.upload_image: // 上传图片
                    FilePicker.getInstance().withActivity(((AppCompatActivity) context)).pickWithCallback(FileTypeHelper.getImageTypes(), groupModel);
                    break;
                default:
            }

            // Reached for any id, including unknown ones, so every allowed click closes the popup.
            this.popupWindow.dismiss();
        }

    }

}
