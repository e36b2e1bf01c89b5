/*
 * Keeps values in one private SharedPreferences file. Strings are stored as they are; other
 * objects are turned into Java-serialized bytes and stored as Base64 text. get decodes the stored
 * text the same way and deserializes it, so it expects values that save serialized. Writes go
 * through apply, which saves in the background.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's SharedPreferences store ("hornoration_share_data"): strings are kept as they are,
 * other objects serialized, and saving null removes the key.
 */
public final class PrefsStore {
    private static final String FILE = "hornoration_share_data";

    public static void save(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                // NO_WRAP keeps the encoded text on one line, and get decodes it with the same
                // flag.
                editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            } catch (IOException e) {
                // A serialization failure, such as a value that is not Serializable, is rethrown
                // unchecked before apply runs, so nothing is written.
                throw new IllegalArgumentException(e);
            }
        }
        editor.apply();
    }

    public static Object get(Context context, String key) {
        String stored = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
        // A missing key reads as null, the same as a key that was removed by saving null.
        if (stored == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // A value that cannot be read back, for example one whose class cannot be found, also
            // reads as null.
            return null;
        }
    }
}
