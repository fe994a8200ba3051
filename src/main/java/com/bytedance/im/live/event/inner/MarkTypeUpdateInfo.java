/*
 * Gson reads the mark types, the raw action and the operator from the event JSON.
 */
package com.bytedance.im.live.event.inner;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Mark types added (action 1) to or removed (action 2) from members.
 */
public class MarkTypeUpdateInfo {
    @SerializedName("mark_types")
    private List<String> markTypes;

    @SerializedName("action")
    private int action;

    @SerializedName("operator")
    private long operator;

    public List<String> getMarkTypes() {
        return markTypes;
    }

    public int getAction() {
        return action;
    }

    public long getOperator() {
        return operator;
    }

    /**
     * Compares the raw action, so any value other than 1 or 2, including 0 when the key is
     * missing, makes both isAdd and isDelete false.
     */
    public boolean isAdd() {
        return action == 1;
    }

    public boolean isDelete() {
        return action == 2;
    }

}
