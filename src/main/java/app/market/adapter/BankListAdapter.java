/*
 * Shows bank names in rows from item_banklist; a tap hands that bank's name and code back to the
 * owning BankListActivity as a RESULT_OK result and closes it. The activity is reached through the
 * listener field rather than the context. The values come from the activity's shownBanks at the
 * tapped position, so that list and banks must have the same order and length.
 */
package app.market.adapter;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.R;
import com.garlemex.market.activity.BankListActivity;
import com.garlemex.market.bean.NewBankListBean;

import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public Context context;
    public List<NewBankListBean.Data> banks;
    /**
     * The click handler casts this to handlers.BankListClickListener, so any other implementation throws
     * ClassCastException when a row is tapped.
     */
    public BankListClickListener listener;
    /**
     * Declares no methods; it only types the listener field.
     */
    public interface BankListClickListener{

    }
    public int getItemCount() {
        return banks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
       BankViewHolder vh=(BankViewHolder)holder;
        try{
            vh.bankName.setText(banks.get(position).bank_name);
            // The click handler is replaced on each bind, so a recycled row returns its current
            // position.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // hand the chosen bank back to the activity that owns the listener
                    BankListActivity activity = (BankListActivity) ((handlers.BankListClickListener) listener).activity;
                    try {
                        Intent intent = new Intent();
                        // The chosen bank is read from the activity's shown list shownBanks, the
                        // list this adapter was built with.
                        intent.putExtra("bankname", activity.shownBanks.get(position).bank_name);
                        intent.putExtra("bankcode", activity.shownBanks.get(position).bank_name_code);
                        // setResult comes before finish so the extras reach the calling activity.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } catch (Exception e) {
                        // If reading shownBanks fails, nothing is returned and the activity stays
                        // open.
                        e.printStackTrace();
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both arguments are stored as given; banks must be non-null, since getItemCount calls size on
     * it.
     */
    public BankListAdapter(Context context, List<NewBankListBean.Data> banks) {
        this.context = context;
        this.banks = banks;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banklist, parent, false);
        return new BankViewHolder(view);
    }

    /**
     * Holds the single name view, looked up once per inflated row.
     */
    public class BankViewHolder extends RecyclerView.ViewHolder {
        public TextView bankName;

        public BankViewHolder(View itemView) {
            super(itemView);
            bankName = (TextView) itemView.findViewById(R.id.item_bank);

        }
    }
}
