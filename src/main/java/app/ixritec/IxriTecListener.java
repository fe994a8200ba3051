/*
 * Results from the chapter popup: the list position of the chosen chapter, or a dismissal without
 * a choice.
 */
package app.ixritec;

public interface IxriTecListener {
    void onSelected(int chapterIndex);
    void onCancel();
}
