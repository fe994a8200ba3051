/*
 * Conversion result read by Gson: the convert_type and data_ids keys land in camel-case fields,
 * and status is read by its own name.
 */
package com.alranix.drivepro.http.socket.res;

import com.google.gson.annotations.SerializedName;

public class FileConversionResult {

    @SerializedName("convert_type")
    public int convertType;
    @SerializedName("data_ids")
    public String dataIds;
    public int status;
}
