/*
 * Shows the user's head image, phone and name from a MyInfoBean passed in the intent, and fetches
 * card info each time the screen resumes. The request posts the stored user token, and
 * RealNameInfoCallback handles the reply.
 */
package com.garlemex.market.activity

import app.util.ApiClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.market.ui.BaseLayoutActivity
import app.market.ui.RealNameInfoCallback
import app.market.ui2.ScreenClickListener
import com.facebook.drawee.view.SimpleDraweeView
import com.garlemex.market.R
import com.garlemex.market.bean.MyInfoBean
import com.garlemex.market.bean.RealNameInfoBean
import java.util.TreeMap

/**
 * UI - 个人信息
 */
class MyInfoActivity : BaseLayoutActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_myinfo
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.details_back).setOnClickListener(ScreenClickListener(this, 12))
        try {
            // A missing or mistyped extra is printed and skipped, and the views keep their layout
            // defaults.
            val infoBean = intent.getSerializableExtra("MyInfoBean") as MyInfoBean
            findViewById<SimpleDraweeView>(R.id.headSdv).setImageURI(infoBean.data.user_head_img)
            findViewById<TextView>(R.id.phoneTv).text = infoBean.data.user_tel
            findViewById<EditText>(R.id.nameEt).setText(infoBean.data.user_name)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * onResume runs on first show and on every return to this screen, so the card info request
     * repeats each time.
     */
    override fun onResume() {
        super.onResume()
        try {
            val params: TreeMap<String, String> =
                TreeMap()
            params["user_token"] = BaseApplication.getUserInfo(this).user_token
            ApiClient.postSignedRequest(
                    params,
                    RealNameInfoCallback(this, RealNameInfoBean::class.java),
                    "https://api.market.example/index.php/market/Payeasenet/getCardInfo")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
