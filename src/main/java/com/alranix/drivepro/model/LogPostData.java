/*
 * Builds the body of a log post. Every constructor chains down to the six-argument one, which
 * stamps the request time and reads the passport id from AppPrefs at construction time. The
 * shorter constructors fix urlType and entryType to "0" and differ only in how the entry user and
 * company are filled.
 */
package com.alranix.drivepro.model;

import app.prefs.AppPrefs;

import app.session.AccountManager;

import com.google.gson.annotations.SerializedName;

public class LogPostData {
    @SerializedName("quqi_id")
    public long quqiId;
    @SerializedName("passportId")
    public long passportId;
    @SerializedName("url_type")
    public String urlType;
    @SerializedName("entry_type")
    public String entryType;
    @SerializedName("entry_user_name")
    public String entryUserName;
    @SerializedName("is_company_service")
    public int isCompanyService;
    @SerializedName("entry_company_name")
    public String entryCompanyName;
    @SerializedName("request_time")
    public String requestTime;

    /**
     * Takes quqiId from the current team id in AccountManager, then continues into the guest form
     * below.
     */
    public LogPostData() {
        this(AccountManager.getInstance().getCurrentTeamId());
    }

    /**
     * Guest form: the user name is the fixed guest label, isCompanyService is 0 and the company
     * name is empty.
     */
    public LogPostData(long quqiId) {
        this(quqiId, "0", "0", "游客", 0, "");
    }

    /**
     * Company form: isCompanyService is always set to 1.
     */
    public LogPostData(long quqiId, String entryUserName, String entryCompanyName) {
        this(quqiId, "0", "0", entryUserName, 1, entryCompanyName);
    }

    public LogPostData(long quqiId, String entryUserName, int isCompanyService, String entryCompanyName) {
        this(quqiId, "0", "0", entryUserName, isCompanyService, entryCompanyName);
    }

    public LogPostData(long quqiId, String urlType, String entryType, String entryUserName,
                       int isCompanyService, String entryCompanyName) {
        this.quqiId = quqiId;
        this.urlType = urlType;
        this.entryType = entryType;
        this.entryUserName = entryUserName;
        this.isCompanyService = isCompanyService;
        this.entryCompanyName = entryCompanyName;
        // Seconds since the epoch, as a string. Integer division drops the milliseconds, so
        // 1700000000999 ms gives "1700000000".
        this.requestTime = "" + System.currentTimeMillis() / 1000;
        this.passportId = AppPrefs.getInstance().getPassportId();
    }
}
