package popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a dimming layer into the page behind a dialog (the dialog's container) while the dialog is
 * shown, and takes it away again on dismiss: with(context).setType(t).build().show(container), then
 * delete(container). The layer fills the container and swallows touches meant for the page.
 */
public class PopupHelper {

    /** Tag that marks the layer inside its container. */
    private static final String LAYER_TAG = "popup_helper_layer";

    /** Dim colour by type: 1 light, 2 medium, 3 (the dialogs' choice) and others dark. */
    private static int colorOf(int type) {
        switch (type) {
            case 1:
                return 0x33000000;
            case 2:
                return 0x66000000;
            default:
                return 0x99000000;
        }
    }

    private final Context context;
    private int type;

    private PopupHelper(Context context) {
        this.context = context;
    }

    public static PopupHelper with(Context context) {
        return new PopupHelper(context);
    }

    public static PopupHelper create(Context context) {
        return new PopupHelper(context);
    }

    public PopupHelper setType(int type) {
        this.type = type;
        return this;
    }

    public PopupHelper setAnimation(int type) {
        return setType(type);
    }

    public PopupHelper setPosition(int type) {
        return setType(type);
    }

    public PopupHelper level(int type) {
        return setType(type);
    }

    public PopupHelper build() {
        return this;
    }

    public PopupHelper prepare() {
        return this;
    }

    /**
     * Adds the layer on top of the container's children; a container that already has one keeps
     * it.
     */
    public void show(ViewGroup container) {
        if (container == null || context == null || container.findViewWithTag(LAYER_TAG) != null) {
            return;
        }
        View layer = new View(context);
        layer.setTag(LAYER_TAG);
        layer.setBackgroundColor(colorOf(type));
        layer.setClickable(true);
        container.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showAt(ViewGroup container) {
        show(container);
    }

    public void attach(ViewGroup container) {
        show(container);
    }

    public void into(ViewGroup container) {
        show(container);
    }

    /** Removes the layer from the container, if there is one. */
    public static void delete(ViewGroup container) {
        if (container == null) {
            return;
        }
        View layer = container.findViewWithTag(LAYER_TAG);
        if (layer != null) {
            container.removeView(layer);
        }
    }
}
