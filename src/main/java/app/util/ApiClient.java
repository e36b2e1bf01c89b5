/*
 * Builds signed POST requests with OkGo. postSignedRequest adds timestamp, version, phone type and
 * a random string to the caller's map. It joins the non-empty entries in the map's sorted key
 * order and hashes them with MD5 to make an uppercase "sign" entry. It then posts the whole map to
 * the given URL. The two endpoint methods only pass a fixed URL. The caller's map is changed in
 * place.
 */
package app.util;

import android.text.TextUtils;

import com.garlemex.market.activity.BaseApplication;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.Request;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.UUID;

public class ApiClient {
    public static final void postSignedRequest(SortedMap params, Callback callback,String url){
        Request baseRequest = OkGo.post(url);
        try {
            String userToken = (String) params.get("user_token");

            // TextUtils.isEmpty is true for null and "", so a blank token is neither signed nor
            // sent. A non-String token throws ClassCastException, which is caught, and the token
            // is kept.
            if (TextUtils.isEmpty(userToken)) {
                params.remove("user_token");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuffer queryBuffer = new StringBuffer();
        String sign;
        params.put("timestamp",String.valueOf(System.currentTimeMillis() / 1000));
        params.put("version", BaseApplication.versionCode);
        params.put("phonetype","0");
        params.put("rand_string",UUID.randomUUID().toString());
        // SortedMap iteration makes the signed string follow key order. Null or empty values are
        // left out of the signature but still posted at the end.
        for (Object object : params.entrySet()) {
            Map.Entry entry = (Map.Entry) object;
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (null != value && !"".equals(value)) {
                queryBuffer.append(key + "=" + value + "&");
            }
        }

        // Drops the trailing "&". The timestamp entry is never empty, so the buffer always holds
        // at least one pair.
        String query = queryBuffer.toString().substring(0, queryBuffer.toString().length() - 1);
        String signInput = query + "&key=YOUR_SIGN_KEY";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(signInput.getBytes());
            byte digest[] = md5.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Java bytes are signed, so -1 becomes 255, which is "ff". Values below 16 get a
                // leading zero, so 10 is "0a" and each byte yields two hex digits.
                int a = digest[i];
                if (a < 0)
                    a += 256;
                if (a < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(a));
            }
            sign = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 support the request is still sent, with an empty sign.
            sign="";
            e.printStackTrace();
        }

        params.put("sign",sign.toUpperCase(Locale.getDefault()));

        baseRequest.params(params).execute(callback);
    }
    public static final void postAccountCashInfo(SortedMap params, Callback callback){
        postSignedRequest( params, callback,"https://api.shop.example/index.php/market/Payeasenet/getAccountCashInfo");
    }
    public static final void postUserGoodList(SortedMap params, Callback callback){
        postSignedRequest( params, callback,"https://api.shop.example/index.php/market/safe/getUserGoodListList");
    }
}
