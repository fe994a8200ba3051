/*
 * Creates the FloatHost for an audio book's floating player, bound to one AudioBookService. The
 * constructor inflates the layout from the application context, loads the service's cover URL into
 * the cover view and wires the buttons to the service. The close button destroys the window by its
 * tag, and onDestroy stops the service. The service may be null, in which case every handler
 * checks it and does nothing.
 */
package floatview;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.databinding.AudioBookFloatLayoutBinding;
import com.alranix.drivepro.pages.audioBook.AudioBookPage;
import com.alranix.drivepro.pages.audioBook.service.AudioBookService;

import app.bootstrap.ImageLoader;
import app.floatwindow.FloatHost;
import app.floatwindow.FloatWindow;
import app.util.IntentBuilder;

/**
 * Builds the floating mini player that keeps an audio book playing after its page closes:
 * cover (opens the page again), previous and next chapter, and close (stops the service).
 */
public abstract class FloatViewFactory {

    /**
     * Shared tag that AudioBookPage uses to show, hide and destroy this window.
     */
    private static final int AUDIO_BOOK_FLOAT_TAG = 10004;

    /**
     * A null service is accepted: the view then shows no cover, and only the close button has an
     * effect.
     */
    public static FloatHost createFloatView(AudioBookService service) {
        return new AudioBookFloatView(service);
    }

    private static class AudioBookFloatView implements FloatHost {
        private final AudioBookService service;
        private final AudioBookFloatLayoutBinding binding;

        AudioBookFloatView(AudioBookService service) {
            this.service = service;
            // Inflated from the application context, not an activity, because the same context
            // also starts the page from the cover.
            binding = AudioBookFloatLayoutBinding.inflate(LayoutInflater.from(MyAppAgent.getInstance().asApplication()));
            // A null service or a null URL leaves the cover view as the layout defines it.
            String cover = service == null ? null : service.getCoverUrl();
            if (cover != null) {
                ImageLoader.with(MyAppAgent.getInstance().asApplication()).load(cover).into(binding.ivCover);
            }
            // Close only asks FloatWindow to destroy the window carrying this tag; stopping the
            // service is left to onDestroy.
            binding.ivClose.setOnClickListener(v -> FloatWindow.destroyByTag(AUDIO_BOOK_FLOAT_TAG));
            binding.ivPrev.setOnClickListener(v -> {
                // Each listener checks the service again, since a null service is allowed at
                // construction.
                if (this.service != null) this.service.playPrevious();
            });
            binding.ivNext.setOnClickListener(v -> {
                if (this.service != null) this.service.playNext();
            });
            binding.ivCover.setOnClickListener(this::openPage);
        }

        /**
         * Started from the application context, so it needs FLAG_ACTIVITY_NEW_TASK.
         */
        private void openPage(View v) {
            // Without a service there is no novel id or title to pass, so tapping the cover does
            // nothing.
            if (service == null) return;
            // QUQI_ID carries the novel id, DIR_NAME the novel title and FILE_NAME the chapter
            // title to AudioBookPage.
            IntentBuilder.create()
                    .putLong("QUQI_ID", service.getNovelId())
                    .putString("DIR_NAME", service.getNovelTitle())
                    .putString("FILE_NAME", service.getChapterTitle())
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .startActivityTo(MyAppAgent.getInstance().asApplication(), AudioBookPage.class);
        }

        @Override
        public int getTag() {
            // The same constant the close button passes to destroyByTag, which is how that call
            // finds this window.
            return AUDIO_BOOK_FLOAT_TAG;
        }

        @Override
        public ViewGroup getView() {
            return binding.getRoot();
        }

        /**
         * Closing leaves the service running; only onDestroy stops it.
         */
        @Override
        public void onClose() {
        }

        @Override
        public void onDestroy() {
            if (service != null) {
                service.stopService();
            }
        }
    }
}
