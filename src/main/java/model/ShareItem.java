/*
 * Plain data holder for one share: title, subtitle, link, an untyped item list and extra JSON
 * info.
 */
package model;

import java.util.List;

import org.json.JSONObject;

/**
 * 分享数据类
 */
public final class ShareItem {

    /**
     * 分享标题
     */
    public String title;
    /**
     * 分享副标题
     */
    public String subtitle;

    /**
     * 分享链接
     */
    public String url;
    public List items;
    /**
     * 扩展信息
     */
    public JSONObject extras;

}
