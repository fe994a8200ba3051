/*
 * Fetches profiles for a batch of user IDs from the server and writes them to the local user
 * table. get checks the ID list, keeps it in requestList and sends one PROFILE_BATCH_GET_INFO
 * request. handleResponse later matches the returned profiles back to that stored list, so the
 * result follows the caller's order and has one entry per requested ID. The finished list goes to
 * the user DAO together with the listener, and the DAO reports the final outcome.
 */
package com.bytedance.im.imsdk.contact.user.handlers;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.Profile;
import com.bytedance.im.core.proto.ProfileBatchGetInfoRequestBody;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.imsdk.contact.user.data.BIMUserDao;
import com.bytedance.im.imsdk.contact.user.data.helper.BIMContactDBHelper;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.model.BIMUserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendGetUserInfoListHandler extends IMBaseHandler<List<BIMUserProfile>> {

    private static final String TAG = "FriendGetUserInfoListHandler";

    /**
     * Gets failures straight from this handler; success and database failure come through the DAO,
     * which is given this callback.
     */
    private BIMResultCallback<List<BIMUserProfile>> listener;
    /**
     * Set by get and read by handleResponse, so a second get before the first response arrives
     * replaces the list the response is matched against.
     */
    private List<Long> requestList;
    private BIMContactDBHelper dbHelper;

    public FriendGetUserInfoListHandler(BIMResultCallback<List<BIMUserProfile>> listener) {
        super(IMCMD.PROFILE_BATCH_GET_INFO.getValue());
        this.listener = listener;
        this.dbHelper = BIMClient.getInstance().getService(BIMContactExpandService.class).getDbHelper();

    }

    public void get(List<Long> uidList) {
        // A null or empty list fails at once with a parameter error and sends nothing.
        if (uidList == null || uidList.isEmpty()) {
            listener.failed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        requestList = uidList;
        ProfileBatchGetInfoRequestBody body = new ProfileBatchGetInfoRequestBody.Builder()
                .userids(uidList)
                .build();
        RequestBody request = new RequestBody.Builder()
                .profile_batch_get_info_body(body)
                .build();
        sendRequest(request);
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable successRunnable) {
        // isSuccess also requires the batch body, so the dereference below only runs when that
        // body exists.
        if (!isSuccess(item)) {
            IMLog.i(TAG, "handleResponse failed profileList code: " + item.getCode());
            listener.failed(BIMErrorCode.getServerCommonErrorCode(item.getCode()));
            return;
        }
        List<Profile> profileList = item.getResponse().body.profile_batch_get_info_body.profiles;
        List<BIMUserProfile> userList = new ArrayList<>();
        // Indexing by uid lets the output follow requestList rather than the server's order; null
        // entries are skipped, and if a uid appears twice the later profile wins.
        Map<Long, Profile> profileMap = new HashMap<>();
        if (profileList != null && !profileList.isEmpty()) {
            for (Profile profile : profileList) {
                if (profile != null) {
                    profileMap.put(profile.uid, profile);
                }
            }
        }
        // Each requested uid yields exactly one entry: requesting [5, 7] when the server returns
        // only 7 gives [placeholder for 5, profile of 7], where the placeholder has an empty
        // nickname, empty portrait, empty ext and zero create and modify times.
        for (Long uid : requestList) {
            Profile profile = profileMap.get(uid);
            if (profile != null) {
                userList.add(new BIMUserProfile(profile.uid, profile.nick_name, profile.protrait, profile.ext, profile.create_time, profile.modify_time));
            } else {
                userList.add(new BIMUserProfile(uid, "", "", new HashMap<>(), 0, 0));
            }
        }
        IMLog.i(TAG, "handleResponse success profileList: " + (profileList == null ? 0 : profileList.size()));
        dbHelper.getDao(BIMUserDao.class).insertOrUpdateUser(userList, listener);
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        return item.getResponse() != null
                && item.getResponse().body != null
                && item.getResponse().body.profile_batch_get_info_body != null
                && item.isSuccess();
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
