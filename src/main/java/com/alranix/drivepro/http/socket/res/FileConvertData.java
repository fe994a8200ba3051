/*
 * Plain value holder for the outcome of a file conversion, filled through its constructor, with
 * quqiId and nodeId kept as strings rather than numbers.
 */
package com.alranix.drivepro.http.socket.res;

public class FileConvertData {

    public int status;
    public boolean isSuccess;
    public String quqiId;
    public String nodeId;

    public FileConvertData(int status, boolean isSuccess, String quqiId, String nodeId) {
        this.status = status;
        this.isSuccess = isSuccess;
        this.quqiId = quqiId;
        this.nodeId = nodeId;
    }
}
