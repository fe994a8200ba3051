/*
 * Drives the file action sheet for one document. buildMenu picks actions from the space type, the
 * user's team role and the permissions requested at construction, showMenu displays them, and
 * onMenuItemSelected routes a tap to share, download, favorites, delete, rename, move, copy or
 * transfer-out. Share, download and copy first pass a server forbidden check, and the
 * FileActionView does the real collect, move, delete and rename work. detail, team and fileAccess
 * are shared state: detail must be set by setDetail or buildMenu before actions run, and
 * fileAccess stays null unless the permission request succeeds.
 */
package app.doc;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.callbacks.ForbidCheckCallback;
import app.garvevel.GarveVelLauncher;
import app.env.PreviewDataCache;
import app.filetype.FileTypeSets;
import app.prefs.AppPrefs;
import app.session.AccountManager;
import app.share2.TransferToast;
import app.sharepopup.SharePopup;
import app.util.ActivityUtils;

import toast.ToastUtils;

import com.prirevio.ctdialog.dialog.CTIconDialog;
import com.prirevio.filepicker.util.GsonHelper;
import com.prirevio.library.model.ETabData;
import com.alranix.drivepro.R;
import com.alranix.drivepro.db.GreenDaoHelper;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.model.FileIsForbid;
import com.alranix.drivepro.model.MemberFileAccess;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.cloudDirectoryPicker.CloudDirectoryPickerConfig;
import com.alranix.drivepro.utils.transfer.download.model.DownloadBuilder;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfoBuilder;
import com.alranix.drivepro.utils.transfer.iterface.AddQueueListener;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.alranix.drivepro.widget.newInputDialog.NewInputDialog;
import com.alranix.drivepro.widget.ratingDialog.RatingDialog;

import analytics.EventTracker;

import share.FileMenuParams;

import listener.CancelCallback;

import share.ActionItem;
import share.ActionSheetPopup;

import callback.ConfirmCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileActionPresenter {

   /**
    * Package-private; RenameListener reads activity, listener, sourceTag and detail directly.
    */
   BaseActivity activity;
   final FileActionView listener;
   /**
    * Passed on as the parent path to the private-space and transfer-out pickers, to rename and to
    * permanent delete.
    */
   final String sourceTag;
   /**
    * The last sheet shown, kept so dismissMenu can close it.
    */
   private ActionSheetPopup menuPopup;

   /**
    * Only ever replaced by a non-null value, so a later null passed to setDetail or buildMenu
    * keeps the previous document.
    */
   DocDetail detail;
   /**
    * 2 marks the private space, per the code's own comments; setSpaceAndOpenPicker can overwrite
    * it after construction.
    */
   private int spaceType;
   private long teamId;
   /**
    * Looked up by teamId in loadPermissions; buildMenu retries by the document's quqiId only while
    * it is still null.
    */
   private Team team;
   /**
    * Null until getFileOperations succeeds; buildMenu treats null as full access.
    */
   private MemberFileAccess fileAccess;
   /**
    * May be null when built through create, in which case permission results are only kept in
    * fileAccess.
    */
   private MemberAccessCallback accessCallback;

   /**
    * Calls loadPermissions immediately. When no request is needed, accessCallback fires before the
    * factory even returns. When the activity is already finishing, it never fires.
    */
   private FileActionPresenter(BaseActivity activity, int spaceType, long teamId, FileActionView listener, String sourceTag, MemberAccessCallback callback) {
      this.activity = activity;
      this.listener = listener;
      this.sourceTag = sourceTag;
      this.spaceType = spaceType;
      this.teamId = teamId;
      this.accessCallback = callback;
      loadPermissions();
   }


   //创建一个完整的FileActionPresenter对象
   public static FileActionPresenter createWithCallback(BaseActivity activity, int spaceType, long teamId, FileActionView listener,
                                                        String sourceTag, MemberAccessCallback callback) {
      return new FileActionPresenter(activity, spaceType, teamId, listener, sourceTag, callback);
   }

   public static FileActionPresenter create(BaseActivity activity, int spaceType, long teamId, FileActionView listener, String sourceTag) {
      return FileActionPresenter.createWithCallback(activity, spaceType, teamId, listener, sourceTag, null);
   }

   // Asks the server whether the file is blocked; reports true when it may be used
   private void checkForbidden(ForbidCheckCallback callback) {
      if (callback == null) return;
      // With no document there is nothing to check, so the action is allowed.
      if (detail == null) {
         callback.onResult(true);
         return;
      }
      // Failures and exceptions fail open and allow the action. Only a successful response with a
      // nonzero isForbidden denies it: isForbidden 1 gives false, while 0 or missing data gives
      // true.
      RequestController.INSTANCE.checkFileIsForbidden(detail.quqiId, detail.nodeId, new HttpCallback<FileIsForbid>() {
         @Override
         public void onFailure(int errCode, String route) {
            callback.onResult(true);
         }

         @Override
         public void onException(Throwable e, String errMsg) {
            callback.onResult(true);
         }

         @Override
         public void onSuccess(ESResponse<FileIsForbid> response, boolean bl) {
            boolean allowed = true;
            if (response != null && response.data != null && response.data.isForbidden != 0) {
               allowed = false;
            }
            callback.onResult(allowed);
         }
      });
   }

   /**
    * Continuation for the share check; the download and copy versions below follow the same
    * allow-or-toast shape.
    */
   private void onShareChecked(boolean allowed) {
      if (allowed) {
         share();
      } else {
         ToastUtils.showMessage(activity, "文件违规，无法分享");
      }
   }

   private void onDownloadChecked(boolean allowed) {
      if (allowed) {
         download();
      } else {
         ToastUtils.showMessage(activity, "文件违规，无法下载");
      }
   }

   private void onCopyChecked(boolean allowed) {
      if (allowed) {
         openPicker(true, detail);
      } else {
         ToastUtils.showMessage(activity, "文件违规，无法复制");
      }
   }


   /**
    * position indexes the same list handed to showMenu, so the ETabData type at that index selects
    * the action; it is one of the codes buildMenu assigns. -1 means nothing was chosen.
    */
   private void onMenuItemSelected(List data, int position) {
      if (position == -1) return;
      int type = ((ETabData) data.get(position)).getType();
      switch (type) {
         case 7://分享
            // checkBanned runs first in every case except transfer-out, so a banned team gets its
            // toast and no analytics event.
            if (checkBanned()) return;
            checkForbidden(allowed -> onShareChecked(allowed));
            break;
         case 11://下载
            if (checkBanned()) return;
            // For spaceType 3 each action also logs an analytics event; the action itself is
            // unchanged.
            if (spaceType == 3) {
               EventTracker.trackEvent(activity, "encrytedSpace_download_click");
            }
            checkForbidden(allowed -> onDownloadChecked(allowed));
            break;
         case 1001://收藏
            if (checkBanned()) return;
            if (spaceType == 3) {
               EventTracker.trackEvent(activity, "encrytedSpace_collect_click");
            }
            collect();
            break;
         case 12://删除
            if (checkBanned()) return;
            if (spaceType == 3) {
               EventTracker.trackEvent(activity, "encrytedSpace_delete_click");
            }
            delete(spaceType);
            break;
         case 13://重命名
            if (checkBanned()) return;
            if (spaceType == 3) {
               EventTracker.trackEvent(activity, "encrytedSpace_rename_click");
            }
            // The dialog reads detail.title immediately, so finishing and null-detail cases stop
            // here.
            if (ActivityUtils.isFinishing(activity) || detail == null) return;
            // Prefills the current title, selects all of it on focus and caps input at 50
            // characters; RenameListener validates the result and forwards it.
            new NewInputDialog.Builder(activity).setTitle("重命名")
               .setText(detail.title)
               .setHint(detail.title)
               .setSelectAllOnFocus(true)
               .setMaxLength(50)
               .setCallback(new RenameListener(this)).create();
            break;
         case 14://移动到
            if (checkBanned()) return;
            if (spaceType == 3) {
               EventTracker.trackEvent(activity, "encrytedSpace_remove_click");
            }
            // Move opens the picker directly, without the forbidden check that copy goes through.
            openPicker(false, detail);
            break;
         case 15://复制到
            if (checkBanned()) return;
            if (spaceType == 3) {
               EventTracker.trackEvent(activity, "encrytedSpace_copy_click");
            }
            checkForbidden(allowed -> onCopyChecked(allowed));
            break;
         case 1003://转出
            // Transfer-out skips checkBanned; transferOut reads detail fields without a guard of
            // its own, so the check sits here.
            if (ActivityUtils.isFinishing(activity) || detail == null) return;
            transferOut();
            break;
         default:
            break;
      }
   }

   /**
    * Handles the directory picker result. The rating prompt is offered first, then the extras
    * QUQI_ID and NODE_ID give the destination, and missing keys read as 0. A move is reported only
    * when the destination differs from the current quqiId or parentId: current 5/10 with result
    * 5/20 calls move, then parentId becomes 20, so an identical second result changes nothing.
    */
   public void onActivityResult(Intent intent) {
      if (ActivityUtils.isFinishing(activity)) return;
      RatingDialog.RatingPrompter.create(activity).setSource(3).showIfEligible();
      if (intent != null) {
         BaseBundle extras = intent.getExtras();
         if (extras != null) {
            long quqiId = extras.getLong("QUQI_ID");
            long nodeId = extras.getLong("NODE_ID");
            if (detail != null && (detail.quqiId != quqiId || detail.parentId != nodeId)) {
               FileActionView fileActionView = listener;
               if (fileActionView != null) {
                  // The listener gets detail before its fields are overwritten, so it still sees
                  // the source location.
                  fileActionView.move(detail, quqiId, nodeId);
               }
               detail.quqiId = quqiId;
               detail.parentId = nodeId;
            }
         }
      }
   }


   /**
    * Only destroys the view; an open sheet is left to dismissMenu.
    */
   public void release() {
      if (listener != null) {
         listener.destroy();
      }
   }


   /**
    * Private space uses request code 5 for copy and 6 for move, and adds sourceTag as the parent
    * path and the private-space root node id as the team id. Other spaces use 1 and 2. rootPath is
    * nodeId as text, so node 42 gives "42".
    */
   public void openPicker(boolean isCopy, DocDetail detail) {
      if (ActivityUtils.isFinishing(activity) || detail == null) return;
      if (spaceType == 2) {//私密空间
         GarveVelLauncher.create().setConfig(CloudDirectoryPickerConfig.create(isCopy ? 5 : 6).setSize(detail.quqiId)
            .setRootPath("" + detail.nodeId).setParentPath(sourceTag)
            .setFolderId(detail.quqiId).setTeamId(AppPrefs.getInstance().getPrivateSpaceRootNodeId())
            .setDisplayMode(spaceType)).launchForResult(activity, isCopy ? 5 : 6);
      } else {
         int requestCode = isCopy ? 1 : 2;
         GarveVelLauncher.create().setConfig(CloudDirectoryPickerConfig.create(requestCode).setSize(detail.quqiId)
            .setRootPath("" + detail.nodeId)
            .setFolderId(detail.quqiId).setDisplayMode(spaceType)).launchForResult(activity, requestCode);
      }
   }

   /**
    * Each ETabData becomes an ActionItem in order, so the tapped index maps straight back into
    * data. Columns equal the item count for 1 to 3 items and 4 otherwise: 2 items give 2 columns,
    * 7 give 4, and an empty list still gets 4.
    */
   public void showMenu(List data) {
      ActionSheetPopup.Builder builder = new ActionSheetPopup.Builder(activity);
      for (Object obj : data) {
         ETabData item = (ETabData) obj;
         builder.addAction(new ActionItem(item.getIconRid(), item.getName(), item.isEnable()));
      }
      int columns = !data.isEmpty() && data.size() < 4 ? data.size() : 4;
      builder.setColumns(columns).setItemHeight(26).setListener(index -> {
         onMenuItemSelected(data, index);
      });
      menuPopup = builder.show(activity.getWindow().getDecorView());
   }

   /**
    * Outside the private space, for a team that is unknown, or one that is neither master/admin
    * nor of type 2, the list follows fileAccess, with all seven actions while it is null.
    * Otherwise, the private space offers transfer-out plus delete, rename, move and copy.
    * spaceType 3 drops share, and other spaces offer share, download, those four and collect.
    */
   public void buildMenu(DocDetail detail) {
      if (ActivityUtils.isFinishing(activity)) return;
      if (detail != null) {
         this.detail = detail;
      }
      if (this.detail == null) return;
      List list = new ArrayList();
      boolean isApk = FileTypeSets.isApk(this.detail.fileType);
      if (team == null) {
         team = AccountManager.getInstance().findTeam(this.detail.quqiId);
      }
      // && binds tighter than ||, so this path runs when team is null, or when it is not
      // master/admin and team.type is not 2.
      if (spaceType != 2 && (team == null || !team.isMasterOrAdmin() && team.type != 2)) {
         if (fileAccess != null) {
            if (fileAccess.isShare()) {
               list.add(ETabData.get().withType(7).withName("分享").withIcon(R.drawable.icon_op_share));
            }
            if (fileAccess.isDownload()) {
               list.add(ETabData.get().withType(11).withName(activity.getString(isApk ? R.string.detail_down_apk : R.string.detail_down)).withIcon(isApk ? R.drawable.icon_op_down3 : R.drawable.icon_op_down1));
            }
            if (fileAccess.isDelete()) {
               list.add(ETabData.get().withType(12).withName("删除").withIcon(R.drawable.icon_op_delete));
            }
            if (fileAccess.isRename()) {
               list.add(ETabData.get().withType(13).withName("重命名").withIcon(R.drawable.icon_op_rename));
            }
            if (fileAccess.isMove()) {
               list.add(ETabData.get().withType(14).withName("移动到").withIcon(R.drawable.icon_op_move));
            }
            if (fileAccess.isCopy()) {
               list.add(ETabData.get().withType(15).withName("复制到").withIcon(R.drawable.icon_op_copy));
            }
            // isCollect 0 offers collect and anything else offers uncollect; collect() reads the
            // same flag.
            if (fileAccess.isFavorite()) {
               list.add(ETabData.get().withType(1001).withName(this.detail.isCollect == 0 ? "收藏" : "取消收藏").withIcon(this.detail.isCollect == 0 ? R.drawable.icon_op_collect : R.drawable.icon_op_cancle_collect));
            }
            showMenu(list);
         } else {
            list.add(ETabData.get().withType(7).withName("分享").withIcon(R.drawable.icon_op_share));
            list.add(ETabData.get().withType(11).withName(activity.getString(isApk ? R.string.detail_down_apk : R.string.detail_down)).withIcon(isApk ? R.drawable.icon_op_down3 : R.drawable.icon_op_down1));
            list.add(ETabData.get().withType(12).withName("删除").withIcon(R.drawable.icon_op_delete));
            list.add(ETabData.get().withType(13).withName("重命名").withIcon(R.drawable.icon_op_rename));
            list.add(ETabData.get().withType(14).withName("移动到").withIcon(R.drawable.icon_op_move));
            list.add(ETabData.get().withType(15).withName("复制到").withIcon(R.drawable.icon_op_copy));
            list.add(ETabData.get().withType(1001).withName(this.detail.isCollect == 0 ? "收藏" : "取消收藏").withIcon(this.detail.isCollect == 0 ? R.drawable.icon_op_collect : R.drawable.icon_op_cancle_collect));
            showMenu(list);
         }
         // Stops here so the role-based list below is never appended.
         return;
      }
      switch (spaceType) {
         case 2:
            list.add(ETabData.get().withType(1003).withName("转出").withIcon(R.drawable.icon_op_out));
            break;
         default:
            if (spaceType != 3) {
               list.add(ETabData.get().withType(7).withName("分享").withIcon(R.drawable.icon_op_share));
            }
            list.add(ETabData.get().withType(11).withName(activity.getString(isApk ? R.string.detail_down_apk : R.string.detail_down)).withIcon(isApk ? R.drawable.icon_op_down3 : R.drawable.icon_op_down1));
            break;
      }
      list.add(ETabData.get().withType(12).withName("删除").withIcon(R.drawable.icon_op_delete));
      list.add(ETabData.get().withType(13).withName("重命名").withIcon(R.drawable.icon_op_rename));
      list.add(ETabData.get().withType(14).withName("移动到").withIcon(R.drawable.icon_op_move));
      list.add(ETabData.get().withType(15).withName("复制到").withIcon(R.drawable.icon_op_copy));

      if (spaceType != 2) {
         list.add(ETabData.get().withType(1001).withName(this.detail.isCollect == 0 ? "收藏" : "取消收藏").withIcon(this.detail.isCollect == 0 ? R.drawable.icon_op_collect : R.drawable.icon_op_cancle_collect));
      }
      showMenu(list);
   }


   /**
    * Packs the document's ids, type, name, suffix, size and thumbnail into the share popup,
    * anchored on the window's decor view.
    */
   public void share() {
      if (ActivityUtils.isFinishing(activity) || detail == null) return;
      FileMenuParams params = new FileMenuParams(this.detail.quqiId, this.detail.nodeId, this.detail.fileType, this.detail.title, this.detail.suffix, this.detail.size, this.detail.thumbUrl);
      (new SharePopup.SharePopupBuilder(this.activity)).setData(params).show(activity.getWindow().getDecorView());
   }

   /**
    * Serializes the document as FileData into PreviewDataCache under a fixed key before launching
    * the picker with config 4, so the data is cached when the picker starts; this uses launch, not
    * launchForResult.
    */
   public void transferOut() {
      PreviewDataCache.getInstance().saveData("TRANSFER_OUT_DATA_CACHE",
         GsonHelper.getInstance().toJson(new FileData(detail.quqiId, detail.nodeId, detail.parentId,
            detail.fileType, detail.title, detail.size, detail.lastEditorName, detail.updateTime, detail.suffix)));
      GarveVelLauncher.create().setConfig(CloudDirectoryPickerConfig.create(4).setParentPath(sourceTag)
         .setRootPath("" + detail.nodeId)
         .setFolderId(detail.quqiId)).launch(activity);
   }


   /**
    * A null argument is ignored; the method returns this so a call can be chained.
    */
   public FileActionPresenter setDetail(DocDetail detail) {
      if (detail != null) {
         this.detail = detail;
      }
      return this;
   }

   /**
    * The new spaceType persists for later menus and actions. Nothing changes when detail is null,
    * and the picker always opens in copy mode.
    */
   public void setSpaceAndOpenPicker(int spaceType) {
      if (ActivityUtils.isFinishing(activity)) return;
      if (detail != null) {
         this.spaceType = spaceType;
         openPicker(true, detail);
      }
   }

   /**
    * The spaceType argument, not the field, picks the dialog. In the private space the dialog's
    * onConfirm does nothing, and deletion runs only from onCancel with isConfirmText true, through
    * deletePermanently with sourceTag. In other spaces, confirming calls delete with a null parent
    * path.
    */
   public void delete(int spaceType) {
      if (ActivityUtils.isFinishing(activity) || detail == null) return;
      if (spaceType == 2) {//私密空间
         (new CTIconDialog.Builder(activity))
            .setContainer((ViewGroup) activity.getWindow().getDecorView())
            .setTitle("确认永久删除此文件？").setMessage("私密空间文件删除后自动粉碎，无法找回").setIconType(2).setConfirmText("取消").setCancelText("继续删除").setListener(new CancelCallback() {
            public void onConfirm() {
            }

            public void onCancel(boolean isConfirmText) {
               if (isConfirmText) {
                  listener.deletePermanently(detail, sourceTag);
               }
            }
         }).build();
      } else {
         (new NewCommonDialog.Builder(activity)).setTitle("删除").setMessage("确认删除此文件么?").setCallback(new ConfirmCallback() {
            public void onCancel(boolean isConfirmText) {
            }

            public void onConfirm() {
               listener.delete(detail, null);
            }
         }).build().show();
      }
   }

   /**
    * A cached local copy short-circuits the network download. Otherwise the document is queued
    * with its version as text. A cancel shows any non-empty message and completion shows the
    * transfer toast, both only while the activity lives and detail is set.
    */
   public void download() {
      if (openIfDownloaded(detail)) {
         return;
      }
      DownloadInfo downloadInfo = (new DownloadInfoBuilder())
         .setQuqiId(detail.quqiId)
         .setNodeId(detail.nodeId)
         .setTreeId(detail.treeId)
         .setParentId(detail.parentId)
         .setName(detail.title)
         .setSize(detail.size)
         .setFileType(detail.fileType)
         .setVersion("" + detail.version).build();
      DownloadBuilder.download(activity, downloadInfo, new AddQueueListener() {
         public void onCancel(String msg) {
            if (!ActivityUtils.isFinishing(activity) && detail != null) {
               if (!TextUtils.isEmpty(msg)) {
                  activity.showToast(msg);
               }
            }
         }

         public void onComplete() {
            if (ActivityUtils.isFinishing(activity) || detail == null) return;
            TransferToast.show(activity, true, 1);
         }
      });
   }


   /**
    * The cache key joins quqiId, treeId, nodeId and version with underscores, so 1, 2, 3 and 4
    * give "1_2_3_4". When that path exists, a download row carrying the path is inserted, a media
    * scan is broadcast, the transfer toast is shown, and true tells download to stop.
    */
   public boolean openIfDownloaded(DocDetail doc) {
      if (!ActivityUtils.isFinishing(activity) && doc != null) {
         String path = PreviewDataCache.getInstance().getData(doc.quqiId + "_" + doc.treeId + "_" + doc.nodeId + "_" + doc.version);
         File file = new File(path);
         if (!file.exists() && !file.isFile()) {
            return false;
         } else {
            DownloadInfo data = new DownloadInfoBuilder()
               .setQuqiId(doc.quqiId)
               .setNodeId(doc.nodeId)
               .setTreeId(doc.treeId)
               .setParentId(doc.parentId)
               .setFileType(doc.fileType)
               .setSuffix(doc.suffix)
               .setName(doc.title)
               .setSize(doc.size).build();
            data.setPath(path);
            data.setTransferState(8);
            GreenDaoHelper.getInstance().getDownloadInfoDao().insert(data);
            activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            TransferToast.show(activity, true, 1);
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Toggles by isCollect: 0 asks the listener to collect, anything else to uncollect.
    * detail.isCollect itself is not changed here.
    */
   public void collect() {
      if (ActivityUtils.isFinishing(activity) || detail == null) return;
      DocDetail current = this.detail;
      if (current.isCollect == 0) {
         listener.collect(current.quqiId, current.nodeId, current.title, current.fileType);
      } else {
         listener.uncollect(current.quqiId, current.nodeId);
      }

   }

   /**
    * Does nothing when no sheet was shown or it is already closed.
    */
   public void dismissMenu() {
      if (menuPopup != null && menuPopup.isShowing()) {
         menuPopup.dismiss();
      }

   }


   /**
    * Requests per-member permissions only outside the private space, for a team that is unknown or
    * neither master/admin nor of type 2. Any other case, and a failed or thrown request, reports
    * full access to accessCallback while fileAccess stays null, so buildMenu offers everything.
    * Only success stores the response in fileAccess.
    */
   public void loadPermissions() {
      if (ActivityUtils.isFinishing(activity)) return;
      team = AccountManager.getInstance().findTeam(teamId);
      if (spaceType != 2 && ((team == null || !team.isMasterOrAdmin() && team.type != 2))) {
         RequestController.INSTANCE.getFileOperations(spaceType, teamId, new HttpCallback<MemberFileAccess>() {
            @Override
            public void onFailure(int errCode, String route) {
               if (accessCallback != null) {
                  accessCallback.onAccessLoaded(new MemberFileAccess(true, true, true));
               }
            }

            @Override
            public void onException(Throwable e, String errMsg) {
               if (accessCallback != null) {
                  accessCallback.onAccessLoaded(new MemberFileAccess(true, true, true));
               }
            }

            @Override
            public void onSuccess(ESResponse<MemberFileAccess> response,
                                  boolean bl) {
               fileAccess = response.data;
               if (accessCallback != null) {
                  accessCallback.onAccessLoaded(fileAccess);
               }
            }
         });
      } else {
         if (accessCallback != null) {
            accessCallback.onAccessLoaded(new MemberFileAccess(true, true, true));
         }
      }

   }

   /**
    * Returns false when activity or team is null, so an unknown team never blocks. When
    * team.isBanned() holds, the toast is shown and true tells the caller to stop.
    */
   public boolean checkBanned() {
      if (activity == null||team==null) return false;
      //黑名单用户
      if (team!=null&&team.isBanned()) {
         ToastUtils.showMessageRes(activity,
            R.string.banned_message);
         return true;
      }
      return false;

   }

}
