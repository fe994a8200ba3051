/*
 * Removes one user from the blacklist on the server and then deletes the matching local entry.
 * delete sends the uid both in the request body and as the request parameter. handleResponse reads
 * the uid back, looks for it in the response's failed_info, and reports a match as an error
 * carrying the server's failure code. Without a match it asks BIMBlackListDao to delete the local
 * entry and answers the listener from that callback.
 */
package com.bytedance.im.imsdk.contact.user.handlers;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.FailedInfo;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RemoveUserFromBlackRequestBody;
import com.bytedance.im.core.proto.RemoveUserFromBlackResponseBody;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.imsdk.contact.user.data.BIMBlackListDao;
import com.bytedance.im.imsdk.contact.user.data.helper.BIMContactDBHelper;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.model.BIMBlackListFriendInfo;

import java.util.Collections;

public class FriendBlackListDeleteHandler extends IMBaseHandler<BIMBlackListFriendInfo> {
  private static String TAG = "FriendBlackListDeleteHandler";
  private BIMContactDBHelper dbHelper;

  public FriendBlackListDeleteHandler(
      IRequestListener<BIMBlackListFriendInfo> listener) {
    super(IMCMD.REMOVE_USER_FROM_BLACK.getValue(), listener);
    dbHelper =
        BIMClient.getInstance().getService(BIMContactExpandService.class).getDbHelper();
  }

  /**
   * The uid is boxed into a one-element list for the body and also passed as the request parameter
   * that handleResponse casts back to Long.
   */
  public void delete(long uid) {
    RemoveUserFromBlackRequestBody body =
        new RemoveUserFromBlackRequestBody.Builder()
            .user_id(Collections.singletonList(uid))
            .build();

    sendRequest(
        new RequestBody.Builder().remove_user_from_black_request_body(body).build(), uid);
  }

  @Override
  protected boolean forceHttp() {
    return true;
  }

  @Override
  protected void handleResponse(RequestItem requestItem, Runnable postAction) {
    // Read before the success check; the cast to Long matches the boxed uid given to sendRequest
    // in delete.
    long deleteUid = (Long) requestItem.getParams()[0];
    if (isSuccess(requestItem)) {
      RemoveUserFromBlackResponseBody responseBody =
          requestItem
              .getResponse()
              .body
              .remove_user_from_black_response_body;
      FailedInfo failedInfo = null;
      boolean isFailed = false;
      for (FailedInfo candidate : responseBody.failed_info) {
        // equals compares the server's id with the boxed deleteUid by value.
        if (candidate.failed_user_id.equals(deleteUid)) {
          isFailed = true;
          failedInfo = candidate;
          break;
        }
      }

      // server failed
      if (isFailed) {
        // A listed failure stops here, so the local entry is left in place.
        callbackError(
            IMError.newBuilder().code(failedInfo.failed_code.getValue()).build());
        return;
      }

      // local callback
      dbHelper
          .getDao(BIMBlackListDao.class)
          .deleteBlackList(
              deleteUid,
              new BIMResultCallback<BIMBlackListFriendInfo>() {
                // A failed local delete still goes to callbackResult with null; on success the
                // entry the DAO returns is passed on.
                @Override
                public void onFailed(BIMErrorCode error) {
                  callbackResult(null);
                }

                @Override
                public void onSuccess(BIMBlackListFriendInfo blackInfo) {
                  callbackResult(blackInfo);
                }
              });
    } else {
      callbackError(IMError.from(requestItem));
    }
  }

  @Override
  protected boolean isSuccess(RequestItem requestItem) {
    // The presence of the remove response body is what lets handleResponse read failed_info from
    // it.
    return requestItem != null
        && requestItem.getResponse() != null
        && requestItem.getResponse().body != null
        && requestItem.getResponse().body.remove_user_from_black_response_body != null
        && requestItem.isSuccess();
  }
}
