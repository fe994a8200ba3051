/*
 * Holds an object through a weak reference, so subclasses can check with isReleased whether it was
 * collected or cleared by destroy before using it.
 */
package app.core;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class WeakRefHolder<T> {
    public WeakReference<T> ref;

    public WeakRefHolder(T obj) {
        ref = new WeakReference<>(obj);
    }

    public boolean isReleased() {
        if (ref == null || ref.get() == null) {
            return true;
        }
        return false;
    }

    public void destroy() {
        if (ref == null) {
            return;
        }
        ref.clear();
    }
}
