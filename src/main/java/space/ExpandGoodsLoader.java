/*
 * Fetches the expansion goods for a personal space and shows them in a popup, with a loading
 * dialog covering the request. Every callback dismisses the dialog first. Errors, failures and an
 * empty result become toasts, while a non-empty list goes to the popup builder along with the
 * space id and listener.
 */
package space;

import android.content.Context;

import app.callbacks.LoginListener;
import app.env.LoadingDialogHelper;
import toast.ToastUtils;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.widget.ExpandPersonalSpacePopup;

import java.util.List;

public class ExpandGoodsLoader {

    private LoadingDialogHelper loadingDialog;

    public static ExpandGoodsLoader create() {
        return new ExpandGoodsLoader();
    }

    public ExpandGoodsLoader() {
        loadingDialog = new LoadingDialogHelper();
    }

    public void loadExpandGoods(final Context context, final long spaceId, final LoginListener listener) {
        loadingDialog.showLoading(context);
        RequestController.INSTANCE.getPersonalDiskExpandGoods(spaceId, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String errMsg) {
                loadingDialog.dismiss();
                // Falls back to a fixed message when no error text arrives; the empty-result path
                // below relies on this by passing null.
                ToastUtils.show(context, null == errMsg ? "获取失败" : errMsg);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.show(context, errorMsg);
            }

            @Override
            public void onSuccess(ESResponse res, boolean cache) {
                loadingDialog.dismiss();
                List expandGoods = (List) res.data;
                // A null or empty goods list is treated like an error, so the user gets the
                // fallback toast and no popup is built.
                if (null == expandGoods || expandGoods.size() == 0) {
                    onException(null, null);
                    return;
                }
                new ExpandPersonalSpacePopup.Builder(context).setSpaceId(spaceId).setGoods(expandGoods).setCallback(listener).build();
            }
        });
    }

}
