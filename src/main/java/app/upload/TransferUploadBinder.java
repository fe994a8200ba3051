/*
 * Holds a TransferUploadFragment and exposes it as a public final field; apart from the
 * constructor, this class declares no methods of its own.
 */
package app.upload;

import com.alranix.drivepro.pages.transferList.upload.TransferUploadFragment;

import app.menu.OnMenuClickListener;

public final class TransferUploadBinder implements OnMenuClickListener {
    public final TransferUploadFragment fragment;

    public TransferUploadBinder(TransferUploadFragment fragment){
        this.fragment = fragment;
    }
}
