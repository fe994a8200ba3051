/*
 * Bottom-anchored share popup whose view, listeners and window dimming are set up by a
 * SharePopupPresenter. SharePopupBuilder collects a listener and file data into a PopupConfig.
 * show then builds the popup, applies the config to its presenter, measures the content view and
 * displays it at the bottom of the parent. Dismissing restores the activity window to full
 * opacity.
 */
package app.sharepopup;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import analytics.EventTracker;

import share.FileMenuParams;

import app.listeners.ShareCallback;

public class SharePopup extends PopupWindow {
    private SharePopupPresenter presenter;

    @Override
    public void dismiss() {
        // Undoes the dimming that apply set through setWindowAlpha(dimAmount).
        super.dismiss();
        presenter.setWindowAlpha(1.0f);
    }

    /**
     * Reports the measured size of the content view, which show fills by measuring before display;
     * before that it is 0.
     */
    @Override
    public int getHeight() {
        return presenter.contentView.getMeasuredHeight();
    }

    @Override
    public int getWidth() {
        return presenter.contentView.getMeasuredWidth();
    }

    /**
     * Private, so popups are made only through SharePopupBuilder.show; each construction records a
     * shareBtn_click event.
     */
    private SharePopup(FragmentActivity activity) {
        presenter = new SharePopupPresenter(activity, this);
        EventTracker.trackEvent(activity, "shareBtn_click");
    }


    public static class SharePopupBuilder {
        private SharePopupPresenter.PopupConfig config;

        public SharePopupBuilder(FragmentActivity activity) {
            config = new SharePopupPresenter.PopupConfig(activity);
        }

        public SharePopupBuilder setListener(ShareCallback listener) {
            config.listener = listener;
            return this;
        }

        public SharePopupBuilder setData(FileMenuParams data) {
            config.data = data;
            return this;
        }

        public SharePopup show(View parent) {
            SharePopup popup = new SharePopup(config.activity);
            config.apply(popup.presenter);

            // A size of 0 with UNSPECIFIED lets the content view take its natural size.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            popup.presenter.contentView.measure(spec, spec);

            popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            return popup;
        }
    }

}
