/*
 * Handles a tap on entry index: unless that entry equals the holder's current choice c, it passes
 * b[index] with the outer object to the static d.b, and then always dismisses o0.
 */
package app.market.ui2;

import android.view.View;

public final class SelectionClickListener implements View.OnClickListener {
    public final int index;
    public final com.google.android.exoplayer2.ui.d.e_2 holder;

    public SelectionClickListener(com.google.android.exoplayer2.ui.d.e_2 holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        com.google.android.exoplayer2.ui.d.e_2 adapter = this.holder;
        int position = this.index;
        // only apply the choice when it differs from the current selection
        if (position != adapter.c) {
            com.google.android.exoplayer2.ui.d.b(adapter.this$0, adapter.b[position]);
        }
        // Runs even when the selection is unchanged, so tapping the current entry just closes o0.
        adapter.this$0.o0.dismiss();
    }
}
