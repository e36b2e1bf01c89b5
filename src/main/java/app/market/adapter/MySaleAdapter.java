/*
 * Lists items on sale with image, name, price and count, and lets each one be taken down. The down
 * button posts a signed delSaleOrder request for that row's order, and ComposeDelistCallback
 * handles the reply. The ComposeActivity is reached by casting listener to BoxRefreshListener and
 * reading its activity. The order id is read from that activity's saleList at the row position,
 * not from items, so both lists must keep the same order.
 */
package app.market.adapter;

import app.util.ApiClient;
import listener.BoxRefreshListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.market.ui.ComposeDelistCallback;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlemex.market.R;
import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.ComposeActivity;
import com.garlemex.market.bean.BaseBean;
import com.garlemex.market.bean.MySaleBean;

import java.util.List;
import java.util.TreeMap;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;

public class MySaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<MySaleBean.Data> items;
    /**
     * Must be a BoxRefreshListener whose activity is a ComposeActivity, and must be set before the
     * down button is tapped.
     */
    public MySaleClickListener listener;

    public MySaleAdapter(Context context, List<MySaleBean.Data> items) {
        this.context = context;
        this.items = items;
    }

    public interface MySaleClickListener {
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        MySaleViewHolder vh = (MySaleViewHolder) holder;
        try {
            MySaleBean.Data item = items.get(position);
            // Uses the same hand-built Fresco controller as the other lists. The string is parsed,
            // so a null image falls to the plain setImageURI path.
            try {
                // build the controller by hand; a plain URI is the fallback
                Uri uri = Uri.parse(items.get(position).good_sku_img);
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(uri);
                builder.setAutoPlayAnimations(true);
                AbstractDraweeController controller = builder.build();
                vh.image.setController(controller);
            } catch (Exception e) {
                vh.image.setImageURI(items.get(position).good_sku_img);
            }
            vh.name.setText(item.good_sku_name);
            // The tag view in item_mysale is always hidden in this list.
            vh.tag.setVisibility(View.GONE);
            // The stored price string gets a yuan sign, so good_price "25.00" shows as ¥25.00.
            vh.price.setText("¥" + item.good_price);
            vh.count.setText(item.good_sku_count_show);

            vh.downButton.setBackgroundResource(R.mipmap.down_new_bg);

            vh.downButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // the order is taken from the activity that owns the listener
                    ComposeActivity activity = (ComposeActivity) ((BoxRefreshListener) listener).activity;
                    // A failure here, such as missing user info or a position outside saleList, is
                    // swallowed and no request is sent.
                    try {
                        String orderId=activity.saleList.get(position).market_order_id_no;

                        // A TreeMap keeps keys in sorted order, so market_order_id_no always comes
                        // before user_token whatever the insert order.
                        TreeMap<String, String> params = new TreeMap<>();
                        params.put("user_token", BaseApplication.getUserInfo(activity).user_token);
                        params.put("market_order_id_no",orderId);
                        // Nothing here removes the row from items; the adapter's list is left
                        // unchanged by the tap.
                        ApiClient.postSignedRequest(params, new ComposeDelistCallback(activity, BaseBean.class), "https://metaapi.shop.example/index.php/market/saleorder/delSaleOrder");
                    }catch (Exception e){}
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mysale, parent, false);
        return new MySaleViewHolder(view);
    }

    public class MySaleViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView tag;
        public TextView price;
        public TextView count;
        public TextView downButton;
        public SimpleDraweeView image;


        public MySaleViewHolder(View itemView) {
            super(itemView);

            image = (SimpleDraweeView) itemView.findViewById(R.id.item_mysale_sdv);
            name = (TextView) itemView.findViewById(R.id.mysale_name);
            tag = (TextView) itemView.findViewById(R.id.mysale_tag);
            count = (TextView) itemView.findViewById(R.id.mysale_count);
            price = (TextView) itemView.findViewById(R.id.mysale_price);
            // The down control is a TextView used as a button.
            downButton = (TextView) itemView.findViewById(R.id.item_mysale_down);
        }
    }
}
