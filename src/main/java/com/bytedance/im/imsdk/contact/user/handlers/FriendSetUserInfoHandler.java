/*
 * Updates a user's profile on the server and stores the profile the server sends back in the local
 * user table. updateUserInfo turns a BIMUserProfile into a Profile message and calls
 * updateProfile, which rejects a non-positive uid and otherwise sends SET_USER_PROFILE.
 * handleResponse runs on the contact database executor, converts the returned profile, writes it,
 * and reports to the callback.
 */
package com.bytedance.im.imsdk.contact.user.handlers;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.Profile;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.SetUserProfileRequestBody;
import com.bytedance.im.core.proto.SetUserProfileResponseBody;
import com.bytedance.im.imsdk.contact.user.data.BIMUserDao;
import com.bytedance.im.imsdk.contact.user.data.helper.BIMContactDBHelper;
import com.bytedance.im.imsdk.contact.user.utils.BIMContactUtils;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.model.BIMUserProfile;

public class FriendSetUserInfoHandler extends IMBaseHandler<BIMUserProfile> {

    /**
     * May be null, so every use is guarded and a null callback simply gets no result.
     */
    private BIMResultCallback<BIMUserProfile> callback;
    private BIMContactDBHelper dbHelper;

    public FriendSetUserInfoHandler(BIMResultCallback<BIMUserProfile> callback) {
        super(IMCMD.SET_USER_PROFILE.getValue());
        this.callback = callback;
        this.dbHelper = BIMClient.getInstance().getService(BIMContactExpandService.class).getDbHelper();
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable successRunnable) {
        BIMContactDBHelper.submit(new Runnable() {
            @Override
            public void run() {
                // isSuccess also requires the response body and its profile, so the conversion
                // below always receives a profile.
                if (isSuccess(item)) {
                    SetUserProfileResponseBody profileResponseBody = item.getResponse().body.set_user_profile_response_body;
                    // The stored and reported profile is the server's copy, so fields the server
                    // fills in or changes are included, not only what the caller sent.
                    BIMUserProfile updatedUserProfile = BIMContactUtils.convertUserInfo(profileResponseBody.profile);
                    boolean success = dbHelper.getDao(BIMUserDao.class).insertOrUpdateUserSync(updatedUserProfile);
                    if (callback != null) {
                        // If the local write fails the caller gets BIM_DB_ERROR, even though the
                        // server has already accepted the update.
                        if (success) {
                            callback.success(updatedUserProfile);
                        } else {
                            callback.failed(BIMErrorCode.BIM_DB_ERROR);
                        }
                    }
                } else {
                    if (callback != null) {
                        // The request item's code is turned into an SDK error code with
                        // getServerCommonErrorCode.
                        callback.failed(BIMErrorCode.getServerCommonErrorCode(item.getCode()));
                    }
                }
            }
        });

    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        return item.isSuccess()
                && item.getResponse().body != null
                && item.getResponse().body.set_user_profile_response_body != null
                && item.getResponse().body.set_user_profile_response_body.profile != null;
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }

    public void updateProfile(long uid, Profile profile) {
        // A uid of zero or below fails with a parameter error and sends nothing; the request
        // itself carries the uid set inside profile, not this argument.
        if (uid <= 0) {
            if (callback != null) {
                callback.failed(BIMErrorCode.BIM_PARAMETER_ERROR);
            }
            return;
        }
        SetUserProfileRequestBody requestBody = new SetUserProfileRequestBody.Builder().profile(profile).build();
        RequestBody body = new RequestBody.Builder()
                .set_user_profile_request_body(requestBody).build();
        sendRequest(body);
    }

    public void updateUserInfo(long uid, BIMUserProfile userProfile) {
        // Only uid, portrait, nickname and ext are copied, so the request leaves the create and
        // modify times unset.
        Profile profile = new Profile.Builder()
                .uid(uid)
                .protrait(userProfile.getPortraitUrl())
                .nick_name(userProfile.getNickName())
                .ext(userProfile.getExt())
                .build();

        updateProfile(uid, profile);
    }
}
