/*
 * Declares the same sixteen callback signatures as DownloadCallback, in a different order, but
 * extends Presenter. One implementation can therefore act as a presenter and also receive these
 * download events.
 */
package app.team.list;

import app.core.Presenter;

public interface DownloadListener extends Presenter {
    void onStateChanged(boolean state, long value);

    void onReset();

    void onCodeReceived(int code);

    void onSizeUpdated(long size, int count);

    void onTimeUpdated(long time);

    void onMessage(String message);

    void onResult(boolean success, int code);

    void onCancelled();

    void onToggled(boolean enabled);

    void onIndexChanged(int index);

    void onDuration(long duration);

    void onEmpty();

    void onNamed(int index, String name);

    void onVisibility(boolean visible);

    void onLevel(int level);

    void onCount(int count);
}
