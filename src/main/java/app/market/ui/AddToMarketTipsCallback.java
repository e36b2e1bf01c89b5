/*
 * Fills the add-to-market screen from the consignment-tips response. It builds the notice text,
 * copies the copy and service rates into the activity and labels the two fee rows with those
 * percentages. Only after that does it wire the confirm button to MultiClickListener action 0.
 */
package app.market.ui;

import android.widget.TextView;

import com.garlemex.market.R;
import com.garlemex.market.activity.AddToMarketActivity;
import com.garlemex.market.bean.AddToMarketTipsBean;

import api.ApiCallback;

public final class AddToMarketTipsCallback extends ApiCallback<AddToMarketTipsBean> {
    public final AddToMarketActivity activity;

    public AddToMarketTipsCallback(AddToMarketActivity activity, Class<AddToMarketTipsBean> beanClass) {
        super(activity, beanClass, false,false, false, 24);
        this.activity = activity;
    }

    @Override
    public void onSuccess(AddToMarketTipsBean bean) {
        try {

            String content = "寄售须知：";
            // Each tip name is added after a blank line, so tips A and B give the heading, a blank
            // line, A, a blank line and B.
            for (AddToMarketTipsBean.Data.SafeOutTxtList info : bean.data.safe_out_txt_list) {
                content += "\n\n" + info.name;
            }
            ((TextView) activity.findViewById(R.id.tips)).setText(content);
            activity.copyRate = bean.data.copy_rate;
            activity.serviceRate = bean.data.service_rate;
            ((TextView) activity.findViewById(R.id.serviceTv1)).setText("平台服务费（" + activity.serviceRate  + "%）");
            ((TextView) activity.findViewById(R.id.serviceTv2)).setText("创作版权费（" + activity.copyRate  + "%）");
            activity.findViewById(R.id.confirm).setOnClickListener(new MultiClickListener(activity, 0));
            return;
        } catch (Exception e) {

        }
    }
}
