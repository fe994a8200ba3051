/*
 * Lets the delegate restart its owning task when a retry fires.
 */
package com.alranix.drivepro.utils.transfer.upload.core.task;

public interface DelegateCallback {
	void onStart();
}
