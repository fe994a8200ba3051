/*
 * Presenter contract for loading chat: get a token, then react to group changes.
 */
package app.chat;

import app.core.Presenter;

public interface ChatLoader extends Presenter {
    void ensureAccessToken(long teamId, int privacy);

    void onGroupChanged(String groupId);
}
