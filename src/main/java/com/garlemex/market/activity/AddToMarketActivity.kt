/*
 * Shows an item being listed for sale, keeps the typed price in money format, and previews two
 * fees and the net amount. initViews fills the item's name, count and image from the intent, hooks
 * a TextWatcher to the price field, and posts the user token to fetch tips. Each edit passes
 * through onTextChanged, which may rewrite the field, then afterTextChanged, which recomputes the
 * fee labels from copyRate and serviceRate.
 */
package com.garlemex.market.activity

import app.util.ApiClient
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.market.ui.AddToMarketTipsCallback
import app.market.ui.BaseLayoutActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.garlemex.market.R
import com.garlemex.market.bean.AddToMarketTipsBean
import com.garlemex.market.bean.MyMarketCollectionBean
import java.math.BigDecimal
import java.util.TreeMap

/**
 * UI - 上架主页、编辑页
 */
class AddToMarketActivity : BaseLayoutActivity() {

    /**
     * Number of digits kept after the decimal point in the price field.
     */
    val maxDecimalPlaces = 2
    lateinit var data: MyMarketCollectionBean.Data
    /**
     * Built with a string template, so a missing "code" extra becomes the text "null" rather than
     * a null reference.
     */
    var payPassword = ""
    /**
     * JvmField exposes the rate as a plain public field that Java code can assign; it is read as a
     * percentage, since fees divide by 100.
     */
    @JvmField
    var copyRate = ""
    @JvmField
    var serviceRate = ""

    override fun initViews() {
        findViewById<ImageView>(R.id.details_back).setOnClickListener { finish() }
        // Any failure reading or casting the extras is printed and skipped, leaving the header
        // views as laid out.
        try {
            data = intent.getSerializableExtra("data") as MyMarketCollectionBean.Data
            payPassword = "${intent.getStringExtra("code")}"
            findViewById<TextView>(R.id.item_order_name).text = data.good_sku_name
            findViewById<TextView>(R.id.count).text = data.good_sku_count_show
            try {
                // The controller plays animated images automatically; if building it throws, the
                // plain setImageURI path is tried instead.
                val uri = Uri.parse(data.good_sku_img)
                val builder = Fresco.newDraweeControllerBuilder()
                builder.setUri(uri)
                builder.setAutoPlayAnimations(true)
                findViewById<SimpleDraweeView>(R.id.order_sdv).controller = builder.build()
            } catch (e: Exception) {
                try {
                    findViewById<SimpleDraweeView>(R.id.order_sdv).setImageURI(data.good_sku_img)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        findViewById<EditText>(R.id.moneyEt).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {

                var text = cs
                // 限制小数位数
                if (text.toString().contains(".")) {
                    if (text.length - 1 - text.toString().indexOf(".") > maxDecimalPlaces) {
                        text = text.toString()
                            .subSequence(0, text.toString().indexOf(".") + maxDecimalPlaces + 1)
                        // setText fires this watcher again with the shortened text, which then
                        // passes this check unchanged.
                        findViewById<EditText>(R.id.moneyEt).setText(text)
                        findViewById<EditText>(R.id.moneyEt).setSelection(text.length)
                    }
                }

                // 以"."开头时补0
                if (text.toString().trim().startsWith(".")) {
                    text = "0$text"
                    findViewById<EditText>(R.id.moneyEt).setText(text)
                    findViewById<EditText>(R.id.moneyEt).setSelection(2)
                }

                // 去掉多余的前导0
                if (text.toString().startsWith("0") && text.toString().trim().length > 1) {
                    if (text.toString().substring(1, 2) != ".") {
                        findViewById<EditText>(R.id.moneyEt).setText(text.subSequence(0, 1))
                        findViewById<EditText>(R.id.moneyEt).setSelection(1)
                    }
                }

            }

            override fun afterTextChanged(s: Editable?) {
                // 计算服务费及实际到账金额
                try {
                    // The rates start as "", so BigDecimal throws and no fee is shown until
                    // copyRate and serviceRate are set.
                    val money =
                        findViewById<EditText>(R.id.moneyEt).text.toString()
                    // Each fee is money × rate / 100 rounded up to cents: money 100 with copyRate
                    // "5" and serviceRate "3" gives 5.00 and 3.00, and 10.01 at rate 3 gives
                    // 0.3003, which rounds up to 0.31.
                    val copyFee = BigDecimal(money).multiply(BigDecimal(copyRate))
                        .divide(BigDecimal(100)).setScale(2, BigDecimal.ROUND_UP);
                    val serviceFee = BigDecimal(money).multiply(BigDecimal(serviceRate))
                        .divide(BigDecimal(100)).setScale(2, BigDecimal.ROUND_UP);

                    // Reached only when the price and both rates parse; an empty field or a lone
                    // "." leaves the labels showing their previous values.
                    findViewById<TextView>(R.id.serviceTvMoney1).text = "-¥$serviceFee"
                    findViewById<TextView>(R.id.serviceTvMoney2).text = "-¥$copyFee"
                    // Net amount is money minus both fees, so the example above shows ¥92.00.
                    findViewById<TextView>(R.id.getMoney).text = "¥${BigDecimal(money).subtract(copyFee).subtract(serviceFee)}"
                } catch (e: Exception) {
                }
            }

        })

        // TreeMap keeps the request parameters sorted by key.
        val params: TreeMap<String, String> =
            TreeMap()
        params["user_token"] = BaseApplication.getUserInfo(this).user_token
        // The reply is handed to AddToMarketTipsCallback, built with this activity and the
        // AddToMarketTipsBean class.
        ApiClient.postSignedRequest(
            params,
            AddToMarketTipsCallback(this, AddToMarketTipsBean::class.java),
            "https://api.market.example/index.php/market/safe/getSafeKnow"
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_addtomarket
    }

}
