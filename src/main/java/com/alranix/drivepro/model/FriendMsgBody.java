/*
 * Envelope of a friend chat message: a type string plus a content object. The content holds text,
 * sub text, sender and receiver passport ids, a content type, an optional business card and a
 * cookies count. isFailed is transient, so Gson skips it in both directions.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;
import com.alranix.drivepro.model.chat.BusinessCard;

public class FriendMsgBody {
    public transient boolean isFailed;

    private String type;
    private MsgContent content;

    public MsgContent getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public void setContent(MsgContent content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }


    public static class MsgContent {
        private String msg;
        private String subMsg;
        /**
         * fromId, toId and cookies have getters but no setters, so within this class only
         * deserialization fills them.
         */
        @SerializedName(value = "from_passport_id")
        private String fromId;
        @SerializedName(value = "to_passport_id")
        private String toId;
        /**
         * This is the content's own type, separate from the envelope's type field. Setting one
         * leaves the other unchanged.
         */
        private String type;
        private BusinessCard businessCard;
        private int cookies;

        public BusinessCard getBusinessCard() {
            return businessCard;
        }

        public int getCookies() {
            return cookies;
        }

        public String getFromId() {
            return fromId;
        }

        public String getMsg() {
            return msg;
        }

        public String getSubMsg() {
            return subMsg;
        }

        public String getToId() {
            return toId;
        }

        public String getType() {
            return type;
        }

        public void setBusinessCard(BusinessCard businessCard) {
            this.businessCard = businessCard;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSubMsg(String subMsg) {
            this.subMsg = subMsg;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
