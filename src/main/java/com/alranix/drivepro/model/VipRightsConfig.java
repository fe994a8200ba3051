/*
 * Maps the server's rights table, keyed by the strings "1" to "5", onto five RightsConfig slots
 * and resolves a VIP type to one of them. Each getter falls back to a built-in default when its
 * slot is missing, so getRightByVip never returns null, even for a null config.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class VipRightsConfig {

    @SerializedName("1")
    public RightsConfig rights1;

    @SerializedName("2")
    public RightsConfig rights2;

    @SerializedName("3")
    public RightsConfig rights3;

    @SerializedName("4")
    public RightsConfig rights4;

    @SerializedName("5")
    public RightsConfig rights5;

    /**
     * Shifts the type up by one key: type 1 reads key "2" and type 4 reads key "5". Any other
     * value, including 0 or a negative, reads key "1". A null config is replaced by an empty
     * instance, so every slot falls back to its default.
     */
    public static RightsConfig getRightByVip(VipRightsConfig rightsConfig, int vipType) {
        if (null == rightsConfig) {
            rightsConfig = new VipRightsConfig();
        }
        switch (vipType) {
            default:
                return rightsConfig.getRights1();
            case 1:
                return rightsConfig.getRights2();
            case 2:
                return rightsConfig.getRights3();
            case 3:
                return rightsConfig.getRights4();
            case 4:
                return rightsConfig.getRights5();
        }
    }

    public RightsConfig getRights1() {
        return rights1 == null ? RightsConfig.get1Default() : rights1;
    }

    public RightsConfig getRights2() {
        return rights2 == null ? RightsConfig.get2Default() : rights2;
    }

    public RightsConfig getRights3() {
        return rights3 == null ? RightsConfig.get3Default() : rights3;
    }

    public RightsConfig getRights4() {
        return rights4 == null ? RightsConfig.get4Default() : rights4;
    }

    public RightsConfig getRights5() {
        return rights5 == null ? RightsConfig.get5Default() : rights5;
    }

    /**
     * Per-tier limits for previewing and playing files, read by Gson from the keys in the
     * annotations.
     */
    public static class RightsConfig {

        @SerializedName("ebookpreviewsize")
        public int eBookSize;

        @SerializedName("officepreviewsize")
        public int officeSize;

        @SerializedName("playableaudiosize")
        public int audioSize;

        @SerializedName("picpreviewsize")
        public int picSize;

        @SerializedName("playablevodsize")
        public int videoSize;

        public RightsConfig(int eBookSize, int videoSize, int officeSize, int picSize) {
            this.eBookSize = eBookSize;
            this.officeSize = officeSize;
            this.picSize = picSize;
        }

        /**
         * Fallback for key "1", which serves VIP type 0 and any unrecognized type: 5 for e-books
         * and 10 each for office files and pictures.
         */
        public static RightsConfig get1Default() {
            return new RightsConfig(5, 200, 10, 10);
        }

        public static RightsConfig get2Default() {
            return new RightsConfig(10, 1024, 20, 20);
        }

        public static RightsConfig get3Default() {
            return new RightsConfig(10, 1024, 20, 20);
        }

        public static RightsConfig get4Default() {
            return new RightsConfig(50, 1024, 20, 20);
        }

        /**
         * Fallback for key "5", reached by VIP type 4. It has the largest e-book, office and
         * picture limits of the five defaults: 100, 50 and 50.
         */
        public static RightsConfig get5Default() {
            return new RightsConfig(100, 1024, 50, 50);
        }
    }

}
