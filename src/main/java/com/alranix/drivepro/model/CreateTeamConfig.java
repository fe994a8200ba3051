/*
 * Holds member and storage limits for two team tiers, read from the JSON keys "normal" and
 * "super". Both tier getters fill in a default tier on first call when the key was absent, so
 * callers never get null from them.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class CreateTeamConfig {
    @SerializedName("normal")
    private Config normalTeam;
    @SerializedName("super")
    private Config superTeam;

    /**
     * A missing tier defaults to 20 members and "50G". The object is stored in the field, so later
     * calls return the same instance.
     */
    public Config getNormalTeam() {
        if (normalTeam == null) {
            normalTeam = new Config("20", "50G");
        }
        return normalTeam;
    }

    public Config getSuperTeam() {
        if (superTeam == null) {
            // A missing super tier defaults to 80 members and "250G".
            superTeam = new Config("80", "250G");
        }
        return superTeam;
    }

    public static class Config {
        private String maxMemberCount;
        private String maxStorageSize;
        /**
         * The constructor doesn't set this field, so it is null on the default tiers and only
         * parsed JSON can fill it.
         */
        private String encryptedSpaceTip;

        public Config(String maxMemberCount, String maxStorageSize) {
            this.maxMemberCount = maxMemberCount;
            this.maxStorageSize = maxStorageSize;
        }

        public String getEncryptedSpaceTip() {
            return encryptedSpaceTip;
        }

        public String getMaxMemberCount() {
            return maxMemberCount;
        }

        public String getMaxStorageSize() {
            return maxStorageSize;
        }
    }
}
