package app.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;

import com.garlemex.market.R;
import com.garlemex.market.activity.BaseApplication;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.UUID;
import java.util.WeakHashMap;

import animation.ScrollCompat;
import app.function.Converter;
import concurrent.Future;
import concurrent.SettableFuture;
import font.FontSource;
import graphics.ColorUtils;
import theme.ThemeUtils;

public class ApiClient implements AppHelper {
    public static ApiClient instance;
    public static boolean enabled  = true;

    public static ApiClient defaultInstance;
    public static final int[] ORIENTATION_ATTRS = new int[]{
            android.R.attr.orientation
    };
    public static final int[] KEYLINE_ATTRS = new int[]{
            R.attr.keylines, R.attr.statusBarBackground
    };
    public static final int[] LAYOUT_PARAMS_ATTRS = new int[]{android.R.attr.layout_gravity,
            R.attr.layout_anchor,
            R.attr.layout_anchorGravity,
            R.attr.layout_behavior,
            R.attr.layout_dodgeInsetEdges,
            R.attr.layout_insetEdge,
            R.attr.layout_keyline
    };
    public static final int[] REFRESH_HEADER_ATTRS = new int[]{R.attr.mhPrimaryColor,
            R.attr.mhScrollableWhenRefreshing,
            R.attr.mhShadowColor,
            R.attr.mhShadowRadius, R.attr.mhShowBezierWave,
            R.attr.srlPrimaryColor,
            R.attr.srlScrollableWhenRefreshing,
            R.attr.srlShadowColor,
            R.attr.srlShadowRadius, R.attr.srlShowBezierWave};
    public static byte[] toAsciiBytes(String in) {
        try {
            return in.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("ASCII not found!", e);
        }
    }

    public static boolean contentEquals(byte[] first, String second) {
        if (first.length != second.length()) {
            return false;
        } else {
            for (int i = 0; i < first.length; i++) {
                if (second.charAt(i) != first[i]) {
                    return false;
                }
            }
            return true;
        }
    }

    public static int floorMod(int x , int y) {
        if (y <= 0) throw new ArithmeticException("Modulus " + y + " must be > 0");
        int r = x % y;
        // if the signs are different and modulo not zero, adjust result
        if ((r ^ y) < 0 && r != 0) {
            r += y;
        }
        return r;
    }

    public static int readInt32(InputStream is) throws IOException {
        byte[] buffer = new byte[4];
        buffer[0] = (byte) (is.read() & 0xFF);
        buffer[1] = (byte) (is.read() & 0xFF);
        buffer[2] = (byte) (is.read() & 0xFF);
        buffer[3] = (byte) (is.read() & 0xFF);
        // little-endian
        return buffer[3] << 24 & 0xFF000000 | buffer[2] << 16 & 0x00FF0000 |
                buffer[1] << 8 & 0x0000FF00 | buffer[0] & 0x000000FF;
    }

    public static int readInt16(InputStream is) throws IOException {
        byte[] buffer = new byte[2];
        buffer[0] = (byte) (is.read());
        buffer[1] = (byte) (is.read());
        return buffer[1] << 8 & 0xFF00 | buffer[0] & 0xFF;
    }

    public static int readInt24(InputStream is) throws IOException {
        byte[] buffer = new byte[3];
        buffer[0] = (byte) (is.read() & 0xFF);
        buffer[1] = (byte) (is.read() & 0xFF);
        buffer[2] = (byte) (is.read() & 0xFF);
        return buffer[2] << 16 & 0x00FF0000 |
                buffer[1] << 8 & 0x0000FF00 | buffer[0] & 0x000000FF;
    }

    public static void logLong(String tag, String msg) {
        if (TextUtils.isEmpty(tag)) {
            tag = "log.example";
        }
        if (null == msg || "".equals(msg)) {
            Log.e(tag, "msg == null");
            return;
        }
        int max_len = 2000;
        int num = 100;
        int start = 0, end = max_len;
        int length = msg.length();
        for (int i = 0; i < num; i++) {
            if (length <= end) {
                Log.d(tag, msg.substring(start,length));
                break;
            }
            Log.d(tag + i, msg.substring(start,end));
            start = end;
            end += max_len;
        }
    }

    public static Pair readDimensions(InputStream stream) throws IOException {
        readInt32(stream);
        byte chunkType = (byte) (stream.read() & 0xFF);

        if (chunkType != 47) {
            return null;
        }
        int chunkType1 = (byte) stream.read() & 0xFF;
        int chunkType2 = (byte) stream.read() & 0xFF;
        int chunkType3 = (byte) stream.read() & 0xFF;
        int chunkType4 = (byte) stream.read() & 0xFF;
        // 14-bit width and height, each stored minus one
        Integer width = (chunkType1 | (chunkType2 & 0x3F) << 8) + 1;
        Integer height = ((chunkType4 & 0xF) << 10 | chunkType3 << 2 | (chunkType2 & 0xC0) >> 6) + 1;
        return new Pair(width, height);
    }
    public static Pair readHeaderSize(InputStream stream) throws IOException {
        stream.skip(7L);

        // three marker bytes must be 0x9d 0x01 0x2a
        short chunkType = (short) (0xFF & stream.read());
        short score = (short) (0xFF & stream.read());

        short chunkSize = (short) (0xFF & stream.read());
        if (chunkType == '\u009d' && score == '\u0001' && chunkSize == '*') {
            int width = readInt16(stream);
            int height = readInt16(stream);

            return new Pair(width, height);
        } else {
            return null;
        }
    }

    public static boolean matchesAt(final byte[] data, final byte[] pattern, final int offset) {
        Objects.requireNonNull(data);
        Objects.requireNonNull(pattern);
        if ((pattern.length + offset) > data.length) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            if (data[offset + i] != pattern[i]) {
                return false;
            }
        }

        return true;
    }
    public static Future failedFuture(final Throwable exception) {
        SettableFuture result = new SettableFuture<>();
        Objects.requireNonNull(exception);
        result.setException(exception, null);
        return result;
    }

    public static int withAlpha(int colorInt, int color, float alpha) {
        int alphaBytecolor = ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alpha));
        return ColorUtils.compositeColors(alphaBytecolor, colorInt);
    }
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
        postSignedRequest( params, callback,"http://api.shop.example/index.php/market/Payeasenet/getAccountCashInfo");
    }
    public static final void postUserGoodList(SortedMap params, Callback callback){
        postSignedRequest( params, callback,"http://api.shop.example/index.php/market/safe/getUserGoodListList");
    }
    public static boolean permitsRequestBody(String method) {
        return requiresRequestBody(method)
                || method.equals("OPTIONS")
                || method.equals("DELETE")
                || method.equals("PROPFIND")
                || method.equals("MKCOL")
                || method.equals("LOCK");
    }

    public static boolean requiresRequestBody(String method) {
        return method.equals("POST")
                || method.equals("PUT")
                || method.equals("PATCH")
                || method.equals("PROPPATCH")
                || method.equals("REPORT");
    }

    public static final void dispatchToAll(List invokeAll, FontSource view) {
        Iterator<Converter> it = ((List<Converter>) invokeAll).iterator();
        while (it.hasNext()) {
            it.next().convert(view);
        }
    }

    public static int getThemeAttrOrDefault(Context context, int attr, int def) {
        TypedValue typedValue = ThemeUtils.resolveTypedValue(context, attr);
        return typedValue != null ? typedValue.data : def;
    }

    public static int resolveViewAttr(View view, int attr) {
        return ThemeUtils.resolveColorAttr(view.getContext(), attr, view.getClass().getCanonicalName());
    }

    public static void setScrollYCompat(View targetView, int scrollY) {
        if (ScrollCompat.compatEnabled) {
            WeakHashMap<View, ScrollCompat> compatCache = ScrollCompat.compatCache;
            ScrollCompat yheaderCompat = compatCache.get(targetView);

            if (yheaderCompat == null || yheaderCompat != targetView.getAnimation()) {
                yheaderCompat = new ScrollCompat(targetView);
                compatCache.put(targetView, yheaderCompat);
            }

            View wrappedView = yheaderCompat.viewRef.get();
            if (wrappedView != null) {
                wrappedView.scrollTo(wrappedView.getScrollX(), scrollY);
            }
        } else {
            targetView.setScrollY(scrollY);
        }
    }
}
