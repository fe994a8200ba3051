/*
 * Drives the bottom action bar shown while files are selected. create followed by attach wires a
 * four-column RecyclerView grid to a fresh OperationsAdapter and routes item clicks to whatever
 * listener is set at click time. attach also starts loading the member's file rights, which reach
 * accessCallback either at once or when the request ends. setShowing and setItemsEnabled do
 * nothing before attach, because container and adapter are still null. setTabListener,
 * setSelectionActive and updateSelectAll only delegate.
 */
package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.TabSelectListener;
import app.doc.MemberAccessCallback;
import app.session.AccountManager;

import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.MemberFileAccess;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.fileList.operations.OperationsAdapter;

/**
 * 文件多选时的底部操作栏
 * 操作项由 OperationsAdapter 提供（mode 1 为普通空间，其他空间以“转出”代替分享与下载），
 * 点击操作项回调 ETabData；成员的文件操作权限加载后交给 accessCallback
 */
public class BottomMenuController {

    /**
     * Read when an item is clicked, not when attach runs, so it can be set before or after attach.
     */
    private TabSelectListener listener;
    private ViewGroup container;
    private OperationsAdapter adapter;

    private BottomMenuController() {
    }

    public static BottomMenuController create() {
        return new BottomMenuController();
    }

    public BottomMenuController setActionListener(TabSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomMenuController setTabListener(TabSelectListener listener) {
        return setActionListener(listener);
    }

    /**
     * Uses the operation layout that the container holds, or inflates one into it, and starts
     * loading the member's file access for the space. The bar starts hidden.
     */
    public BottomMenuController attach(Context context, ViewGroup container, int mode, long quqiId,
                                       MemberAccessCallback accessCallback) {
        this.container = container;
        // Reusing a layout already in the container avoids inflating a second copy when attach
        // runs on a container that holds one.
        RecyclerView recyclerView = container.findViewById(R.id.operationRecycler);
        if (recyclerView == null) {
            LayoutInflater.from(context).inflate(R.layout.file_list_operation_layout, container, true);
            recyclerView = container.findViewById(R.id.operationRecycler);
        }
        adapter = new OperationsAdapter(context, mode != 1);
        adapter.setOperationClickListener(tab -> {
            if (listener != null) {
                listener.onTabSelected(tab);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
        ImageView toggleView = container.findViewById(R.id.operationImage);
        if (toggleView != null) {
            toggleView.setOnClickListener(v -> adapter.toggleExpanded());
        }
        // The bar is hidden at attach; setShowing(true) is needed to display it.
        container.setVisibility(View.GONE);
        loadAccess(mode, quqiId, accessCallback);
        return this;
    }

    /**
     * Owners and admins, super teams and the private space (mode 2) have every right; other
     * members ask the server, and a failed request grants download, copy and share.
     */
    private void loadAccess(int mode, long quqiId, final MemberAccessCallback accessCallback) {
        Team team = AccountManager.getInstance().findTeam(quqiId);
        // Because && binds tighter than ||, the request is made when mode is not 2 and the team is
        // either unknown or neither master/admin nor of type 2. Example: mode 1 with a type 1 team
        // and a plain member asks the server, while mode 2 never does.
        if (mode != 2 && (team == null || !team.isMasterOrAdmin() && team.type != 2)) {
            RequestController.INSTANCE.getFileOperations(mode, quqiId, new HttpCallback<MemberFileAccess>() {
                @Override
                public void onFailure(int errCode, String msg) {
                    if (accessCallback != null) {
                        // onFailure and onException build the same fallback, so the callback hears
                        // back either way.
                        accessCallback.onAccessLoaded(new MemberFileAccess(true, true, true));
                    }
                }

                @Override
                public void onException(Throwable e, String errMsg) {
                    if (accessCallback != null) {
                        accessCallback.onAccessLoaded(new MemberFileAccess(true, true, true));
                    }
                }

                @Override
                public void onSuccess(ESResponse<MemberFileAccess> response, boolean fromCache) {
                    if (accessCallback != null) {
                        // response.data is passed on as it is, including when fromCache is true.
                        accessCallback.onAccessLoaded(response.data);
                    }
                }
            });
        } else if (accessCallback != null) {
            // Answered synchronously here, before attach returns, unlike the request path.
            accessCallback.onAccessLoaded(new MemberFileAccess(true));
        }
    }

    public void setShowing(boolean showing) {
        if (container != null) {
            container.setVisibility(showing ? View.VISIBLE : View.GONE);
        }
    }

    public void setSelectionActive(boolean active) {
        setShowing(active);
    }

    public void setItemsEnabled(boolean enable, int... types) {
        if (adapter != null) {
            adapter.setItemsEnabled(enable, types);
        }
    }

    public void updateSelectAll(boolean enable, int type) {
        setItemsEnabled(enable, type);
    }
}
