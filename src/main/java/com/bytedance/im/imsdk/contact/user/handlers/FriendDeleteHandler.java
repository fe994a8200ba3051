/*
 * Deletes one friend on the server and, when the request succeeds, deletes the friend locally
 * through BIMFriendDao, answering the listener from that callback. delete sends the uid in the
 * request body and again as the request parameter that handleResponse reads back. The response
 * body is not inspected beyond its presence, so there is no per-user failure check.
 */
package com.bytedance.im.imsdk.contact.user.handlers;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.DeleteFriendRequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.imsdk.contact.user.data.BIMFriendDao;
import com.bytedance.im.imsdk.contact.user.data.helper.BIMContactDBHelper;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.model.BIMFriendInfo;

import java.util.Collections;

public class FriendDeleteHandler extends IMBaseHandler<BIMFriendInfo> {
  /**
   * Contact database helper from BIMContactExpandService, used only for the local delete.
   */
  private BIMContactDBHelper dbHelper;

  public FriendDeleteHandler(IRequestListener<BIMFriendInfo> listener) {
    super(IMCMD.DELETE_FRIEND.getValue(), listener);
    dbHelper =
        BIMClient.getInstance().getService(BIMContactExpandService.class).getDbHelper();
  }

  public void delete(long uid) {
    DeleteFriendRequestBody body =
        new DeleteFriendRequestBody.Builder().user_ids(Collections.singletonList(uid)).build();
    // The boxed uid becomes getParams()[0], which handleResponse casts back to Long.
    sendRequest(new RequestBody.Builder().delete_friend_body(body).build(), uid);
  }

  @Override
  protected boolean forceHttp() {
    return true;
  }

  @Override
  protected void handleResponse(RequestItem requestItem, Runnable postAction) {
    if (isSuccess(requestItem)) {
      long uid = (Long) requestItem.getParams()[0];
      // The local delete runs only after server success; a failed delete still reports
      // callbackResult with null, while success passes on the entry the DAO returns.
      dbHelper
          .getDao(BIMFriendDao.class)
          .deleteFriend(
              uid,
              new BIMResultCallback<BIMFriendInfo>() {

                @Override
                public void onFailed(BIMErrorCode error) {
                  callbackResult(null);
                }

                @Override
                public void onSuccess(BIMFriendInfo friendInfo) {
                  callbackResult(friendInfo);
                }
              });
    } else {
      callbackError(IMError.from(requestItem));
    }
  }

  @Override
  protected boolean isSuccess(RequestItem requestItem) {
    // Only the body's presence is checked, not a specific delete response body.
    return requestItem != null
        && requestItem.getResponse() != null
        && requestItem.getResponse().body != null
        && requestItem.isSuccess();
  }
}
