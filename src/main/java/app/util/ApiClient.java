package app.util;

import android.text.TextUtils;

import com.garlemex.market.activity.BaseApplication;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.UUID;

public class ApiClient {
    public static final void postSignedRequest(SortedMap params, Callback callback,String layer){
        Request baseRequest = OkGo.post(layer);
        try {
            String user_token = (String) params.get("user_token");

            if (TextUtils.isEmpty(user_token)) {
                params.remove("user_token");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuffer childBuffer = new StringBuffer();
        String sign;
        params.put("timestamp",String.valueOf(System.currentTimeMillis() / 1000));
        params.put("version", BaseApplication.versionCode);
        params.put("phonetype","0");
        params.put("rand_string",UUID.randomUUID().toString());
        for (Object object : params.entrySet()) {
            Map.Entry element = (Map.Entry) object;
            String key = (String) element.getKey();
            Object value = element.getValue();
            if (null != value && !"".equals(value)) {
                childBuffer.append(key + "=" + value + "&");
            }
        }

        String childuri = childBuffer.toString().substring(0, childBuffer.toString().length() - 1);
        String url = childuri + "&key=YOUR_SIGN_KEY";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(url.getBytes());
            byte byteData[] = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                int a = byteData[i];
                if (a < 0)
                    a += 256;
                if (a < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(a));
            }
            String md5sign = sb.toString();
            sign = md5sign;
        } catch (NoSuchAlgorithmException e) {
            sign="";
            e.printStackTrace();
        }

        String md5sign = sign;
        Locale locale = Locale.getDefault();
        String value;
        value =md5sign.toUpperCase(locale);
        params.put("sign",value);

        ((PostRequest)baseRequest.params(params)).execute(callback);
    }
    public static final void postAccountCashInfo(SortedMap params, Callback callback){
        postSignedRequest( params, callback,"https://api.shop.example/index.php/market/Payeasenet/getAccountCashInfo");
    }
    public static final void postUserGoodList(SortedMap params, Callback callback){
        postSignedRequest( params, callback,"https://api.shop.example/index.php/market/safe/getUserGoodListList");
    }
    public static final void post(SortedMap params, Callback callback, String url) {
        postSignedRequest(params, callback, url);
    }
    public static final void request(SortedMap params, Callback callback, String url) {
        postSignedRequest(params, callback, url);
    }
    public static final void send(SortedMap params, Callback callback, String url) {
        postSignedRequest(params, callback, url);
    }
}
