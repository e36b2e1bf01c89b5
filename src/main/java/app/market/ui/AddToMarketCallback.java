/*
 * Handles a successful consignment request for the add-to-market screen by showing a short success
 * toast and then closing that screen. An exception in that step is caught and ignored, and the
 * screen stays open.
 */
package app.market.ui;

import android.widget.Toast;

import com.garlemex.market.activity.AddToMarketActivity;
import com.garlemex.market.bean.BaseBean;

import api.ApiCallback;

public final class AddToMarketCallback extends ApiCallback<BaseBean> {
    public final AddToMarketActivity activity;

    public AddToMarketCallback(AddToMarketActivity activity, Class<BaseBean> c) {
        super(activity, c, false,false, false, 24);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseBean bean) {
        try {
            Toast.makeText(activity, "已成功寄售", Toast.LENGTH_SHORT).show();
            this.activity.finish();
            return;
        } catch (Exception e) {

        }
    }

}
