/*
 * Lists good-list names as text rows from item_sort_tv and reports a tapped row's position through
 * the listener field. GoodListClickListener declares no methods, so the click handler casts the
 * listener to CollectionRefreshListener to call onItemClick.
 */
package app.market.adapter;

import player.CollectionRefreshListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.R;
import com.garlemex.market.bean.MarketGoodListBean;

import java.util.List;

public class GoodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public Context context;
    public List<MarketGoodListBean.Data> items;
    /**
     * Must be set, and be a CollectionRefreshListener, before any row is tapped. The cast happens
     * at tap time, outside the bind's try block, so a wrong object throws there.
     */
    public GoodListClickListener listener;
    public interface GoodListClickListener{

    }
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
       GoodListViewHolder vh=(GoodListViewHolder)holder;
        try{
            MarketGoodListBean.Data item=items.get(position);
            vh.sortText.setText(item.good_list_name);
            // Set on every bind, so a recycled row reports the position it now shows.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   ((CollectionRefreshListener) listener).onItemClick(position);
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the list as given; it must be non-null because getItemCount reads its size.
     */
    public GoodListAdapter(Context context, List<MarketGoodListBean.Data> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sort_tv, parent, false);
        return new GoodListViewHolder(view);
    }

    public class GoodListViewHolder extends RecyclerView.ViewHolder {
        public TextView sortText;

        public GoodListViewHolder(View itemView) {
            super(itemView);
            sortText = (TextView) itemView.findViewById(R.id.itemSortTv);

        }
    }
}
