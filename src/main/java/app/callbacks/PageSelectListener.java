/*
 * Callback that receives the position of a newly selected page.
 */
package app.callbacks;

public interface PageSelectListener {
    void onPageSelected(int position);
}
