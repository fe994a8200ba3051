/*
 * Models one page of feed dynamics parsed by Gson: an offset_id string, a has_more integer flag
 * and a list of Dynamic entries. Each Dynamic pairs a desc block (publisher, group, like state and
 * ids) with a content block (file name, type, size, thumbnail, duration). Entries can also be
 * built locally for an extra-text row or an ad slot. Their getters lazily create empty blocks, so
 * UI code never sees a null desc or content.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SquareRes {

    @SerializedName("offset_id")
    public String offsetId;
    /**
     * Kept as the int that was sent, so callers compare its value rather than read a boolean.
     */
    @SerializedName("has_more")
    public int hasMore;
    @SerializedName("dynamics")
    public List<Dynamic> dataList;

    /**
     * itemType, extraText and isFirstAD have no SerializedName and are filled by the two
     * constructors for locally inserted rows.
     */
    public static class Dynamic {

        public int itemType;
        public String extraText;//附加文案
        public boolean isFirstAD;//是否是广告

        public Dynamic(String extraText, int itemType) {
            this.itemType = itemType;
            this.extraText = extraText;
        }

        public Dynamic(boolean isFirstAD, int itemType) {
            this.itemType = itemType;
            this.isFirstAD = isFirstAD;

        }

        @SerializedName("desc")
        private DynamicDesc dynamicDesc;

        @SerializedName("content")
        private DynamicContent dynamicContent;

        /**
         * Creates and keeps an empty DynamicContent on first access when the JSON had no
         * "content", so later calls return that same object and writes to it persist.
         */
        public DynamicContent getDynamicContent() {
            if (this.dynamicContent == null) {
                this.dynamicContent = new DynamicContent();
            }

            return this.dynamicContent;
        }

        /**
         * Same lazy creation as getDynamicContent, for a missing "desc" block.
         */
        public DynamicDesc getDynamicDesc() {
            if (this.dynamicDesc == null) {
                this.dynamicDesc = new DynamicDesc();
            }

            return this.dynamicDesc;
        }

        public static class DynamicDesc {
            @SerializedName("publisher_avatar_url")
            public String publisherAvatar;
            @SerializedName("publisher_id")
            public String publisherId;
            @SerializedName("publisher_name")
            public String publisherName;
            @SerializedName("group_name")
            public String teamName;
            @SerializedName("offset_id")
            public String offsetId;
            public int version;

            @SerializedName("node_id")
            public long nodeId;

            @SerializedName("quqi_id")
            public long quqiId;

            /**
             * is_like arrives as an int, not a boolean.
             */
            @SerializedName("is_like")
            public int isLiked;

            @SerializedName("dynamic_id")
            public String id;

            @SerializedName("like_number")
            public int likedCount;

            public int type;

        }

        public static class DynamicContent {

            public String thumbUrl;
            public String ext;
            @SerializedName("file_type")
            public String fileType;
            public long size;
            @SerializedName("file_name")
            public String fileName;
            public long duration;
            /**
             * The key must stay spelled exactly "hightlight_title" to match the incoming data; any
             * other spelling leaves highlightTitle null.
             */
            @SerializedName("hightlight_title")
            public String highlightTitle;

        }
    }
}
