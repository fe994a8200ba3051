/*
 * Adds one user to the current user's blacklist on the server and, if the server does not list
 * that user as failed, stores a matching blacklist entry locally before reporting it. add wraps
 * the single BIMBlackListFriendInfo into a one-element BlackInfo list and sends it, together with
 * the original object as the request parameter. handleResponse scans the response's failed_info
 * for the user's uid and turns a match into an error carrying the server's failure code. Otherwise
 * it builds a fresh entry stamped with the server time and writes it through BIMBlackListDao,
 * whose callback answers the listener.
 */
package com.bytedance.im.imsdk.contact.user.handlers;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMSimpleCallback;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.AddUserToBlackRequestBody;
import com.bytedance.im.core.proto.BlackInfo;
import com.bytedance.im.core.proto.FailedInfo;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.imsdk.contact.user.data.BIMBlackListDao;
import com.bytedance.im.imsdk.contact.user.data.helper.BIMContactDBHelper;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.model.BIMBlackListFriendInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendBlackListAddHandler extends IMBaseHandler<BIMBlackListFriendInfo> {
  private static final String TAG = "FriendBlackListAddHandler";
  private BIMContactDBHelper dbHelper;

  public FriendBlackListAddHandler(
      IRequestListener<BIMBlackListFriendInfo> listener) {
    super(IMCMD.ADD_USER_TO_BLACK.getValue(), listener);
    dbHelper =
        BIMClient.getInstance().getService(BIMContactExpandService.class).getDbHelper();
  }

  /**
   * Maps each entry to a BlackInfo of its uid and ext, keeping input order; an empty input yields
   * an empty list.
   */
  private List<BlackInfo> convertBlackListInfo(List<BIMBlackListFriendInfo> blackListFriendInfos) {
    List<BlackInfo> blackInfos = new ArrayList<>();
    Map<Long, String> map = new HashMap<>();

    for (BIMBlackListFriendInfo blackListFriendInfo : blackListFriendInfos) {
      blackInfos.add(
          new BlackInfo(blackListFriendInfo.getUid(), blackListFriendInfo.getExt()));
    }

    return blackInfos;
  }

  public void add(BIMBlackListFriendInfo blackListFriendInfo) {
    if (blackListFriendInfo == null) {
      // Null input is rejected with code -1015 before any request is built.
      callbackError(IMError.newBuilder().code(-1015).build());
      return;
    }

    AddUserToBlackRequestBody body =
        new AddUserToBlackRequestBody.Builder()
            .black_info(convertBlackListInfo(Collections.singletonList(blackListFriendInfo)))
            .build();
    sendRequest(
        new RequestBody.Builder().add_user_to_black_request_body(body).build(),
        blackListFriendInfo);
  }

  @Override
  protected void handleResponse(RequestItem requestItem, Runnable postAction) {
    // The object passed to add comes back as the first request parameter.
    BIMBlackListFriendInfo blackListFriendInfo =
        (BIMBlackListFriendInfo) requestItem.getParams()[0];
    if (isSuccess(requestItem)) {
      List<FailedInfo> failedInfos =
          requestItem
              .getResponse()
              .body
              .add_user_to_black_response_body
              .failed_info;
      FailedInfo failedInfo = null;
      boolean isFailed = false;
      // A missing failed_info list counts as no failures.
      if (failedInfos != null) {
        for (FailedInfo info : failedInfos) {
          if (info.failed_user_id == blackListFriendInfo.getUid()) {
            isFailed = true;
            failedInfo = info;
            break;
          }
        }
      }

      // server failed
      if (isFailed) {
        // Example: if failed_info holds an entry whose failed_user_id matches this uid, that
        // entry's failed_code value becomes the error code and nothing is stored locally.
        callbackError(
            IMError.newBuilder().code(failedInfo.failed_code.getValue()).build());
        return;
      }

      // local callback
      long createTime = BIMClient.getInstance().getServerTime();

      // A new object is stored rather than the caller's, carrying only the uid, the ext and a
      // creation stamp taken from the server time.
      final BIMBlackListFriendInfo finalBlackInfo = new BIMBlackListFriendInfo();
      finalBlackInfo.setUid(blackListFriendInfo.getUid());
      finalBlackInfo.setExt(blackListFriendInfo.getExt());
      finalBlackInfo.setCreateTime(createTime);

      dbHelper
          .getDao(BIMBlackListDao.class)
          .insertOrUpdateBlackListWithCheck(
              finalBlackInfo,
              new BIMSimpleCallback() {

                @Override
                public void onFailed(BIMErrorCode error) {
                  // A failed local write still ends in callbackResult, with null rather than the
                  // entry.
                  callbackResult(null);
                }

                @Override
                public void onSuccess() {
                  callbackResult(finalBlackInfo);
                }

                @Override
                public void success() {
                  super.success();
                }
              });
    } else {
      callbackError(IMError.from(requestItem));
    }
  }

  @Override
  protected boolean isSuccess(RequestItem requestItem) {
    // Requires the add response body to be present so handleResponse can read failed_info from it
    // without null checks.
    return requestItem != null
        && requestItem.getResponse() != null
        && requestItem.getResponse().body != null
        && requestItem.getResponse().body.add_user_to_black_response_body != null
        && requestItem.isSuccess();
  }
}
