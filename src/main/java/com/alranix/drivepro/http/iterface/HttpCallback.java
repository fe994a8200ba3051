package com.alranix.drivepro.http.iterface;

/**
 * Base callback whose onSameData does nothing, so subclasses implement only the remaining three
 * methods.
 */
public abstract class HttpCallback<T> implements SimpleHttpCallback<T> {

    @Override
    public void onSameData() {

    }
}
