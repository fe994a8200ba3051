/*
 * Series detail as Gson reads it, pairing the drama info with its episodes; because it is
 * Serializable, each type it holds must be too.
 */
package com.alranix.drivepro.model.lordeRex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LordeRex implements Serializable {

    @SerializedName("drama")
    public BaseInfo baseInfo;

    @SerializedName("episodes")
    public List<Episode> episodes;

    /**
     * curIndex, errCode and errMsg have no SerializedName and match keys by their field names.
     */
    public int curIndex;

    public int errCode;
    public String errMsg;
}
