/*
 * Says whether a customer-service contact exists and, if it does, its WeChat nickname and account,
 * read from the has_cs and cs_info keys.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerService implements Serializable {
    @SerializedName("has_cs")
    public boolean hasCustomerService;

    @SerializedName("cs_info")
    public ServiceInfo serviceInfo;

    public static class ServiceInfo {
        @SerializedName("cs_wechat_nickname")
        public String weChatName;
        /**
         * Gson matches the key character for character, so it must stay spelled exactly as the
         * payload sends it.
         */
        @SerializedName("cs_wechat_acount")
        public String weChatNumber;
    }
}
