/*
 * Sets up process-wide services once at startup: Bugly with automatic upgrade checks, an OkGo
 * client built on OkHttp, and Fresco image loading, and then records the app's version code. The
 * companion holds state shared across screens, and getUserInfo reads the logged-in user from
 * PrefsStore for callers that post user_token.
 */
package com.garlemex.market.activity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.garlemex.market.bean.LoginBean
import com.lzy.okgo.OkGo
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import storage.PrefsStore

class BaseApplication : Application() {

    companion object {
        @JvmField
        var activityStack = LinkedList<Activity>()
        @JvmField
        var versionCode: String = ""

        @JvmStatic
        fun getUserInfo(context: Context): LoginBean.DataBean {
            try {
                // Any failure, including no stored value, where the null cast throws, yields an
                // empty DataBean instead of an exception.
                return PrefsStore.get(context, "MARKETUSERENTITY") as LoginBean.DataBean
            } catch (e: java.lang.Exception) {
                return LoginBean.DataBean()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        /** 配置Bugly **/
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", false)
        Beta.autoCheckUpgrade = true

        val builder = OkHttpClient.Builder()
        // Connect, write and read timeouts are each 60 seconds.
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS)
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS)
        builder.readTimeout(60000, TimeUnit.MILLISECONDS)
        // -Dmarket.baseUrl=http://127.0.0.1:PORT sends every request there, keeping its path.
        builder.addInterceptor { chain ->
            val base = System.getProperty("market.baseUrl")?.toHttpUrl()
            val request = chain.request()
            chain.proceed(if (base == null) request else
                request.newBuilder().url(request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()).build())
        }
        OkGo.getInstance()
            .init(this)
            .setOkHttpClient(builder.build())
            .setRetryCount(0)

        /**
         * Fresco初始化
         */
        Fresco.initialize(this)

        // Stays empty if the package lookup fails, and is then copied to the companion field.
        var versionCode = ""
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            versionCode = packageInfo.versionCode.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        BaseApplication.versionCode = versionCode
    }
}
