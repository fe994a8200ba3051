package preview;

/**
 * Events of the picture pages, each with the position of the page that reported it: the picture
 * failed to load, its size was checked (large when it is too large to show), its details loaded.
 */
public interface AdapterListener {

    void onError(int position);

    void onSizeChecked(int position, boolean large);

    void onDetailLoaded(int position);
}
