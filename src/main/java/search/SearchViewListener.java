package search;

/**
 * Callbacks of ESearchView.
 */
public interface SearchViewListener {

    /**
     * A search: after the text changed (debounced) or submitted at once.
     *
     * @param text          current text of the box
     * @param isTextChanged true for a debounced text change, false for an immediate submit
     * @param focusLost     true once after the box lost its focus
     */
    void onSearch(String text, boolean isTextChanged, boolean focusLost);

    /** The search box gained or lost focus. */
    void onFocusChanged(boolean hasFocus);

    /** The cancel button was tapped. */
    void onCancel();
}
