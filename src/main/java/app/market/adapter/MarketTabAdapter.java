/*
 * Shows market tag tabs as text rows from item_sort_tv, highlighting the one whose is_sel flag is
 * true. Taps are reported by position through the listener field, which the click handler casts to
 * BoxItemListener. The adapter never changes is_sel, so moving the highlight means updating the
 * flags and rebinding.
 */
package app.market.adapter;

import listener.BoxItemListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.R;
import com.garlemex.market.bean.MarketTabBean;

import java.util.List;

public class MarketTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public Context context;
    public List<MarketTabBean.Data> tabs;
    /**
     * Declares no methods; the listener object must also implement BoxItemListener for taps to
     * work.
     */
    public interface TabClickListener{

    }
    public TabClickListener listener;

    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
       TabViewHolder vh=(TabViewHolder)holder;
        try{
            MarketTabBean.Data tab=tabs.get(position);
            vh.tabText.setText(tab.good_tag_name);
            if (tab.is_sel) {
                //被选中
                 vh.tabText.setBackgroundResource(R.drawable.sort_txt_sel_bg);
            } else {
                // Both branches set a background because holders are recycled; a row reused from a
                // selected tab would otherwise keep its highlight.
                vh.tabText.setBackgroundResource(R.drawable.sort_txt_unsel_bg);
            }
            // The cast to BoxItemListener runs on tap, outside the try block, so a listener of
            // another type or null throws then.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   ((BoxItemListener) listener).onItemClick(position);
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public MarketTabAdapter(Context context, List<MarketTabBean.Data> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sort_tv, parent, false);
        return new TabViewHolder(view);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView tabText;

        public TabViewHolder(View itemView) {
            super(itemView);
            tabText = (TextView) itemView.findViewById(R.id.itemSortTv);

        }
    }
}
