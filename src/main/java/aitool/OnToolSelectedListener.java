package aitool;

import com.alranix.drivepro.model.ai.AIInit;

/**
 * The AI tool picked in AIToolPopup, with the popup's title.
 */
public interface OnToolSelectedListener {

    void onToolSelected(String title, AIInit.Tool.Item item);
}
