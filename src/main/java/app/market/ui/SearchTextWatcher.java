/*
 * Watches the goods search field and sends a keyword search for each change after the first. When
 * the field holds text, it posts the user token and the current text to the keyword-list endpoint,
 * and SearchResultCallback draws the reply. Empty text sends nothing and leaves the previous
 * suggestions on screen. The initialLoad flag lives on the activity and is shared with it.
 */
package app.market.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.garlemex.market.R;
import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.GoodsListActivity;
import com.garlemex.market.bean.GoodsSearchListBean;

import app.util.ApiClient;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import java.util.TreeMap;

public final class SearchTextWatcher implements android.text.TextWatcher {
    public final GoodsListActivity activity;

    public SearchTextWatcher(GoodsListActivity goodsListActivity) {
        this.activity = goodsListActivity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        GoodsListActivity goodsListActivity = this.activity;
        // The first change only clears the flag and sends no request, so one initial change is
        // skipped.
        if (goodsListActivity.initialLoad) {
            goodsListActivity.initialLoad = false;
        } else if (((EditText) goodsListActivity.findViewById(R.id.searchEt)).getText().toString().length() > 0) {
            GoodsListActivity activity = this.activity;
            Objects.requireNonNull(activity);
            try {
                // Each qualifying change sends its own request, so typing "abc" sends three.
                TreeMap params = new TreeMap();
                String userToken = BaseApplication.getUserInfo(activity).user_token;
                Intrinsics.checkNotNullExpressionValue(userToken, "BaseApplication.getUserInfo(this).user_token");
                params.put("user_token", userToken);
                params.put("key_word", ((EditText) activity.findViewById(R.id.searchEt)).getText().toString());
                ApiClient.postSignedRequest(params, new SearchResultCallback(activity, GoodsSearchListBean.class), "https://api.shop.example/index.php/market/goodlist/getKeyWordList");
            } catch (Exception unused) {
            }
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
