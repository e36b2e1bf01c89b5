/*
 * Filters the bank list as the user types. After every edit of the search box it rebuilds
 * shownBanks from allBanks, keeping the banks whose name contains the typed text, then tells the
 * list adapter to redraw. Only afterTextChanged does work; the other two callbacks are empty.
 */
package app.market.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.R;
import com.garlemex.market.activity.BankListActivity;
import com.garlemex.market.bean.NewBankListBean;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class BankSearchWatcher implements TextWatcher {

    public final BankListActivity activity;

    public BankSearchWatcher(BankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            String query = ((EditText)this.activity.findViewById(R.id.searchBank)).getText().toString();
            // shownBanks is the list shown on screen and is rebuilt from the full list allBanks on
            // every change.
            this.activity.shownBanks.clear();
            BankListActivity target = this.activity;
            Iterator iterator = target.allBanks.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }

                NewBankListBean.Data data = (NewBankListBean.Data)iterator.next();
                // This is a case-sensitive substring test. An empty query matches every name, so
                // clearing the box shows the whole list; the query "Ag" keeps a name containing
                // "Ag" but not one that only contains "ag".
                if (data.bank_name.contains(query)) {
                    target.shownBanks.add(data);
                }
            }
        } catch (Exception e) {
            // on failure, show every bank
            try {
                // A failure inside the filter, such as a bank with a null name, lands here, and
                // the list is refilled with every bank so it is not left half-filtered. If even
                // that fails, the method returns without touching the adapter.
                this.activity.shownBanks.clear();
                BankListActivity target = this.activity;
                target.shownBanks.addAll(target.allBanks);
            } catch (Exception ignored) {
                return;
            }
        }

        try {
            // The adapter is notified even after the fallback, so the screen always matches
            // shownBanks.
            RecyclerView.Adapter adapter = this.activity.bankAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            adapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }

    }

}
