package com.garlemex.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.bean.SingleCollectionBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** View helpers; {@code in} is an activity, a dialog or a view. */
final class Ui {
    private Ui() {
    }

    private static View find(Object in, int id) {
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView()
                : in instanceof Dialog ? ((Dialog) in).getWindow().getDecorView() : (View) in;
        return root.findViewById(id);
    }

    static String text(Object in, int id) {
        return ((TextView) find(in, id)).getText().toString();
    }

    static void type(Object in, int id, String value) {
        ((EditText) find(in, id)).setText(value);
    }

    static void click(Object in, int id) {
        find(in, id).performClick();
    }

    /** The texts of the views with this id in each shown child of the list. */
    static List<String> texts(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), id));
        }
        return out;
    }

    /** The view of a list row, after laying the list out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** How many rows the screen's list R.id.recyclerView holds. */
    static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** How many items a collections grid counts in all ("name x count" per SKU). */
    static int owned(List<SingleCollectionBean.Data> collections) {
        int count = 0;
        for (SingleCollectionBean.Data item : collections) {
            count += Integer.parseInt(item.good_sku_count);
        }
        return count;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The latest dialog if it is showing, else null. */
    static Dialog dialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() ? latest : null;
    }

    static String clip() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The intent of the screen the activity started last, checked to be for {@code screen}. */
    static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the activity started last, checked to be {@code screen}, built and shown. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    /** Load-more through the real layout, until the layout is idle again and the condition holds. */
    static void loadMore(SmartRefreshLayout layout, BooleanSupplier until) {
        layout.autoLoadMore();
        settle(layout, until);
    }

    /** Pull-to-refresh through the real layout, until the layout is idle again and the condition holds. */
    static void refresh(SmartRefreshLayout layout, BooleanSupplier until) {
        layout.autoRefresh();
        settle(layout, until);
    }

    private static void settle(SmartRefreshLayout layout, BooleanSupplier until) {
        AppTestBase.waitUntil(() -> {
            AppTestBase.pass(100); // runs the header's or footer's animation
            return layout.getState() == RefreshState.None && until.getAsBoolean();
        });
    }
}
