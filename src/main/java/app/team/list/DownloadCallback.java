/*
 * Declares sixteen download-event callbacks, each passing at most two values such as codes, sizes,
 * times, names or flags. It holds no logic, so each implementer decides what an event does.
 */
package app.team.list;

public interface DownloadCallback {
    void onCodeReceived(int code);

    void onCancelled();

    void onResult(boolean success, int code);

    void onMessage(String message);

    void onEmpty();

    void onReset();

    void onDuration(long duration);

    void onToggled(boolean enabled);

    void onNamed(int index, String name);

    void onSizeUpdated(long size, int count);

    void onCount(int count);

    void onTimeUpdated(long time);

    void onLevel(int level);

    void onIndexChanged(int index);

    void onVisibility(boolean visible);

    void onStateChanged(boolean state, long value);
}
