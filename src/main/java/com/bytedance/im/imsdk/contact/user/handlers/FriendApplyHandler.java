/*
 * Sends a friend application to one user and, once the server accepts it, records the application
 * in the local contact database before reporting it. apply builds the request from a BIMApplyInfo
 * and passes that object along as the request parameter. handleResponse reads it back, checks the
 * response through isSuccess, and requires a server-issued apply_id. It then fills a
 * BIMFriendApplyInfo with the current user as sender, the target uid, the server's index and
 * apply_id, the server time and the apply status. That record goes to BIMFriendApplyDao, whose
 * callback delivers the final result to the listener.
 */
package com.bytedance.im.imsdk.contact.user.handlers;

import android.text.TextUtils;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.SendFriendApplyRequestBody;
import com.bytedance.im.core.proto.SendFriendApplyResponseBody;
import com.bytedance.im.imsdk.contact.user.data.BIMFriendApplyDao;
import com.bytedance.im.imsdk.contact.user.data.helper.BIMContactDBHelper;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.enums.BIMFriendStatus;
import com.bytedance.im.user.api.model.BIMApplyInfo;
import com.bytedance.im.user.api.model.BIMFriendApplyInfo;

public class FriendApplyHandler extends IMBaseHandler<BIMFriendApplyInfo> {

  private static final String TAG = "FriendApplyHandler";
  /**
   * Contact database helper taken from BIMContactExpandService at construction; handleResponse
   * uses it to persist accepted applications.
   */
  private BIMContactDBHelper dbHelper;

  public FriendApplyHandler(
      IRequestListener<BIMFriendApplyInfo> listener) {
    super(IMCMD.SEND_FRIEND_APPLY.getValue(), listener);
    dbHelper =
        BIMClient.getInstance().getService(BIMContactExpandService.class).getDbHelper();
  }

  public void apply(BIMApplyInfo applyInfo) {
    if (applyInfo == null) {
      // A null argument is reported at once with error code -1015, and nothing is sent.
      callbackError(IMError.newBuilder().code(-1015).build());
      return;
    }
    SendFriendApplyRequestBody body =
        new SendFriendApplyRequestBody.Builder()
            .to_user_id(applyInfo.getUid())
            .ext(applyInfo.getExt())
            .build();
    // applyInfo travels with the request and comes back as getParams()[0] in handleResponse, where
    // its uid and ext fill the local record.
    sendRequest(
        new RequestBody.Builder().send_friend_apply_body(body).build(),
        applyInfo);
  }

  /**
   * Returns true for the base class's forceHttp hook; the blacklist add and update handlers keep
   * the default.
   */
  @Override
  protected boolean forceHttp() {
    return true;
  }

  @Override
  protected void handleResponse(RequestItem requestItem, Runnable postAction) {
    if (isSuccess(requestItem)) {
      final BIMApplyInfo applyInfo = (BIMApplyInfo) requestItem.getParams()[0];

      final BIMFriendApplyInfo friendApplyInfo = new BIMFriendApplyInfo();

      long index = 0L;
      final SendFriendApplyResponseBody responseBody =
          requestItem
              .getResponse()
              .body
              .send_friend_apply_body;
      // index is optional in the response; when it is absent the stored record keeps 0.
      if (responseBody.index != null) {
        index = responseBody.index;
      }
      // A successful transport with no apply_id is still treated as a failure, so no local row is
      // written without a server id.
      if (TextUtils.isEmpty(responseBody.apply_id)) {
        IMLog.i(TAG, "apply_id is Empty!");
        callbackError(IMError.from(requestItem));
        return;
      }

      // local callback
      long applyTime = BIMClient.getInstance().getServerTime();
      friendApplyInfo.setFromUid(BIMClient.getInstance().getCurrentUserID());
      friendApplyInfo.setToUid(applyInfo.getUid());
      friendApplyInfo.setApplyId(responseBody.apply_id);
      friendApplyInfo.setIndex(index);
      friendApplyInfo.setApplyTime(applyTime);
      friendApplyInfo.setStatus(BIMFriendStatus.BIM_FRIEND_STATUS_APPLY);
      friendApplyInfo.setExt(applyInfo.getExt());

      // The listener is answered only from this DAO callback: a stored record is passed on, and a
      // failed write still goes to callbackResult with null, not to callbackError.
      dbHelper
          .getDao(BIMFriendApplyDao.class)
          .insertOrUpdateFriendApply(
              friendApplyInfo,
              new BIMResultCallback<BIMFriendApplyInfo>() {

                @Override
                public void onFailed(BIMErrorCode error) {
                  callbackResult(null);
                }

                @Override
                public void onSuccess(BIMFriendApplyInfo friendApplyInfo) {
                  callbackResult(friendApplyInfo);
                }

                @Override
                public void success(BIMFriendApplyInfo data) {
                  super.success(data);
                }
              });
    } else {
      callbackError(IMError.from(requestItem));
    }
  }

  @Override
  protected boolean isSuccess(RequestItem requestItem) {
    // Every level down to send_friend_apply_body must be non-null, which lets handleResponse
    // dereference it without further checks.
    return requestItem != null
        && requestItem.getResponse() != null
        && requestItem.getResponse().body != null
        && requestItem.getResponse().body.send_friend_apply_body != null
        && requestItem.isSuccess();
  }
}
