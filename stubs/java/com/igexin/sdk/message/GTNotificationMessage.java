// Stand-in for the Getui push SDK, which no registry serves: it registers (a client id kept on the device) and
// delivers nothing by itself.
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
