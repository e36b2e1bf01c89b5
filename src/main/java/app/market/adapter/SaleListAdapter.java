/*
 * Lists market sale orders in item_mysale rows with image, name, price, count and a payment status
 * label. Tapping a row opens MarketDetailsActivity with the order's market_order_id_no. Images
 * load through a Fresco controller that auto-plays animations, with setImageURI as the fallback
 * when building it throws. Here the view with id item_mysale_down serves as the status label
 * rather than as a button.
 */
package app.market.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlemex.market.R;
import com.garlemex.market.activity.MarketDetailsActivity;
import com.garlemex.market.bean.SaleListBean;

import java.util.List;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;

public class SaleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<SaleListBean.Data> items;

    public SaleListAdapter(Context context, List<SaleListBean.Data> items) {
        this.context = context;
        this.items = items;
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        SaleViewHolder vh = (SaleViewHolder) holder;
        try {
            SaleListBean.Data item = items.get(position);
            try {
                // build the controller by hand; a plain URI is the fallback
                Uri uri = Uri.parse(item.good_sku_img);
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(uri);
                builder.setAutoPlayAnimations(true);
                AbstractDraweeController controller = builder.build();
                vh.image.setController(controller);
            } catch (Exception e) {
                // Reached when parsing or building fails, for example on a null image string; the
                // image then loads without auto-play.
                vh.image.setImageURI(item.good_sku_img);
            }
            vh.name.setText(item.good_sku_name);
            // The tag view in the shared layout is always hidden here.
            vh.tag.setVisibility(View.GONE);
            // good_price is shown as stored after a yuan sign, so "8.80" becomes ¥8.80.
            vh.price.setText("¥" + item.good_price);
            vh.count.setText(item.good_sku_count_show);

            try {
                //是否支付中 3支付中
                if ("3".equals(item.market_order_status)) {
                    // Only market_order_status "3" shows the label; a null status fails the
                    // compare and hides it.
                    vh.status.setVisibility(View.VISIBLE);
                    vh.status.setText("支付中");
                } else {
                    // Hiding is needed for every other status because a recycled row may still
                    // show the label from an earlier order.
                    vh.status.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // If setting the label throws, it is hidden rather than left half-updated.
                vh.status.setVisibility(View.GONE);
            }

            // The item is captured at bind time, so the tap opens the order that row showed.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,MarketDetailsActivity.class);
                    intent.putExtra("market_order_id_no",item.market_order_id_no);
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            // Bind errors, such as a position past the end of items, are only printed.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mysale, parent, false);
        return new SaleViewHolder(view);
    }

    public class SaleViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView tag;
        public TextView price;
        public TextView count;
        public TextView status;
        public SimpleDraweeView image;


        public SaleViewHolder(View itemView) {
            super(itemView);

            image = (SimpleDraweeView) itemView.findViewById(R.id.item_mysale_sdv);
            name = (TextView) itemView.findViewById(R.id.mysale_name);
            tag = (TextView) itemView.findViewById(R.id.mysale_tag);
            count = (TextView) itemView.findViewById(R.id.mysale_count);
            price = (TextView) itemView.findViewById(R.id.mysale_price);
            // Uses the same id as MySaleAdapter's down button, read here as a status label.
            status = (TextView) itemView.findViewById(R.id.item_mysale_down);
        }
    }
}
