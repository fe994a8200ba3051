package app.core;

/**
 * Base of the presenter contracts the screens hold: the screen calls destroy() when it goes away,
 * so the presenter drops its reference to the view and no callback reaches a dead screen.
 */
public interface Presenter {

    void destroy();
}
