/*
 * A PopupWindow that shows a novel's chapter list at the bottom of a parent view and hands all
 * setup to its IxriTecController. Builder collects settings into a config; build creates the
 * popup, whose constructor makes the controller, and then applies the config to that controller.
 * On dismissal the popup restores the activity window's alpha and then reports a cancel unless a
 * chapter was just selected.
 */
package app.ixritec;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.alranix.drivepro.model.novel.NovelInfo;

public class IxriTecPopup extends PopupWindow {
    public static class Builder {
        private IxriTecController.IxriTecPopupConfig config;

        public Builder(Context context) {
            config = new IxriTecController.IxriTecPopupConfig(context);
        }

        public IxriTecPopup build() {
            IxriTecPopup popup = new IxriTecPopup(config.context);
            config.apply(popup.controller);
            return popup;
        }

        public Builder setListener(IxriTecListener listener) {
            config.listener = listener;
            return this;
        }

        public Builder setNovel(NovelInfo novelInfo, int currentChapter) {
            config.novelInfo = novelInfo;
            config.currentChapter = currentChapter;
            return this;
        }

        public Builder setUseEpisodeUnit(boolean useEpisodeUnit) {
            config.useEpisodeUnit = useEpisodeUnit;
            return this;
        }
    }

    private final IxriTecController controller;

    private IxriTecPopup(Context context) {
        controller = new IxriTecController(context, this);
    }

    /**
     * A null parent shows nothing; the popup is returned either way for chaining.
     */
    public IxriTecPopup showAt(View parent) {
        if (parent != null) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        return this;
    }

    /**
     * Reports the measured size of the bound content root, which stays 0 until that view has been
     * measured.
     */
    @Override
    public int getHeight() {
        return controller.binding.getRoot().getMeasuredHeight();
    }

    @Override
    public int getWidth() {
        return controller.binding.getRoot().getMeasuredWidth();
    }

    public void scrollToChapter(int chapterIndex) {
        controller.setCurrentChapter(chapterIndex);
    }

    /**
     * The window alpha is restored first, and then dispatchCancel runs, which stays silent if the
     * dismissal came from a chapter selection.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        controller.setBackgroundAlpha(1.0f);
        controller.dispatchCancel();
    }
}
