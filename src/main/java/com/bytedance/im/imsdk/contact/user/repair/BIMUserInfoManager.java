/*
 * Builds full user records for a list of uids by first getting user profiles and then joining each
 * profile with the local friend and blacklist rows. getUserFullInfoList checks the input and calls
 * getUserProfileList. That method either asks the server for every uid (syncServer true) or reads
 * the local user table first and asks the server only for the misses. The resulting profile list
 * goes to combineFullInfo, which builds one BIMUserFullInfo per profile inside a task submitted
 * through BIMContactDBHelper. getUserFullInfo wraps the list path for a single uid. Asynchronous
 * branches skip a null callback, but the entry checks call it directly, so callers must pass one.
 */
package com.bytedance.im.imsdk.contact.user.repair;

import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.imsdk.contact.user.data.BIMBlackListDao;
import com.bytedance.im.imsdk.contact.user.data.BIMFriendDao;
import com.bytedance.im.imsdk.contact.user.data.BIMUserDao;
import com.bytedance.im.imsdk.contact.user.data.helper.BIMContactDBHelper;
import com.bytedance.im.imsdk.contact.user.handlers.FriendGetUserInfoListHandler;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.model.BIMBlackListFriendInfo;
import com.bytedance.im.user.api.model.BIMFriendInfo;
import com.bytedance.im.user.api.model.BIMUserFullInfo;
import com.bytedance.im.user.api.model.BIMUserProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取FriendInfo 和 UserProfile，然后合并成FullInfo
 */
public class BIMUserInfoManager {

    private static final String TAG = "BIMUserInfoManager";

    /**
     * Kept so the static helper and the SP utilities come from the same service the manager was
     * built with.
     */
    private BIMContactExpandService contactExpandService;
    /**
     * Taken from the service once at construction; getUserProfileList answers BIM_SDK_NOT_READY
     * when it is null.
     */
    private BIMContactDBHelper dbHelper;

    public BIMUserInfoManager(BIMContactExpandService contactExpandService) {
        this.contactExpandService = contactExpandService;
        dbHelper = contactExpandService.getDbHelper();
    }

    /**
     * Runs its DAO work inside BIMContactDBHelper.submit because the lookups here are synchronous.
     * Null profiles are dropped, so the output can be shorter than the input: profiles [A, null,
     * C] give two full infos.
     */
    private void combineFullInfo(List<BIMUserProfile> profiles, BIMResultCallback<List<BIMUserFullInfo>> callback) {
        IMLog.i(TAG, "combineFullInfo() callback: " + callback);
        BIMContactDBHelper.submit(new Runnable() {
            @Override
            public void run() {
                List<BIMUserFullInfo> fullInfos = new ArrayList<>();
                for (BIMUserProfile profile : profiles) {
                    if (profile == null) {
                        continue;
                    }
                    // Each profile costs two synchronous lookups keyed by its uid, one friend row
                    // and one blacklist row, and both results go as they are into BIMUserFullInfo.
                    BIMFriendInfo friendInfo = dbHelper.getDao(BIMFriendDao.class).getFriendInfoSync(profile.getUid());
                    BIMBlackListFriendInfo blackListFriendInfo = dbHelper.getDao(BIMBlackListDao.class).getBlackListInfoSync(profile.getUid());
                    BIMUserFullInfo info = new BIMUserFullInfo(profile, friendInfo, blackListFriendInfo);
                    fullInfos.add(info);
                }
                // The result is delivered from inside the submitted task, not on the thread that
                // called getUserFullInfoList.
                if (callback != null) {
                    callback.success(fullInfos);
                }
            }
        });

    }

    /**
     * 根据uidlist批量获取用户资料
     * 如果有本地数据则优先取本地数据;
     */
    private void getUserProfileFromLocalThenFromServer(final List<Long> uidList, final BIMResultCallback<List<BIMUserProfile>> callback) {
        // Local-first path: only uids missing from the local user table are sent to the server,
        // and the answer is rebuilt in the caller's uid order.
        IMLog.i(TAG, "getUserProfileFromLocalThenFromServer() start ");
        // Filled only after the local read succeeds, so it is empty until then.
        final List<Long> needServerList = new ArrayList<>();
        //优先读本地数据
        dbHelper.getDao(BIMUserDao.class).getUserProfileList(uidList, new BIMResultCallback<List<BIMUserProfile>>() {
            //获取到的本地用户资料
            final Map<Long, BIMUserProfile> pMap = new HashMap<>();

            @Override
            public void onSuccess(List<BIMUserProfile> list) {
                IMLog.i(TAG, "getUserProfileFromLocalThenFromServer() success ");
                // Starts as every requested uid, and each uid found locally is then taken out. For
                // uids [5, 6, 7] with only 6 stored locally, the server is asked for [5, 7].
                needServerList.addAll(uidList);

                if (list != null) {
                    for (BIMUserProfile profile : list) {
                        //本地有则不从服务端获取
                        pMap.put(profile.getUid(), profile);
                        needServerList.remove(profile.getUid());
                    }
                }

                //去服务端获取没有的
                if (!needServerList.isEmpty()) {
                    // All misses go out in one request; if it fails, the whole call fails and the
                    // local hits are not returned either.
                    new FriendGetUserInfoListHandler(new BIMResultCallback<List<BIMUserProfile>>() {
                        @Override
                        public void onFailed(BIMErrorCode errorCode) {
                            if (callback != null) {
                                callback.onFailed(errorCode);
                            }
                        }

                        @Override
                        public void onSuccess(List<BIMUserProfile> profileFromServer) {
                            // With a null callback the merged result is simply not built.
                            if (callback != null) {
                                //将本地和服务端获取的一起返回
                                for (BIMUserProfile profile : profileFromServer) {
                                    // Server profiles are added to the same uid-keyed map as the
                                    // local ones, so a uid returned by both keeps the server copy.
                                    pMap.put(profile.getUid(), profile);
                                }
                                //保持排序和入参顺序一致
                                List<BIMUserProfile> resultList = new ArrayList<>();
                                // The result follows uidList, not the order in which profiles
                                // arrived. A uid found neither locally nor on the server gives a
                                // null entry, which combineFullInfo later skips. A uid listed
                                // twice appears twice.
                                for (long uid : uidList) {
                                    BIMUserProfile profile = pMap.get(uid);
                                    resultList.add(profile);
                                }
                                callback.onSuccess(resultList);
                            }
                        }
                    }).get(needServerList);
                } else {
                    //保持排序和入参顺序一致
                    List<BIMUserProfile> resultList = new ArrayList<>();
                    // Every uid was a local hit, so no request is made, and the order is rebuilt
                    // the same way as on the server path.
                    for (long uid : uidList) {
                        BIMUserProfile profile = pMap.get(uid);
                        resultList.add(profile);
                    }
                    if (callback != null) {
                        callback.onSuccess(resultList);
                    }

                }
            }

            @Override
            public void onFailed(BIMErrorCode errorCode) {
                // A failed local read is passed straight to the caller; there is no fallback to
                // the server.
                IMLog.i(TAG, "getUserProfileFromLocalThenFromServer() failed code:" + errorCode);
                if (callback != null) {
                    callback.onFailed(errorCode);
                }
            }
        });
    }

    //获取多个用户资料
    private void getUserProfileList(final List<Long> uidList, boolean syncServer, final BIMResultCallback<List<BIMUserProfile>> callback) {
        // Picks the profile source. Unlike the other paths, this one calls the callback without a
        // null check when dbHelper is missing.
        IMLog.i(TAG, "getUserProfileList() start syncServer:" + syncServer);
        if (dbHelper == null) {
            callback.onFailed(BIMErrorCode.BIM_SDK_NOT_READY);
            return;
        }

        if (syncServer) {
            //全量获取
            syncUserProfileFromServer(uidList, callback);
        } else {
            //优先本地，未命中从服务端获取
            getUserProfileFromLocalThenFromServer(uidList, callback);
        }

    }

    //全量数据，直接去接口数据
    private void syncUserProfileFromServer(final List<Long> uidList, final BIMResultCallback<List<BIMUserProfile>> callback) {
        // Full sync: skips the local table and returns the server list exactly as the handler
        // gives it, with no reordering and no null entries for missing uids.
        IMLog.i(TAG, "syncUserProfileFromServer() start ");
        new FriendGetUserInfoListHandler(new BIMResultCallback<List<BIMUserProfile>>() {
            @Override
            public void onFailed(BIMErrorCode errorCode) {
                IMLog.i(TAG, "syncUserProfileFromServer() failed ");
                if (callback != null) {
                    callback.onFailed(errorCode);
                }
            }

            @Override
            public void onSuccess(List<BIMUserProfile> profileFromServer) {
                IMLog.i(TAG, "syncUserProfileFromServer() success ");
                if (callback != null) {
                    callback.onSuccess(profileFromServer);
                }
            }
        }).get(uidList);
    }


    /**
     * 获取单个用户的FullInfo
     *
     * @param syncServer true主动全量从接口获取，false本地优先
     */
    public void getUserFullInfo(long uid, boolean syncServer, final BIMResultCallback<BIMUserFullInfo> callback) {
        // Wraps the uid in a one-element list. An empty result, including one where every profile
        // came back null and was skipped, is reported as BIM_DB_ERROR.
        getUserFullInfoList(Collections.singletonList(uid), syncServer, new BIMResultCallback<List<BIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<BIMUserFullInfo> fullInfos) {
                if (callback != null) {
                    //获取第一个数据
                    if (fullInfos == null || fullInfos.isEmpty()) {
                        callback.onFailed(BIMErrorCode.BIM_DB_ERROR);
                    } else {
                        callback.onSuccess(fullInfos.get(0));
                    }
                }
            }

            @Override
            public void onFailed(BIMErrorCode errorCode) {
                if (callback != null) {
                    callback.onFailed(errorCode);
                }
            }
        });

    }

    /**
     * 批量获取FullInfo
     *
     * @param syncServer true主动全量从接口获取，false本地优先
     */
    public void getUserFullInfoList(final List<Long> uidList, boolean syncServer, final BIMResultCallback<List<BIMUserFullInfo>> callback) {
        IMLog.i(TAG, "getUserFullInfoList() start");
        // A null or empty uid list is rejected right away with BIM_PARAMETER_ERROR, before any
        // logging of its size or any storage access.
        if (uidList == null || uidList.isEmpty()) {
            callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        IMLog.i(TAG, "getUserFullInfoList() start callback: " + callback + " uidList.size(): " + uidList.size());
        //获取UserProfile
        BIMResultCallback<List<BIMUserProfile>> listener = new BIMResultCallback<List<BIMUserProfile>>() {
            @Override
            public void onSuccess(List<BIMUserProfile> contactsFromServer) {
                IMLog.i(TAG, "getUserFullInfoList() success");
                // An empty profile list is reported as a parameter error instead of being passed
                // on. A list that holds only nulls is not empty, so it goes through and combines
                // into an empty result.
                if (contactsFromServer == null || contactsFromServer.isEmpty()) {
                    if (callback != null) {
                        callback.onFailed(BIMErrorCode.BIM_PARAMETER_ERROR);
                        return;
                    }
                }
                combineFullInfo(contactsFromServer, callback);
            }

            @Override
            public void onFailed(BIMErrorCode errorCode) {
                IMLog.i(TAG, "getUserFullInfoList() failed code:" + errorCode);
                if (callback != null) {
                    callback.onFailed(errorCode);
                }
            }
        };
        // Profiles first, then the join; combineFullInfo runs only from this listener's success
        // branch.
        getUserProfileList(uidList, syncServer, listener);

    }


}
