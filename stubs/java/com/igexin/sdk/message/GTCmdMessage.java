// Stand-in for the Getui push SDK, which no registry serves: it registers (a client id kept on the device) and
// delivers nothing by itself.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
