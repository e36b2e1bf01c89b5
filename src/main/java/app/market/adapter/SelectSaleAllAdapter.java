/*
 * Shows one summary row per collected product from item_mysale, with the image and the name
 * followed by x and the held count. Tapping a row opens SelectSaleActivity with that product's
 * good_sku_id_no as an extra. The tag, price, count and button views of the shared layout are all
 * hidden, leaving only the image and the name.
 */
package app.market.adapter;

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
import com.garlemex.market.activity.SelectSaleActivity;
import com.garlemex.market.bean.SingleCollectionBean;

import java.util.List;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;

public class SelectSaleAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<SingleCollectionBean.Data> collections;

    public SelectSaleAllAdapter(Context context,List<SingleCollectionBean.Data> collections){
        this.context=context;
        this.collections=collections;
    }

    @Override
    public int getItemCount() {
        return collections.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CollectionViewHolder itemHolder=(CollectionViewHolder)holder;

        try {
            // The shared layout's consign button is hidden, because in this list the whole row is
            // tapped instead.
            itemHolder.downButton.setVisibility(View.GONE);

            final SingleCollectionBean.Data data=collections.get(position);

            try {
                // Builds a Fresco controller with auto-play, and falls back to setImageURI if
                // building throws.
                Uri uri = Uri.parse(data.good_sku_img);
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(uri);
                builder.setAutoPlayAnimations(true);
                AbstractDraweeController controller = builder.build();
                itemHolder.image.setController(controller);
            }catch (Exception e){
                itemHolder.image.setImageURI(data.good_sku_img);
            }
            itemHolder.tag.setVisibility(View.GONE);
            itemHolder.price.setVisibility(View.GONE);
            itemHolder.count.setVisibility(View.GONE);
            // Name and count are joined with no spaces; for example, "Cup" and 3 give "Cupx3". A
            // null name prints as "null".
            itemHolder.name.setText(data.good_sku_name+"x"+data.good_sku_count);

            // Set on every bind, so the captured data always belongs to the row now shown.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, SelectSaleActivity.class);
                    intent.putExtra("good_sku_id_no",data.good_sku_id_no);
                    context.startActivity(intent);
                }
            });



        } catch (Exception e) {
            // Binding errors are printed, and the row keeps any visibility changes already made.
            e.printStackTrace();
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mysale, parent, false);
        return new CollectionViewHolder(view);
    }



    /**
     * Uses the same view ids as SelectSaleAdapter's holder, because both inflate item_mysale.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public TextView tag;
        public TextView name;
        public TextView price;
        public TextView count;
        public TextView downButton;

        public CollectionViewHolder(final View itemView) {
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
