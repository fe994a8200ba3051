/*
 * Runs a bottom popup that lists a novel's chapters: it inflates the content binding, fills in the
 * title, count and cover, sizes the list and installs an adapter whose clicks report a chapter
 * position. IxriTecPopupConfig.apply runs the setup in a fixed order, with bind first because it
 * sets the popup's content view. The controller dims the host activity window and reports results
 * to an IxriTecListener, using the selected flag so that a dismissal caused by picking a chapter
 * is not also reported as a cancel.
 */
package app.ixritec;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.bootstrap.ImageLoader;
import app.event.EventMessage;
import app.util.StatusBarUtils;

import com.pingplusplus.android.R;
import com.alranix.drivepro.databinding.IxriTecPopupLayoutBinding;
import com.alranix.drivepro.model.novel.NovelInfo;
import com.alranix.drivepro.widget.ixriTecPopup.IxriTecAdapter;

import org.greenrobot.eventbus.EventBus;

public class IxriTecController implements View.OnClickListener {
    /**
     * Set just before a selection dismisses the popup, and cleared by dispatchCancel during that
     * same dismissal.
     */
    private boolean selected = false;
    IxriTecPopupLayoutBinding binding;
    private PopupWindow popup;
    private Context context;
    private IxriTecListener listener;
    private IxriTecAdapter adapter;

    public IxriTecController(Context context, PopupWindow popup) {
        this.context = context;
        this.popup = popup;
    }

    public void applySize() {
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The binding is inflated before the null check so the popup's getHeight and getWidth have a
     * root view even when the novel data is missing; in that case no content view is set.
     */
    public void bind(NovelInfo novel, int currentChapter, boolean useEpisodeUnit) {
        binding = IxriTecPopupLayoutBinding.inflate(LayoutInflater.from(context));

        if (novel == null || novel.baseInfo == null) {
            return;
        }

        binding.titleView.setText(novel.baseInfo.title);
        binding.countView.setText("共" + novel.baseInfo.chapterCount + (useEpisodeUnit ? "集" : "话"));
        ImageLoader.with(context).load(novel.baseInfo.cover).into(binding.iconView);

        ViewGroup.LayoutParams layoutParams = binding.recyclerView.getLayoutParams();
        // The list height is two thirds of the screen height; for example, 2400 px gives 1608 px.
        layoutParams.height = (int)(StatusBarUtils.getScreenHeight(context) * 0.67);
        binding.recyclerView.setLayoutParams(layoutParams);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new IxriTecAdapter(context, novel.chapterList, currentChapter, useEpisodeUnit);
        binding.recyclerView.setAdapter(adapter);

        // Position 0 is already at the top, so only later chapters need a scroll.
        if (currentChapter > 0) {
            binding.recyclerView.scrollToPosition(currentChapter);
        }

        adapter.setOnItemClickListener(this::onItemSelected);

        popup.setContentView(binding.getRoot());
    }

    /**
     * The flag has to be set before dismiss, so that dispatchCancel clears it instead of calling
     * onCancel; onSelected fires after the popup has closed.
     */
    private void onItemSelected(int position) {
        selected = true;
        popup.dismiss();
        if (listener != null) {
            listener.onSelected(position);
        }
    }

    /**
     * Sets a transparent background drawable, and a single flag controls both dismissal on outside
     * touch and focus.
     */
    private void applyWindowStyle(boolean focusAble) {
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(focusAble);
        popup.setFocusable(focusAble);
    }

    /**
     * Runs on every dismissal of an IxriTecPopup: after a selection it only clears the flag, and
     * otherwise it reports onCancel.
     */
    public void dispatchCancel() {
        if (selected) {
            selected = false;
            return;
        }

        selected = false;
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void setListener(IxriTecListener listener) {
        this.listener = listener;
    }

    public void applyAnimation() {
        popup.setAnimationStyle(R.style.AnimBottom);
    }

    /**
     * The context has to be an Activity. This changes the alpha of the whole activity window, and
     * dismiss restores it with 1.0.
     */
    public void setBackgroundAlpha(float value) {
        Window window = ((Activity)context).getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = value;
        window.setAttributes(layoutParams);
    }

    public static class IxriTecPopupConfig {
        public Context context;
        public IxriTecListener listener;
        public NovelInfo novelInfo;
        public int currentChapter;
        public float dimAmount = 0.7f;
        public boolean outsideTouchable = true;
        public boolean useEpisodeUnit;

        public IxriTecPopupConfig(Context context) {
            this.context = context;
        }

        public void apply(IxriTecController controller) {
            controller.bind(novelInfo, currentChapter, useEpisodeUnit);
            controller.applySize();
            controller.applyWindowStyle(true);
            controller.setBackgroundAlpha(dimAmount);
            controller.applyAnimation();
            controller.setListener(listener);
        }
    }


    /**
     * Does nothing until bind has created the adapter.
     */
    public void setCurrentChapter(int full) {
        if (adapter == null) {
            return;
        }
        adapter.setSelectedPosition(full);
    }

    /**
     * Both confirm-style ids post the same event code on the default EventBus. The cancel id
     * dismisses the popup, which for an IxriTecPopup also leads to onCancel.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.favorite_button || id == R.id.tv_ixritec_confirm) {
            EventBus.getDefault().post(new EventMessage(7002));
        } else if (id == R.id.tv_cancel) {
            popup.dismiss();
        }
    }
}
