/*
 * Gson model of a temporary credential response. The JSON key credentials fills the nested
 * Credential, whose secret id, secret key and session token CosService passes to the storage
 * client.
 */
package com.alranix.drivepro.utils.transfer.upload.cos;

import com.google.gson.annotations.SerializedName;

public class TemCredential {

    @SerializedName("credentials")
    private Credential credential;

    private long expiredTime;


    private String region;

    private long startTime;

    public Credential getCredential() {
        return credential;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getRegion() {
        return region;
    }

    public long getStartTime() {
        return startTime;
    }

    public static class Credential {
        private String sessionToken;
        private String tmpSecretId;
        private String tmpSecretKey;

        public String getSessionToken() {
            return sessionToken;
        }

        /**
         * Returns tmpSecretId; the getter's name differs from the field, and Gson still maps the
         * JSON key by the field name.
         */
        public String getTemSecretId() {
            return tmpSecretId;
        }

        public String getTmpSecretKey() {
            return tmpSecretKey;
        }
    }

}
