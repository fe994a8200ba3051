package com.alranix.drivepro.utils.transfer.iterface;

/**
 * A TransferListener to extend when only a few callbacks matter.
 */
public class SimpleTransferListener implements TransferListener {
}
