/*
 * Shows a popup listing album folders. The Builder collects folders and a click listener into
 * controller Params, and build() creates the popup. The constructor hands those Params to an
 * AlbumPopupController, which inflates the list, sizes the window and dims the host activity.
 * Dismissing collapses the arrow state and restores full window alpha.
 */
package com.prirevio.filepicker.widget.bkAlbumPopup;

import android.content.Context;
import android.widget.PopupWindow;

import com.prirevio.filepicker.bean.BKFolder;

import java.util.List;

import listener.OnItemClickListener;

public class AlbumPopup extends PopupWindow
{
    private AlbumPopupController controller;

    /**
     * The Params are applied here, so the host window is already dimmed as soon as the popup is
     * built, before it is shown.
     */
    private AlbumPopup(AlbumPopupController.Params params)
    {
        controller = new AlbumPopupController(params.context, this);
        params.apply(controller);
        setClippingEnabled(false);
    }

    @Override
    public void dismiss()
    {
        // The arrow is collapsed before the window closes, and the dim is lifted afterwards by
        // setting the activity window back to full alpha.
        controller.collapseArrow();
        super.dismiss();
        controller.setWindowAlpha(1.0f);
    }

    @Override
    public int getHeight()
    {
        // Reports the content view's measured size, not the width and height set on the window, so
        // it is zero until that view has been measured.
        return controller.popupView.getMeasuredHeight();
    }

    @Override
    public int getWidth()
    {
        return controller.popupView.getMeasuredWidth();
    }

    public static class Builder
    {
        private AlbumPopupController.Params params;

        public Builder(Context context)
        {
            params = new AlbumPopupController.Params(context);
        }

        public AlbumPopup build()
        {
            return new AlbumPopup(params);
        }


        /**
         * Only folders and listener can be set here; the other Params keep their defaults, such as
         * dimAmount 0.6 and focusable true.
         */
        public Builder setFolders(List<BKFolder> folders)
        {
            params.folders = folders;
            return this;
        }

        public Builder setListener(OnItemClickListener listener)
        {
            params.listener = listener;
            return this;
        }
    }
}
