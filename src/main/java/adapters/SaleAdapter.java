/*
 * Adds one step to MySaleAdapter's row binding. After the base class fills a row, its down button
 * reports that row's position through the public clickListener field, which must be set before any
 * button is tapped.
 */
package adapters;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.bean.MySaleBean;

import java.util.List;

import app.market.adapter.MySaleAdapter;

/**
 * MySaleActivity's grid of the user's own listings: ComposeActivity's rows, whose down button hands
 * its position to clickListener, which delists it.
 */
public class SaleAdapter extends MySaleAdapter {
    public SaleClickListener clickListener;

    public interface SaleClickListener {
        void onItemClick(int position);
    }

    public SaleAdapter(Context context, List<MySaleBean.Data> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The base binding runs first so the holder's views are filled. The cast below relies on
        // the base class creating MySaleViewHolder rows.
        super.onBindViewHolder(holder, position);
        ((MySaleViewHolder) holder).downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position given to this bind call, captured when the row was bound.
                clickListener.onItemClick(position);
            }
        });
    }
}
