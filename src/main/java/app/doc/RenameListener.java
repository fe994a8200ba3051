/*
 * Handles the rename dialog's confirm button for a FileActionPresenter. Input is dropped when the
 * activity is finishing or no detail is loaded. An empty name keeps the dialog open with a toast;
 * otherwise the dialog is dismissed and the name goes to the listener with sourceTag.
 */
package app.doc;

import android.text.TextUtils;

import app.util.ActivityUtils;

import com.alranix.drivepro.widget.newInputDialog.NewInputDialog;

import input.InputConfirmListener;

class RenameListener implements InputConfirmListener {
   final FileActionPresenter presenter;

   RenameListener(FileActionPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onConfirm(NewInputDialog dialog, String name) {
      if (ActivityUtils.isFinishing(presenter.activity) || presenter.detail == null) return;
      if (TextUtils.isEmpty(name)) {
         presenter.activity.showToast("文件名不能为空!");
         return;
      }
      dialog.dismiss();
      presenter.listener.rename(presenter.detail, name, presenter.sourceTag);
   }

   @Override
   public void onCancel() {

   }

}
