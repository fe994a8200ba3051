package com.bytedance.im.imsdk.contact.user.repair.interfaces;

import com.bytedance.im.core.api.enums.BIMErrorCode;

/**
 * One sync of a contact list from the server: started, ended, or failed.
 */
public interface RepairPuller {
    void start();

    void end();

    void failed(BIMErrorCode reason);
}
