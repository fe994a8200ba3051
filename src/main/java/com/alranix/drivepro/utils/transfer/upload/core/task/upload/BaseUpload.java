/*
 * Lifecycle contract for an upload task: start it, stop it, or delete it.
 */
package com.alranix.drivepro.utils.transfer.upload.core.task.upload;

public interface BaseUpload {
    void start();
    void stop();
    void delete();
}
