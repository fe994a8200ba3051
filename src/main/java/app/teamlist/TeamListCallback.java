/*
 * Callback contract through which a team list fetch reports success or failure.
 */
package app.teamlist;

import app.core.LoadingView2;

import java.util.List;

public interface TeamListCallback extends LoadingView2 {
    void onLoadSuccess(List teams);
    void onLoadFailed(String code);
}
