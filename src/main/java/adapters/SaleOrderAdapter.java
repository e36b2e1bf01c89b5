/*
 * Binds each sold-item order to an item_order row. The holder looks up the row's six views once
 * when the row is created. Each bind then fills them from the order at that position, loading the
 * SKU image through Fresco and turning the numeric order status into a label and a color. The
 * context and order list are public fields. The list is read by position on every bind and count,
 * so changes to it must be followed by the adapter's notify calls to show up.
 */
package adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garlemex.market.R;
import com.garlemex.market.bean.MySaleOrderBean;

import java.util.List;

/**
 * MySaleOrderActivity's list of orders for the user's sold items, labelled by order status as the
 * buy orders are.
 */
public class SaleOrderAdapter extends RecyclerView.Adapter<SaleOrderAdapter.SaleOrderViewHolder> {
    public Context context;
    public List<MySaleOrderBean.Data> orders;

    public SaleOrderAdapter(Context context, List<MySaleOrderBean.Data> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @NonNull
    @Override
    public SaleOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params and leaves attaching it to the RecyclerView.
        return new SaleOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SaleOrderViewHolder holder, int position) {
        MySaleOrderBean.Data order = orders.get(position);
        // setAutoPlayAnimations(true) makes an animated image start playing as soon as it has
        // loaded.
        holder.image.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(order.good_sku_img)).setAutoPlayAnimations(true).build());
        holder.name.setText(order.good_sku_name);
        // The price is shown as good_price's string form after a yuan sign, so a value of 12.5
        // shows as ¥12.5.
        holder.price.setText("¥" + order.good_price);
        holder.count.setText(order.good_sku_count_show);
        holder.addTime.setText(order.createtime);
        // The status is compared as text, so a status of 3 becomes "3" and shows the cancelled
        // label. Statuses 1 and 2 share one color, and statuses 3 and 4 share another.
        switch (String.valueOf(order.order_status)) {
            case "0":
                setStatus(holder, "未付款", R.color.order_status_0);
                break;
            case "1":
                setStatus(holder, "已付款", R.color.order_status_2);
                break;
            case "2":
                setStatus(holder, "已完成", R.color.order_status_2);
                break;
            case "3":
                setStatus(holder, "已取消", R.color.order_status_3);
                break;
            case "4":
                setStatus(holder, "已退款", R.color.order_status_3);
                break;
            default:
                // An unknown status clears the label so a recycled row does not keep the previous
                // order's text. The text color is left as it was.
                holder.status.setText("");
                break;
        }
    }

    /**
     * The color resource id is resolved to an actual color through the adapter's context before it
     * is applied.
     */
    private void setStatus(SaleOrderViewHolder holder, String label, int colorId) {
        holder.status.setText(label);
        holder.status.setTextColor(ContextCompat.getColor(context, colorId));
    }

    /**
     * Holds the row's views so each bind fills them without searching the layout again.
     */
    public static class SaleOrderViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public TextView name;
        public TextView price;
        public TextView count;
        public TextView status;
        public TextView addTime;

        public SaleOrderViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.order_sdv);
            name = (TextView) itemView.findViewById(R.id.item_order_name);
            count = (TextView) itemView.findViewById(R.id.item_order_count);
            price = (TextView) itemView.findViewById(R.id.item_order_money);
            status = (TextView) itemView.findViewById(R.id.item_order_status);
            addTime = (TextView) itemView.findViewById(R.id.item_order_add_time);
        }
    }
}
