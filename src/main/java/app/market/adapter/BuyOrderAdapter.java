/*
 * Binds a list of buy orders into RecyclerView rows inflated from item_order, showing the product
 * image, name, price with a yuan sign, count, creation time and a colored status label chosen from
 * order_status. The list given to the constructor is kept by reference, so the owner must call the
 * notify methods after changing it. Rows with status "0" also show a countdown driven by the
 * shared CountDownFAManager.Holder.INSTANCE and open PayOrderActivity on tap, while other rows are
 * left without a click listener. Exceptions during binding are printed, and the row keeps whatever
 * was set before the failure.
 */
package app.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlemex.market.R;
import com.garlemex.market.activity.PayOrderActivity;
import com.garlemex.market.bean.MyBuyOrderBean;
import com.garlemex.market.utils.CountDownFAManager;
import navigation.ActivityNavigator;

import java.util.List;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import androidx.core.content.ContextCompat;

public class BuyOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Read by position on every bind and not copied, so changes made by the owner appear only
     * after a notify call.
     */
    public List<MyBuyOrderBean.Data> buyOrders;

    public BuyOrderAdapter(Context context, List<MyBuyOrderBean.Data> buyOrders){
        this.context=context;
        this.buyOrders=buyOrders;
    }

    @Override
    public int getItemCount() {
        return buyOrders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder creates only BuyOrderViewHolder instances.
        BuyOrderViewHolder itemHolder=(BuyOrderViewHolder)holder;

        try {
            final MyBuyOrderBean.Data data=buyOrders.get(position);

            try {
                // A Fresco controller with auto-play lets animated images play. If building it
                // throws, the view falls back to a plain setImageURI with the same string.
                Uri uri = Uri.parse(buyOrders.get(position).good_sku_img);
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                builder.setUri(uri);
                builder.setAutoPlayAnimations(true);
                AbstractDraweeController controller = builder.build();
                itemHolder.image.setController(controller);
            }catch (Exception e){
                itemHolder.image.setImageURI(data.good_sku_img);
            }
            itemHolder.name.setText(data.good_sku_name);
            itemHolder.price.setText("¥"+data.good_price);
            itemHolder.count.setText(data.good_sku_count_show);
            // Hidden by default because rows are recycled: a view last used for an unpaid order
            // would otherwise keep showing its countdown.
            itemHolder.payCountdown.setVisibility(View.GONE);
            itemHolder.addTime.setText(data.createtime);
            // Cleared for the same recycling reason, so only unpaid rows stay tappable.
            itemHolder.itemView.setOnClickListener(null);
            if ("0".equals(data.order_status)){//未支付  显示倒计时  点击跳转至订单确认页面
                itemHolder.payCountdown.setVisibility(View.VISIBLE);
                try {
                    // One shared countdown serves the whole list. Each unpaid row that binds
                    // resets it and replaces its listener, so updates go only to the row bound
                    // last.
                    CountDownFAManager countDownFAManager = CountDownFAManager.Holder.INSTANCE;
                    countDownFAManager.reset();
                    // Remaining time is pay_time minus now_time, both parsed as longs. For
                    // example, "1000" and "940" give 60, which is shown at once, and the countdown
                    // then starts from 59. A non-numeric value throws NumberFormatException, which
                    // the empty catch swallows, leaving the countdown view visible with its
                    // previous text.
                    Long time=Long.valueOf(data.pay_time)-Long.valueOf(data.now_time);

                    itemHolder.payCountdown.setText(ActivityNavigator.formatTime(time));


                    countDownFAManager.start(time.intValue()-1);
                    countDownFAManager.listener = new CountDownFAManager.CountDownListener() {
                        @Override
                        public void updateTime(Long time) {
                            // Writes through the captured holder, so the text goes to whatever row
                            // that view is currently showing.
                            itemHolder.payCountdown.setText(ActivityNavigator.formatTime(time));
                        }

                        @Override
                        public void onComplete() {
                        }
                    };

                }catch (Exception ignored){
                }

                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{

                            Intent intent=new Intent(context, PayOrderActivity.class);
                            // Only the order id number is passed. Any exception while starting the
                            // activity shows the toast 订单获取失败 (order fetch failed).
                            intent.putExtra("market_buy_order_id_no", data.market_buy_order_id_no);
                            context.startActivity(intent);
                        }catch (Exception e){
                            Toast.makeText(context, "订单获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Status codes map to a label and a color: 0 unpaid, 1 paid, 2 completed, 3
                // cancelled, 4 refunded. Codes 1 and 2 share order_status_2, and 3 and 4 share
                // order_status_3.
                itemHolder.status.setText("未付款");
                itemHolder.status.setTextColor(ContextCompat.getColor(context, R.color.order_status_0));
            }else if ("1".equals(data.order_status)){
                itemHolder.status.setText("已付款");
                itemHolder.status.setTextColor(ContextCompat.getColor(context, R.color.order_status_2));
            }else if ("2".equals(data.order_status)){
                itemHolder.status.setText("已完成");
                itemHolder.status.setTextColor(ContextCompat.getColor(context, R.color.order_status_2));
            }else if ("3".equals(data.order_status)) {
                itemHolder.status.setText("已取消");
                itemHolder.status.setTextColor(ContextCompat.getColor(context, R.color.order_status_3));
            }else if ("4".equals(data.order_status)){
                itemHolder.status.setText("已退款");
                itemHolder.status.setTextColor(ContextCompat.getColor(context, R.color.order_status_3));
            }else {
                // Unknown codes, including null, get an empty label but keep the text color left
                // from the view's previous use.
                itemHolder.status.setText("");
            }




        } catch (Exception e) {
            // Errors such as an index out of range are only printed.
            e.printStackTrace();
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        return new BuyOrderViewHolder(view);
    }



    /**
     * Looks up the row's child views once per inflated item_order layout, so binding needs no
     * repeated findViewById calls.
     */
    public class BuyOrderViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public TextView name;
        public TextView price;
        public TextView count;
        public TextView status;
        public TextView payCountdown;
        public TextView addTime;

        public BuyOrderViewHolder(final View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.order_sdv);
            name = (TextView) itemView.findViewById(R.id.item_order_name);
            count = (TextView) itemView.findViewById(R.id.item_order_count);
            price = (TextView) itemView.findViewById(R.id.item_order_money);
            status = (TextView) itemView.findViewById(R.id.item_order_status);
            payCountdown = (TextView) itemView.findViewById(R.id.item_order_time);
            addTime = (TextView) itemView.findViewById(R.id.item_order_add_time);

        }
    }
}
