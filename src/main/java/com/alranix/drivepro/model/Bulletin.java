/*
 * Read-only holder for one announcement, with getters but no setters or constructor arguments, so
 * something that writes fields directly must fill it; until then they are 0 or null.
 */
package com.alranix.drivepro.model;

/**
 * 公告：type 1 停服（确认即退出）、2 通知、3 活动浮窗、4 图片公告（pic 为图片地址）；link 为点击跳转地址
 */
public class Bulletin {

    private int id;
    private int type;
    private String title;
    private String content;
    private String pic;
    private String link;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }
}
