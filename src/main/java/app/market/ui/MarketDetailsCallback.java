/*
 * Fills the market item details screen from a details reply. It shows the item image through a
 * Fresco controller with animation autoplay, then the text fields, the author logo and a zoomable
 * info image. It then sets the buy button according to market_order_status and attaches listeners
 * to the seriesCopy and addressCopy icons. Any exception stops the filling and is dropped, leaving
 * the rest of the screen as it was.
 */
package app.market.ui;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garlemex.market.R;
import com.garlemex.market.activity.MarketDetailsActivity;
import com.garlemex.market.bean.MarketDetailsBean;

import api.ApiCallback;
import app.market.ui2.ScreenClickListener;
import app.market.ui2.PageClickListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class MarketDetailsCallback extends ApiCallback {

    public final MarketDetailsActivity activity;

    public MarketDetailsCallback(MarketDetailsActivity activity, Class<MarketDetailsBean> clz) {
        super(activity, clz, false, false, false, 24);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        MarketDetailsBean bean = (MarketDetailsBean) result;
        Intrinsics.checkNotNullParameter(bean, "bean");

        try {
            MarketDetailsActivity activity = this.activity;
            // A null bean.data throws here, and the outer catch swallows it, so nothing on the
            // screen is filled.
            Intrinsics.checkNotNullExpressionValue(bean.data, "bean.data");
            Objects.requireNonNull(activity);
            try {
                // A controller with autoplay lets animated images play on their own. If building
                // it fails, the plain setImageURI fallback in the catch still shows the picture,
                // without autoplay.
                Uri uri = Uri.parse(bean.data.good_sku_img);
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(uri);
                builder.setAutoPlayAnimations(true);
                AbstractDraweeController controller = builder.build();
                ((SimpleDraweeView) activity.findViewById(R.id.detailsImage)).setController(controller);

            } catch (Exception e) {
                ((SimpleDraweeView) activity.findViewById(R.id.detailsImage)).setImageURI(bean.data.good_sku_img);
            }

            ((TextView) activity.findViewById(R.id.detailsName)).setText(bean.data.good_sku_name);
            ((TextView) activity.findViewById(R.id.detailsCount)).setText(bean.data.good_sku_count_show);
            ((TextView) activity.findViewById(R.id.priceTv)).setText(Intrinsics.stringPlus("¥", bean.data.good_sku_price));
            ((TextView) activity.findViewById(R.id.detailsCompany)).setText(bean.data.author_info.author_name);
            ((SimpleDraweeView) activity.findViewById(R.id.companyLogo)).setImageURI(bean.data.author_info.author_img);
            ((TextView) activity.findViewById(R.id.detailsSeries)).setText(bean.data.good_sku_hash);
            ((TextView) activity.findViewById(R.id.detailsAddress)).setText(bean.data.good_sku_contract_address);
            MarketDetailsActivity loadActivity = this.activity;
            String infoImageUrl = bean.data.good_sku_info_img;
            Intrinsics.checkNotNullExpressionValue(infoImageUrl, "bean.data.good_sku_info_img");
            SubsamplingScaleImageView imgView = (SubsamplingScaleImageView) this.activity.findViewById(R.id.details_info);
            Intrinsics.checkNotNullExpressionValue(imgView, "details_info");
            // The info picture goes into a SubsamplingScaleImageView, a view that zooms and pans
            // large images; the loading itself is left to the activity's loadImage.
            loadActivity.loadImage(loadActivity, infoImageUrl, imgView);

            // Statuses "3", "2" and "1" each set their own label and the click_non_bt background,
            // and add no listener here. Any other value, null included, shows the buy label and
            // gets the only listener, ScreenClickListener type 10; for example, status "4" is
            // buyable.
            if (Intrinsics.areEqual(bean.data.market_order_status, "3")) {
                ((TextView) this.activity.findViewById(R.id.detailsBuy)).setText("支付中");
                ((TextView) this.activity.findViewById(R.id.detailsBuy)).setBackgroundResource(R.mipmap.click_non_bt);
            } else if (Intrinsics.areEqual(bean.data.market_order_status, "2")) {
                ((TextView) this.activity.findViewById(R.id.detailsBuy)).setText("已下架");
                ((TextView) this.activity.findViewById(R.id.detailsBuy)).setBackgroundResource(R.mipmap.click_non_bt);
            } else if (!Intrinsics.areEqual(bean.data.market_order_status, "1")) {
                ((TextView) this.activity.findViewById(R.id.detailsBuy)).setText("立即购买");
                ((TextView) this.activity.findViewById(R.id.detailsBuy)).setOnClickListener(new ScreenClickListener(activity, 10));
            } else {
                ((TextView) this.activity.findViewById(R.id.detailsBuy)).setText("已出售");
                ((TextView) this.activity.findViewById(R.id.detailsBuy)).setBackgroundResource(R.mipmap.click_non_bt);
            }

            ((ImageView) this.activity.findViewById(R.id.seriesCopy)).setOnClickListener(new MultiClickListener(this.activity, 6));
            ((ImageView) this.activity.findViewById(R.id.addressCopy)).setOnClickListener(new PageClickListener(this.activity, 7));

        } catch (Exception e) {
        }
    }

}
