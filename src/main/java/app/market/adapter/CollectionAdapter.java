/*
 * Binds collection items to item_fc rows, showing each item's image and name over a background
 * frame that repeats every three rows. Tapping the image opens MyItemActivity with the item's
 * user_good_id_no as the itemId extra. The image is loaded through a Fresco controller so animated
 * images play, falling back to a plain setImageURI when building the controller throws.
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
import com.garlemex.market.activity.MyItemActivity;
import com.garlemex.market.bean.MyCollectionBean;

import java.util.List;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;

public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<MyCollectionBean.DataBean> items;

    public CollectionAdapter(Context context, List<MyCollectionBean.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        CollectionViewHolder vh = (CollectionViewHolder) holder;
        try {
            MyCollectionBean.DataBean item = items.get(position);
            try{
                // build the controller by hand; a plain URI is the fallback
                Uri uri=Uri.parse(item.good_sku_img);
                // setAutoPlayAnimations starts animated images such as GIFs as soon as they load,
                // which a plain setImageURI does not do.
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(uri);
                builder.setAutoPlayAnimations(true);
                AbstractDraweeController controller = builder.build();
                vh.image.setController(controller);
            }catch (Exception e){
                // Reached when Uri.parse or the builder throws, for example on a null image
                // string; the image then loads without auto-play.
                vh.image.setImageURI(item.good_sku_img);
            }
            vh.name.setText(item.good_sku_name);
            // Only the image takes taps, not the whole row. The item is captured at bind time, so
            // the tap uses the item that was shown.
            vh.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,MyItemActivity.class);
                    intent.putExtra("itemId",item.user_good_id_no);
                    context.startActivity(intent);
                }
            });


            try {
                //设置底部背景
                int frameIndex = position % 3;
                // For example, position 4 gives 4 % 3 = 1 and so sr_bg; positions 0 and 3 both
                // give ssr_bg.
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
            // A failure while binding, such as a position past the end of items, is printed and
            // the row keeps its recycled content.
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fc, parent, false);
        return new CollectionViewHolder(view);
    }

    /**
     * Uses the same item_fc layout as the box list but without the open marker.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public LinearLayout layout;
        public SimpleDraweeView image;


        public CollectionViewHolder(View itemView) {
            super(itemView);

            layout = (LinearLayout) itemView.findViewById(R.id.item_fc_lin);
            name = (TextView) itemView.findViewById(R.id.item_fc_name);
            image = (SimpleDraweeView) itemView.findViewById(R.id.item_fc_sdv);
        }
    }
}
