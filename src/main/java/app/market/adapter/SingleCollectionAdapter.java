/*
 * Binds one collection's items to item_fc rows, each showing the image, the name followed by the
 * count, and a background frame that repeats every three rows. Tapping the image opens
 * SingleCollectionActivity with that item's good_sku_id_no. The image goes through a Fresco
 * controller that auto-plays animations, falling back to setImageURI if building it throws.
 */
package app.market.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlemex.market.R;
import com.garlemex.market.activity.SingleCollectionActivity;
import com.garlemex.market.bean.SingleCollectionBean;

import java.util.List;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;

public class SingleCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<SingleCollectionBean.Data> items;

    /**
     * Stores the list as given; it must be non-null since getItemCount reads its size.
     */
    public SingleCollectionAdapter(Context context, List<SingleCollectionBean.Data> items) {
        this.context = context;
        this.items = items;
    }


    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        SingleCollectionViewHolder vh = (SingleCollectionViewHolder) holder;
        try {
            SingleCollectionBean.Data item = items.get(position);
            try {
                // build the controller by hand; a plain URI is the fallback
                Uri uri = Uri.parse(item.good_sku_img);
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(uri);
                builder.setAutoPlayAnimations(true);
                AbstractDraweeController controller = builder.build();
                vh.image.setController(controller);
            } catch (Exception e) {
                // Reached when parsing or building fails, for example on a null image string; the
                // image then shows without auto-play.
                vh.image.setImageURI(item.good_sku_img);
            }
            // Name and count are joined by a lowercase x with no spaces, so name "Gem" and count 3
            // show as Gemx3.
            vh.name.setText(item.good_sku_name + "x" + item.good_sku_count);
            // Only the image takes taps. The captured item means the tap opens the item that row
            // showed.
            vh.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SingleCollectionActivity.class);
                    intent.putExtra("good_sku_id_no", item.good_sku_id_no);
                    context.startActivity(intent);
                }
            });
            try {
                //设置底部背景
                int frameIndex = position % 3;
                // For example, position 5 gives 5 % 3 = 2 and so r_bg, while position 6 wraps to 0
                // and gets ssr_bg.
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
            // Any bind failure, such as a position past the end of items, is printed and the row
            // keeps its recycled content.
            e.printStackTrace();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fc, parent, false);
        return new SingleCollectionViewHolder(view);
    }

    public class SingleCollectionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row; holds the frame whose background cycles.
         */
        public LinearLayout layout;

        public TextView name;
        public SimpleDraweeView image;

        public SingleCollectionViewHolder(View itemView) {
            super(itemView);

            layout = (LinearLayout) itemView.findViewById(R.id.item_fc_lin);
            name = (TextView) itemView.findViewById(R.id.item_fc_name);
            image = (SimpleDraweeView) itemView.findViewById(R.id.item_fc_sdv);
        }
    }
}
