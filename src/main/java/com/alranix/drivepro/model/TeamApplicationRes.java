/*
 * Wraps one join application under the "application" key: group, applicant name, status and id,
 * each mapped from its JSON key.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeamApplicationRes {

    /**
     * Application is a non-static inner class, so each instance is tied to an enclosing
     * TeamApplicationRes.
     */
    public class Application implements Serializable {
        @SerializedName("quqi_id")
        public long quqiId;
        @SerializedName("group_name")
        public String groupName;
        @SerializedName("applicant_passport_name")
        public String applicantName;
        @SerializedName("application_id_status")
        public int applicationStatus;
        @SerializedName("application_id")
        public int applicationId;
    }

    public Application application;
}
