/*
 * Plain public fields that the SDK reads as its options. Each one starts at the Java default
 * (null, 0 or false), except supportInboxType.
 */
package com.bytedance.im.core.client;

/**
 * Switches of the IM core, set once before IMClient.init.
 */
public class IMOptions {
    public String httpHost;
    public int netType;
    public boolean logPrivacy;
    /**
     * Starts as a one-element array holding inbox 0. To add inboxes, assign a new array that still
     * lists 0 if inbox 0 is wanted.
     */
    public int[] supportInboxType = new int[]{0};
    public boolean isSwitchToForegroundPullMsg;
    public boolean isNetChangePullMsg;
    public String passWord;
    public boolean isOpenDiskResume;
    public boolean deleteMsgWhenInvisible;
    public boolean singleTaskForUpload;
    public boolean useSdkNtpTime;
    public boolean openMultiAppId;
    public int msgOrderIndexMode;
    public boolean optOfflineMsgPullCost;
    public boolean autoMergeAttachment;
    public boolean reportDBMetricByTea;
    public boolean isOpenReadInfoQuery;
    public boolean isNewMemberCalculateInRead;
    public boolean useBadgeReadCount;
}
