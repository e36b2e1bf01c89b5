/*
 * Static helpers that keep no state: screen starts through explicit Intents, clipboard copy
 * confirmed by a toast, debug logging and mm:ss formatting. Each takes the Context it needs from
 * the caller.
 */
package navigation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.io.Serializable;
import java.util.Locale;

/**
 * Screen starts, clipboard copy, debug log and time formatting shared by the screens.
 */
public final class ActivityNavigator {

    public static void start(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }

    public static void startWithExtra(Context context, Class<?> screen, String key, String value) {
        context.startActivity(new Intent(context, screen).putExtra(key, value));
    }

    public static void startWithObject(Context context, Class<?> screen, String key, Serializable value) {
        context.startActivity(new Intent(context, screen).putExtra(key, value));
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /** Kotlin-style defaults: bit 2 of defaults means no tag was given. */
    public static void log(String message, String tag, int defaults) {
        // The tag market is used when bit 2 of defaults is set or tag is null; for example,
        // defaults 2 logs under market even if a tag was passed.
        Log.d((defaults & 2) != 0 || tag == null ? "market" : tag, message);
    }

    /** Seconds left as mm:ss. */
    public static String formatTime(long seconds) {
        // Minutes are not capped at 59, so 3725 seconds formats as 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
