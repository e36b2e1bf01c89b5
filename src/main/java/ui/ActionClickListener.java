package ui;

import android.view.View;

import com.garlemex.market.R;
import com.garlemex.market.activity.GoodsListActivity;

/**
 * Taps on the empty area below GoodsListActivity's overlays: kind 0 closes the filter panel, every
 * other kind closes the search suggestions.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final GoodsListActivity activity;

    public ActionClickListener(GoodsListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is singled out; any other value, negative ones included, hides the search
        // suggestions.
        switch (this.kind) {
            case 0:
                // GONE rather than INVISIBLE, so the hidden panel no longer takes layout space or
                // touches.
                this.activity.findViewById(R.id.goodsSort).setVisibility(View.GONE);
                return;
            default:
                this.activity.findViewById(R.id.searchL).setVisibility(View.GONE);
                return;
        }
    }
}
