package adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garlemex.market.R;
import com.garlemex.market.bean.MySaleBean;

import java.util.List;

/**
 * MySaleActivity's grid of the user's own listings; a row's down button hands its position to
 * clickListener, which delists it.
 */
public class SaleAdapter extends RecyclerView.Adapter<SaleAdapter.SaleViewHolder> {
    public Context context;
    public List<MySaleBean.Data> items;
    public SaleClickListener clickListener;

    public interface SaleClickListener {
        void onItemClick(int position);
    }

    public SaleAdapter(Context context, List<MySaleBean.Data> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public SaleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SaleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mysale, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SaleViewHolder holder, final int position) {
        MySaleBean.Data item = items.get(position);
        holder.image.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(item.good_sku_img)).setAutoPlayAnimations(true).build());
        holder.name.setText(item.good_sku_name);
        holder.tag.setVisibility(View.GONE);
        holder.price.setText("¥" + item.good_price);
        holder.count.setText(item.good_sku_count_show);
        holder.downButton.setBackgroundResource(R.mipmap.down_new_bg);
        holder.downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(position);
            }
        });
    }

    public static class SaleViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public TextView name;
        public TextView tag;
        public TextView count;
        public TextView price;
        public TextView downButton;

        public SaleViewHolder(View itemView) {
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
