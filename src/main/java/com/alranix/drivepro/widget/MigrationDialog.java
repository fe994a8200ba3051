/*
 * Walks the user through a staged account-migration consent flow inside one dialog. The integer
 * step field decides which texts and button labels updateContent shows. onCreate sizes the window,
 * finds the views, sets step to 0, renders, and then wires the two checkable link texts and both
 * buttons. onConfirmClick and onCancelClick change step and re-render, so updateContent must
 * follow every step change. The MigrationDetail supplies the body texts, the token sent with the
 * server confirmation and the download URL. When it is null nothing is rendered and no
 * confirmation is sent.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.pingplusplus.android.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.model.MigrationDetail;
import com.alranix.drivepro.pages.webView.PureWebPageActivity;

import app.session.AccountManager;
import app.session.SessionState;
import app.util.IntentBuilder;
import app.util.ViewUtils;

import ui.span.CheckableLinkText;
import ui.span.SpanListener;

public class MigrationDialog extends AlertDialog {
    /**
     * Set from the constructor and replaced with getContext() in onCreate; used for colors, the
     * agreement page launches and logout.
     */
    private Context context;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView contentView;
    private TextView titleView;
    private TextView firstCheckBox;
    private TextView secondCheckBox;
    private int step; //0 migrate prompt 1 refuse first 2 refuse second 3 migrate confirm -1 download
    private MigrationDetail detail;

    /**
     * Does nothing without a detail, since the token comes from it; the request's outcome is not
     * observed here.
     */
    private void submitConfirmation(boolean accepted) {
        if (detail == null) return;
        RequestController.INSTANCE.confirmMigration(accepted, detail.token);
    }

    /**
     * This only logs the account out. The download URL reaches later code through
     * SessionState.pendingUrl, which onConfirmClick sets before calling this.
     */
    private void openDownloadPage(Context context) {
        AccountManager.getInstance().logout(context);
    }

    /**
     * Advances the flow: 0 goes to the final confirm step 3, 3 sends acceptance and moves to the
     * download step -1, 1 moves to the second refusal step 2, and the remaining step 2 closes the
     * dialog and sends the refusal. Each move inside the dialog re-renders through updateContent.
     */
    private void onConfirmClick(View view) {


        // In the download step, confirm leaves the dialog open and does nothing unless a non-empty
        // download URL exists. pendingUrl must be set before the logout.
        if(step == -1) {
            if (detail != null && detail.downloadUrl != null && !detail.downloadUrl.isEmpty()) {
                SessionState.getInstance().pendingUrl = detail.downloadUrl;
                dismiss();
                openDownloadPage(context);
            }
            return;
        }
        if(step == 0){
            step = 3;
            updateContent();
        }else if(step == 3){// 确定迁移
            submitConfirmation(true);
            // Acceptance is sent once here, and the dialog stays open on the download step instead
            // of closing.
            step = -1;
            updateContent();
        } else if(step == 1){
            step = 2;
            updateContent();
        }else {
            // Dismiss happens before the refusal request, so the dialog closes regardless of how
            // the request goes.
            dismiss();
            submitConfirmation(false);
        }

    }

    /**
     * Cancel is the way back: from step 1, 2 or 3 it returns to the consent prompt 0, and from 0
     * it opens the first refusal step 1. Cancelling twice from the start therefore goes 0 → 1 → 0.
     */
    private void onCancelClick(View view) {
        // Choosing "later" in the download step also closes and logs out, but sets no pendingUrl.
        if(step == -1){
            dismiss();
            openDownloadPage(context);
            return;
        }
        if(step != 0) step = 0;
        else step = 1;


        updateContent();
    }

    private void updateContent(){

        // Without detail there is no text to show, so the views keep their layout content.
        if(detail == null) return;
        // Colors are reset to the default pairing first, so leaving step 1 or 2, which swap them,
        // does not carry the swapped colors into the next step.
        cancelButton.setTextColor(ContextCompat.getColor(context,R.color.blackToWhite));
        confirmButton.setTextColor(ContextCompat.getColor(context,R.color.blue));

        switch (step){
            // default handles step 0 and any unlisted value. It is the only state showing the two
            // consent boxes, and confirm is enabled only while both are selected.
            default:
                titleView.setText("蓝鲸网盘迁移通知");
                contentView.setText(detail.migratePrompt);
                firstCheckBox.setVisibility(View.VISIBLE);
                secondCheckBox.setVisibility(View.VISIBLE);
                cancelButton.setText("不同意");
                confirmButton.setText("同意并继续");
                ViewUtils.setViewEnabled(confirmButton, firstCheckBox.isSelected() && secondCheckBox.isSelected());
                break;
            // Both refusal steps swap the button colors so the option to reconsider is the
            // highlighted one.
            case 1:
                titleView.setText("确定不授权？");
                contentView.setText(detail.refuseFirst);
                firstCheckBox.setVisibility(View.GONE);
                secondCheckBox.setVisibility(View.GONE);
                cancelButton.setText("再想一下");
                confirmButton.setText("确认拒绝");
                cancelButton.setTextColor(ContextCompat.getColor(context,R.color.blue));
                confirmButton.setTextColor(ContextCompat.getColor(context,R.color.blackToWhite));
                // Every step except 0 calls ViewUtils.resetViewStyle on confirm; step 0 sets the
                // enabled state from the two boxes instead.
                ViewUtils.resetViewStyle(confirmButton);
                break;
            case 2:
                titleView.setText("确定不迁移？");
                contentView.setText(detail.refuseSecond);
                firstCheckBox.setVisibility(View.GONE);
                secondCheckBox.setVisibility(View.GONE);
                cancelButton.setText("再想一下");
                confirmButton.setText("确认拒绝");
                cancelButton.setTextColor(ContextCompat.getColor(context,R.color.blue));
                confirmButton.setTextColor(ContextCompat.getColor(context,R.color.blackToWhite));
                ViewUtils.resetViewStyle(confirmButton);
                break;
            case 3:
                titleView.setText("迁移确认");
                contentView.setText(detail.migrateConfirm);
                firstCheckBox.setVisibility(View.GONE);
                secondCheckBox.setVisibility(View.GONE);
                cancelButton.setText("再想一下");
                confirmButton.setText("确认迁移");
                ViewUtils.resetViewStyle(confirmButton);
                break;

            // Reached only after acceptance has been sent from step 3.
            case -1:
                titleView.setText("下载晨光网盘");
                contentView.setText(detail.downloadPrompt);
                firstCheckBox.setVisibility(View.GONE);
                secondCheckBox.setVisibility(View.GONE);
                cancelButton.setText("稍后处理");
                confirmButton.setText("下载");
                ViewUtils.resetViewStyle(confirmButton);
                break;
        }


    }

    /**
     * Protected, so instances come from this package or a subclass; a null detail leaves
     * updateContent and submitConfirmation inert.
     */
    protected MigrationDialog(Context context, MigrationDetail detail) {
        super(context);
        this.context = context;
        this.detail = detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        setContentView(R.layout.migration_dialog_layout);

        if (getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Width is 80% of the shorter screen side, so it is the same in portrait and
            // landscape: on a 1080×2340 screen, 0.8 × 1080 = 864 px.
            int smallWidth = Math.min(dm.widthPixels, dm.heightPixels);

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.dimAmount = 0.4f;
            params.width = (int) (0.8 * smallWidth);
            getWindow().setAttributes(params);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        contentView = findViewById(R.id.tv_content);
        firstCheckBox = findViewById(R.id.cb_first);
        secondCheckBox = findViewById(R.id.cb_second);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.confirm_button);
        titleView = findViewById(com.alranix.drivepro.R.id.tv_title);

        // The flow starts at the consent prompt when the dialog is created.
        step = 0;

        // This first render happens before the checkbox listeners below are attached.
        updateContent();

        // Turns the first label into a checkable text with links, reusing its existing label text.
        // Link taps open a page in PureWebPageActivity, and each check change re-evaluates confirm
        // together with the second box.
        CheckableLinkText.create(context, firstCheckBox)
                .setCheckable(true)
                .setText(firstCheckBox.getText().toString())
                .setListener(new SpanListener() {
                    @Override
                    public void onSpanClick(int spanId) {
                        String url = spanId == 0? "https://drive.example/protocol/migration.html" : "";
                        IntentBuilder.create()
                                .putString("WEB_PAGE_URL", url)
                                .startActivityTo(context, PureWebPageActivity.class);
                    }

                    @Override
                    public void onCheckedChanged(boolean isChecked) {
                        // Confirm is enabled only when this box is checked and the other box is
                        // selected.
                        ViewUtils.setViewEnabled(confirmButton, isChecked && secondCheckBox.isSelected());
                    }
                })
                .build();

        // Same wiring for the second box; span 0 and any other span open two different agreement
        // pages.
        CheckableLinkText.create(context, secondCheckBox)
                .setCheckable(true)
                .setText(secondCheckBox.getText().toString())
                .setListener(new SpanListener() {
                    @Override
                    public void onSpanClick(int spanId) {
                        String url = spanId == 0? "https://drive.example/protocol/user.html" : "https://drive.example/protocol/privacy.html";
                        IntentBuilder.create()
                                .putString("WEB_PAGE_URL", url)
                                .startActivityTo(context, PureWebPageActivity.class);
                    }

                    @Override
                    public void onCheckedChanged(boolean isChecked) {
                        ViewUtils.setViewEnabled(confirmButton, isChecked && firstCheckBox.isSelected());
                    }
                })
                .build();

        confirmButton.setOnClickListener(this::onConfirmClick);

        cancelButton.setOnClickListener(this::onCancelClick);
    }

}
