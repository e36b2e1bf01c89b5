/*
 * Closes the given dialog when the clicked view is tapped. SelectSaleAdapter uses it for the
 * cancel button of the consign password dialog.
 */
package app.market.adapter;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(SelectSaleAdapter.SaleClickListener.PayPwdCountCallback callback, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
