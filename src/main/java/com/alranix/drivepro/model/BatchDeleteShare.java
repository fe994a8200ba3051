/*
 * Request item pairing a quqi_id with a share_code, set only by its constructor.
 */
package com.alranix.drivepro.model;

public class BatchDeleteShare {

    long quqi_id;
    String share_code;

    public BatchDeleteShare(long quqi_id, String share_code) {
        this.quqi_id = quqi_id;
        this.share_code = share_code;
    }
}
