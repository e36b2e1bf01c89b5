/*
 * Lists market goods as image-and-name rows from item_market. Tapping a row checks the stored user
 * token. With no token the user is sent to LoginActivity; otherwise GoodsListActivity opens with
 * the row's good_sku_id_no as the skuId extra.
 */
package app.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlemex.market.R;
import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.GoodsListActivity;
import com.garlemex.market.activity.LoginActivity;
import com.garlemex.market.bean.MarketGoodListBean;

import java.util.List;

public class MarketGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<MarketGoodListBean.Data> goods;

    public MarketGoodsAdapter(Context context, List<MarketGoodListBean.Data> goods){
        this.context=context;
        this.goods=goods;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GoodsViewHolder itemHolder=(GoodsViewHolder)holder;

        try {
            final MarketGoodListBean.Data data=goods.get(position);
            itemHolder.name.setText(data.good_list_name);
            // Uses plain setImageURI, so animated images are not set to auto-play here as they are
            // in the other adapters.
            itemHolder.image.setImageURI(data.good_list_img);
            // A new listener is set on every bind and replaces the one from the view's previous
            // row, so the captured data matches the row shown.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isLoggedIn becomes true only when the token check succeeds. If getUserInfo
                    // throws, the exception is ignored and nothing opens, not even the login
                    // screen.
                    boolean isLoggedIn=false;
                    try{
                        // A null or empty token counts as logged out; for example, user_token ""
                        // starts LoginActivity.
                        if (BaseApplication.getUserInfo(context).user_token==null||BaseApplication.getUserInfo(context).user_token.equals("")){
                            Intent intent=new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }else {
                            isLoggedIn=true;
                        }
                    }catch (Exception ignored){
                    }
                    if (isLoggedIn) {
                        Intent intent = new Intent(context, GoodsListActivity.class);
                        intent.putExtra("skuId", data.good_sku_id_no);
                        context.startActivity(intent);
                    }

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_market, parent, false);
        return new GoodsViewHolder(view);
    }



    /**
     * Holds the image and name views of one item_market row.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public TextView name;

        public GoodsViewHolder(final View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.itemMarketSdv);
            name = (TextView) itemView.findViewById(R.id.itemMarketName);
        }
    }
}
