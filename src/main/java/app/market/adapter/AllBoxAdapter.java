/*
 * Binds box items to RecyclerView rows inflated from item_fc, each showing the item's image and
 * name, a marker on opened items, and a background frame that repeats every three rows. Taps on
 * rows that are not opened go by position to the public listener field, which the owner must set
 * before any tap. Opened rows get no click handler.
 */
package app.market.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlemex.market.R;
import com.garlemex.market.bean.AllBoxBean;

import java.util.List;

public class AllBoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Kept by reference, not copied; getItemCount and onBindViewHolder read it directly, so the
     * caller must notify the adapter after changing it.
     */
    public List<AllBoxBean.Data> items;

    public AllBoxAdapter(Context context, List<AllBoxBean.Data> items) {
        this.context = context;
        this.items = items;
    }

    public interface AllBoxClickListener {
        void onItemClick(int position);
    }

    public AllBoxClickListener listener;

    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        AllBoxViewHolder vh = (AllBoxViewHolder) holder;
        try {
            AllBoxBean.Data item = items.get(position);
            vh.image.setImageURI(item.good_sku_img);
            vh.name.setText(item.good_sku_name);
            // A null status fails the string compare and the item is treated as not opened, so it
            // stays clickable.
            if ("2".equals(item.status)) {
                //已开启
                vh.openIcon.setVisibility(View.VISIBLE);
                // Clearing is needed because holders are recycled; otherwise a row reused from an
                // unopened item would keep its old handler.
                vh.itemView.setOnClickListener(null);
            } else {
                vh.openIcon.setVisibility(View.GONE);
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(position);
                    }
                });
            }
            try {
                // Positions 0, 3, 6 give ssr_bg, positions 1, 4, 7 give sr_bg, and positions 2, 5,
                // 8 give r_bg.
                int frameIndex = position % 3;
                if (frameIndex == 0) {
                    vh.layout.setBackgroundResource(R.mipmap.ssr_bg);
                } else if (frameIndex == 1) {
                    vh.layout.setBackgroundResource(R.mipmap.sr_bg);
                } else {
                    vh.layout.setBackgroundResource(R.mipmap.r_bg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Any bind failure, such as a position past the list's end, is only printed, and the
            // row keeps whatever its recycled holder showed.
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fc, parent, false);
        return new AllBoxViewHolder(view);
    }

    public class AllBoxViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public TextView name;
        public SimpleDraweeView image;
        public ImageView openIcon;

        public AllBoxViewHolder(View itemView) {
            super(itemView);

            layout = (LinearLayout) itemView.findViewById(R.id.item_fc_lin);
            name = (TextView) itemView.findViewById(R.id.item_fc_name);
            image = (SimpleDraweeView) itemView.findViewById(R.id.item_fc_sdv);
            openIcon = (ImageView) itemView.findViewById(R.id.item_fc_open);
        }
    }
}
