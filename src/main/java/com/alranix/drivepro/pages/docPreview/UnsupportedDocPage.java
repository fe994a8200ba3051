/*
 * Shows a document that cannot be previewed in place, with a toolbar menu for file actions and a
 * feedback entry. initViews reads the ids, token and file mode from the launching Intent and binds
 * a placeholder DocDetail to docUnableView. initAdapter then builds the FileActionPresenter from
 * those values, so it relies on initViews having run first. loadData fetches the full detail
 * through RequestController and swaps it in. While registered on EventBus, the page closes itself
 * when its own node is selected and stores new chat credentials for its document.
 */
package com.alranix.drivepro.pages.docPreview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.event.EventMessage;
import app.event.FileLocator;
import app.event.TimedToken;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.PreviewUnsupportedDocLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.model.PrivateSpaceToken;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.UpdateAccessToken;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.widget.ratingDialog.RatingDialog;

import app.env.FrozenGroupDialogs;
import app.env.WebPageLauncher;

import app.doc.DocPresenter;
import app.doc.FileActionPresenter;
import app.doc.FileSpaceCallback;

import app.session.AccountManager;

import app.util.ActivityUtils;
import app.util.AppLogger;
import app.util.FileSuffixUtils;
import app.util.NumberUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnsupportedDocPage extends BaseActivity implements FileSpaceCallback {
  private PreviewUnsupportedDocLayoutBinding binding;
  private DocDetail docDetail;
  public long quqiId;
  public long nodeId;
  public long treeId;
  public String dirName;
  public String fileType;
  public String fileSuffix;
  public String requestToken;
  /**
   * File mode from the Intent, 1 when absent: mode 2 keeps the left toolbar icon as it is, 3
   * reloads the private-space token on resume, and 5 skips switching the current team.
   */
  public int fileMode4;
  private FileActionPresenter presenter;
  /**
   * Stays false unless the shared team's quqiId equals this page's quqiId.
   */
  boolean isTeamOwner = false;

  @Override
  protected View createContentView() {
    binding = PreviewUnsupportedDocLayoutBinding.inflate(getLayoutInflater());
    return binding.getRoot();
  }

  @Override
  protected void loadData() {
    RequestController.INSTANCE.getDoc(
        quqiId,
        nodeId,
        requestToken,
        true,
        new HttpCallback() {
          @Override
          public void onException(Throwable e, String msg) {
            // A null message falls back to a fixed error text, so the error view is never given
            // null from this path.
            binding.docUnableView.showError(msg == null ? "获取信息失败" : msg);
          }

          @Override
          public void onFailure(int code, String msg) {
            binding.docUnableView.showError(msg);
          }

          @Override
          public void onSuccess(ESResponse res, boolean hadCache) {
            final DocDetail detail = (DocDetail) res.data;
            // Null data returns quietly, so the view keeps whatever state it already shows and the
            // placeholder detail stays in use.
            if(detail == null){
              return;
            }
            docDetail = detail;
            toolbar.setLeftTitle(docDetail.title + docDetail.getOptSuffix());
            // 509: document detail loaded
            EventBus.getDefault()
                .post(
                    new EventMessage(
                        509,
                        new FileLocator(quqiId, docDetail.parentId, nodeId)));
            // The team name comes from the local account cache, not from the server response, and
            // must be set before setDocument so the view receives it.
            docDetail.companyName = AccountManager.getInstance().getTeamName(quqiId);
            binding.docUnableView.setDocument(docDetail);
            binding.docUnableView.showContent();
          }
        });
  }

  @Override
  protected void initAdapter() {
    EventBus.getDefault().register(this);
    binding.docUnableView.setListener(UnsupportedDocPage.this::retryLoad);
    presenter =
        FileActionPresenter.create(
                this, fileMode4, quqiId, new DocPresenter(UnsupportedDocPage.this), requestToken);
  }

  @Override
  public void onNodeSelected(long quqiId, long nodeId) {
    // Skips the check while the activity is already closing, so finish is not called twice.
    if(ActivityUtils.isFinishing(this)){
      return;
    }
    // Finishes only when both the team id and the node id match this page, not just one of them.
    if (this.quqiId == quqiId && this.nodeId == nodeId) {
      this.finish();
    }
  }

  @Override
  protected void initViews() {
    setupToolbar(binding.toolbar.toolbar);
    final Intent intent = getIntent();
    if (intent != null) {
      // Missing extras become 0 for the ids and 1 for the tree id, so a bare Intent still opens
      // with zero ids.
      quqiId = intent.getLongExtra("QUQI_ID", 0);
      nodeId = intent.getLongExtra("NODE_ID", 0);
      treeId = intent.getLongExtra("TREE_ID", 1);
      dirName = intent.getStringExtra("DIR_NAME");
      fileType = intent.getStringExtra("FILE_TYPE");
      fileSuffix = intent.getStringExtra("FILE_SUFFIX");
      requestToken = intent.getStringExtra("REQUEST_TOKEN");
      fileMode4 = intent.getIntExtra("fileMode", 1);
    }
    if (fileMode4 != 2) {
      toolbar.setLeftIconVisible(View.VISIBLE);
    }
    this.setFileMode(fileMode4);
    toolbar.setTitleVisible(View.GONE);
    toolbar.setLeftTitle(dirName + FileSuffixUtils.getSuffixLabel(fileSuffix));
    toolbar.setRightIcon(R.drawable.file_list_more_dark);
    // Gives the view, the menu and event handling a non-null detail with the known ids before
    // loadData replaces it.
    docDetail = new DocDetail(quqiId, nodeId, dirName, fileType);
    binding.docUnableView.bindDocument(this, docDetail, fileMode4, requestToken);

    Team sharedTeam = AccountManager.getInstance().getSharedTeam();
    if (sharedTeam != null) {
      isTeamOwner = sharedTeam.quqiId == quqiId;
    }
  }

  @Override
  public void onResult(boolean result) {
    if (docDetail != null) {
      // Stores the boolean as a 1 or 0 flag on the detail.
      docDetail.isCollect = result ? 1 : 0;
    }
  }

  @Override
  protected void onRightIconClick() {
    super.onRightIconClick();
    if (presenter != null) {
      // This may still be the placeholder detail if loadData has not succeeded yet.
      presenter.buildMenu(docDetail);
    }
  }

  @Override
  protected void onRightTitleClick() {
    super.onRightTitleClick();
    final DocDetail doc = docDetail;
    // Copies the field to a local first, then returns early so the feedback page is never opened
    // without a document.
    if (doc == null) {
      return;
    }
    WebPageLauncher.openFeedbackPage(context, doc.quqiId, doc.nodeId, doc.title, doc.fileType);
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(com.alranix.drivepro.R.anim.slide_left_in, com.alranix.drivepro.R.anim.slide_right_out);
  }

  @Override
  public void onNameChanged(long quqiId, String errorInfo) {
    // The toast appears only when no frozen-group dialog was shown for this team.
    if (!FrozenGroupDialogs.showFrozenGroupDialog(
        context, AccountManager.getInstance().findTeam(quqiId))) {
      showToast(errorInfo);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request codes 1 and 2 lead to the rating prompt; 2 is handled by the presenter first
    switch (requestCode) {
      case 1:
        break;
      case 2:
        if (presenter != null) {
          presenter.onActivityResult(data);
        }
        break;
      default:
        // Any other request code returns here, so the rating prompt below is skipped.
        return;
    }
    RatingDialog.RatingPrompter.create(this).setSource(2).showIfEligible();
  }

  private void retryLoad() {
    binding.docUnableView.refreshState();
  }

  @Override
  protected void onDestroy() {
    // The view and the presenter are released before the base activity's own teardown runs.
    if (binding != null) {
      binding.docUnableView.release();
    }
    if (presenter != null) {
      presenter.release();
    }
    super.onDestroy();
    // Unregistering ends event delivery that initAdapter set up with register.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(final EventMessage msg) {
    // Events are ignored until a detail exists.
    if(msg == null || docDetail == null){
      return;
    }
    AppLogger.logInfo("QLog","onMessageEvent: =============== type : " + msg.code);
    switch (msg.code) {
      case 207:
        final TimedToken token = (TimedToken) msg.payload;
        if (token == null) {
          return;
        }
        // The payload's start time is passed as the team id and its token string is parsed as the
        // node id. For example, start time 7 and token "42" close this page only if quqiId is 7
        // and nodeId is 42.
        onNodeSelected(token.getStartTime(), NumberUtils.parseLongSafe(token.getToken()));
        break;
      case 110:
        final UpdateAccessToken updateAccessToken = (UpdateAccessToken) msg.payload;
        // Chat credentials are copied only when this page has a positive team id and the event's
        // team and node match the current detail.
        if (this.quqiId > 0
            && docDetail.nodeId > -1
            && docDetail.quqiId == updateAccessToken.quqiId
            && docDetail.nodeId == updateAccessToken.nodeId) {
          docDetail.chatGroupId = updateAccessToken.groupId;
          docDetail.chatToken = updateAccessToken.token;
        }
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // In mode 5 the current team id is left unchanged on resume.
    if (fileMode4 != 5) {
      AccountManager.getInstance().setCurrentTeamId(quqiId);
      if (fileMode4 == 3) {
        final PrivateSpaceToken privateToken = AccountManager.getInstance().getSpaceToken(quqiId);
        // Only a non-empty private-space token replaces requestToken, so a missing one keeps the
        // token from the Intent.
        if (privateToken != null
            && privateToken.getToken() != null
            && privateToken.getToken().length() > 0) {
          requestToken = privateToken.getToken();
        }
      }
    }
  }

  @Override
  public void onSpaceChanged(long quqiId, long nodeId, String token) {
    // An empty or null token leaves the toolbar title unchanged.
    if (!TextUtils.isEmpty(token)) {
      toolbar.setTitle(token);
    }
  }
}
