package image.glide;

import player.CollectionRefreshListener;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Treats any key on the dialog as cancel. One press can report several times, once for the down
 * event and once for the up event.
 */
public final class CancelKeyListener implements DialogInterface.OnKeyListener {

    public final CollectionRefreshListener callback;


    public CancelKeyListener(CollectionRefreshListener callback) {
        this.callback = callback;
    }

    /**
     * Every key code and action reaches the callback, with no filtering by keyCode or event.
     */
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        callback.onDialogResult("cancel");
        //拦截监听，不会向activity传
        return true;
    }
}
