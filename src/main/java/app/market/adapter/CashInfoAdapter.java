/*
 * Shows cash balance records as rows inflated from item_account, each with a description, an
 * amount and a creation time, on alternating background colors. The fourth text cell is cleared on
 * every bind. Binding errors are printed and the row is left as it was when the error occurred.
 */
package app.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.R;
import com.garlemex.market.bean.CashInfoListBean;

import java.util.List;
import androidx.core.content.ContextCompat;

public class CashInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Kept by reference, and positions index directly into it.
     */
    public List<CashInfoListBean.Data> cashInfos;

    public CashInfoAdapter(Context context,List<CashInfoListBean.Data> cashInfos){
        this.context=context;
        this.cashInfos=cashInfos;
    }

    @Override
    public int getItemCount() {
        return cashInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CashInfoViewHolder itemHolder=(CashInfoViewHolder)holder;
        try {
            // Even positions (0, 2, 4…) get order_bg and odd ones get trans. Both branches set a
            // color, so a recycled row never keeps the stripe of its old position.
            if (position%2==0){
                itemHolder.container.setBackgroundColor(ContextCompat.getColor(context,R.color.order_bg));
            }else{
                itemHolder.container.setBackgroundColor(ContextCompat.getColor(context,R.color.trans));
            }

            itemHolder.descriptionText.setText(cashInfos.get(position).balance_cash_txt);
            itemHolder.amountText.setText(cashInfos.get(position).balance_cash);
            itemHolder.timeText.setText(cashInfos.get(position).createtime);
            // Cleared on every bind so a recycled row shows nothing in the fourth column.
            itemHolder.emptyText.setText("");
        }catch (Exception e){
            e.printStackTrace();
        }




    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached to the parent here, because RecyclerView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_account, parent, false);
        return new CashInfoViewHolder(view);
    }



    /**
     * Holds the row container, whose background carries the stripe, and the four text cells found
     * by id in item_account.
     */
    public class CashInfoViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView descriptionText;
        public TextView amountText;
        public TextView timeText;
        public TextView emptyText;

        public CashInfoViewHolder(final View itemView) {
            super(itemView);
            container=(LinearLayout)itemView.findViewById(R.id.item_account_lin);
            descriptionText = (TextView) itemView.findViewById(R.id.item_account_tv1);
            amountText = (TextView) itemView.findViewById(R.id.item_account_tv2);
            timeText = (TextView) itemView.findViewById(R.id.item_account_tv3);
            emptyText = (TextView) itemView.findViewById(R.id.item_account_tv4);
        }
    }
}
