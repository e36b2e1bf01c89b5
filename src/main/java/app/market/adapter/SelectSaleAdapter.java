/*
 * Lists the user's collection items as rows from item_mysale, each with a 寄售 (consign) button, and
 * runs the flow that starts when that button is tapped. SaleClickListener asks the server for the
 * pay password state. Its PayPwdCountCallback then either shows a password dialog wired to
 * DismissClickListener and ConsignPwdConfirmListener, or sends the user to ConfirmCodeActivity to
 * set a password. The nested objects reach the adapter's context and the tapped item through their
 * listener and adapter fields, so the steps run in a fixed order: click, count request, dialog,
 * password check.
 */
package app.market.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlemex.market.R;
import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.ConfirmCodeActivity;
import com.garlemex.market.bean.MyMarketCollectionBean;
import com.garlemex.market.bean.PwdCountBean;
import app.util.ApiClient;
import api.ApiCallback;

import java.util.List;
import java.util.TreeMap;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;

public class SelectSaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<MyMarketCollectionBean.Data> saleItems;

    public SelectSaleAdapter(Context context, List<MyMarketCollectionBean.Data> saleItems){
        this.context=context;
        this.saleItems=saleItems;
    }

    @Override
    public int getItemCount() {
        return saleItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MySaleViewHolder itemHolder=(MySaleViewHolder)holder;

        try {
            // Button text and background are set on every bind, so rows from the item_mysale
            // layout, which SelectSaleAllAdapter also uses, always show the consign style here.
            itemHolder.downButton.setText("寄售");
            itemHolder.downButton.setBackgroundResource(R.mipmap.addtopay_bg);

            final MyMarketCollectionBean.Data data=saleItems.get(position);
            try {
                // Builds a Fresco controller with auto-play, and falls back to setImageURI if
                // building throws.
                Uri uri = Uri.parse(saleItems.get(position).good_sku_img);
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(uri);
                builder.setAutoPlayAnimations(true);
                AbstractDraweeController controller = builder.build();
                itemHolder.image.setController(controller);
            }catch (Exception e){
                itemHolder.image.setImageURI(data.good_sku_img);
            }
            // Tag and price are hidden, so this list shows only the image, name, count and button.
            itemHolder.tag.setVisibility(View.GONE);
            itemHolder.price.setVisibility(View.GONE);

            itemHolder.name.setText(data.good_sku_name);
            itemHolder.count.setText(data.good_sku_count_show);
            // Each bind installs a fresh listener holding this row's data, so a recycled button
            // never acts on a previous item.
            itemHolder.downButton.setOnClickListener(new SaleClickListener(this, data));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Created once per bound row. It holds the tapped item and the adapter whose context every
     * later step uses.
     */
    public class SaleClickListener implements View.OnClickListener {
        public final MyMarketCollectionBean.Data data;
        public final SelectSaleAdapter adapter;

        @Override
        public void onClick(View v) {
            try {
                // Only the user token is sent, and the answer arrives in
                // PayPwdCountCallback.onSuccess.
                TreeMap<String, String> params = new TreeMap<>();
                params.put("user_token", BaseApplication.getUserInfo(adapter.context).user_token);
                ApiClient.postSignedRequest(params, new PayPwdCountCallback(this, adapter.context, PwdCountBean.class, false, false, false), "https://api.market.example/index.php/market/safe/getPayPwdCount");
            } catch (Exception e) {
                // Any exception while building or posting the request ends in a generic retry
                // toast.
                Toast.makeText(adapter.context, "未知错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }

        public SaleClickListener(SelectSaleAdapter adapter, MyMarketCollectionBean.Data data) {
            this.adapter = adapter;
            this.data = data;
        }

        /**
         * Receives the pay password count response and keeps a link back to the SaleClickListener,
         * which ConsignPwdConfirmListener follows to reach the context and the item.
         */
        public class PayPwdCountCallback extends ApiCallback {
            public final SaleClickListener listener;

            @Override
            public void onSuccess(Object result) {
                PwdCountBean countBean = (PwdCountBean) result;
                // Any exception inside this block, such as a null data field, is swallowed, so no
                // dialog and no message appear.
                try {
                    // Only is_pay_pwd exactly "1" opens the dialog. "0", null or any other value
                    // sends the user to ConfirmCodeActivity.
                    if ("1".equals(countBean.data.is_pay_pwd)) {//1 已设置  0 未设置
                        Dialog dialog = new Dialog(listener.adapter.context, R.style.NormalDialogStyle);
                        View view = View.inflate(listener.adapter.context, R.layout.dialog_salepwd, null);
                        EditText pwdInput = (EditText) view.findViewById(R.id.salePwdInputEt);
                        TextView remainingText = (TextView) view.findViewById(R.id.salePwdCount);
                        TextView cancelButton = (TextView) view.findViewById(R.id.dialogCancel);
                        TextView payButton = (TextView) view.findViewById(R.id.dialogPayed);
                        cancelButton.setOnClickListener(new DismissClickListener(this, dialog));
                        // Shows the attempts left before any check; for example, pay_pwd_count 5
                        // gives 剩余5次. ConsignPwdConfirmListener overwrites this text after a wrong
                        // password.
                        remainingText.setText(new StringBuilder().append("剩余").append(countBean.data.pay_pwd_count).append("次").toString());
                        payButton.setOnClickListener(new ConsignPwdConfirmListener(this, pwdInput, remainingText, dialog));
                        // The content is set first. The window is then made full width, sized to
                        // its content height and centered before show.
                        dialog.setContentView(view);
                        // Tapping outside the dialog closes it, just as the cancel button does.
                        dialog.setCanceledOnTouchOutside(true);
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.gravity = Gravity.CENTER;
                        window.setAttributes(params);
                        dialog.show();
                    } else {
                        Toast.makeText(listener.adapter.context, "请先设置安全密码", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(listener.adapter.context, ConfirmCodeActivity.class);
                        listener.adapter.context.startActivity(intent);
                    }
                } catch (Exception ignored) {
                }
            }

            /**
             * Passes the ApiCallback settings through unchanged and stores the listener for
             * onSuccess.
             */
            public PayPwdCountCallback(SaleClickListener listener, Context context, Class cls, boolean showProgress, boolean showFailMsg, boolean isFrame) {
                super(context, cls, showProgress, showFailMsg, isFrame);
                this.listener = listener;
            }
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mysale, parent, false);
        return new MySaleViewHolder(view);
    }



    /**
     * Holds the six views of an item_mysale row, found by the same ids that SelectSaleAllAdapter's
     * holder uses.
     */
    public class MySaleViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public TextView tag;
        public TextView name;
        public TextView price;
        public TextView count;
        public TextView downButton;

        public MySaleViewHolder(final View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.item_mysale_sdv);
            name = (TextView) itemView.findViewById(R.id.mysale_name);
            tag = (TextView) itemView.findViewById(R.id.mysale_tag);
            count = (TextView) itemView.findViewById(R.id.mysale_count);
            price = (TextView) itemView.findViewById(R.id.mysale_price);
            downButton = (TextView) itemView.findViewById(R.id.item_mysale_down);

        }
    }
}
