/*
 * Wraps one private SharedPreferences file, opened by name in the constructor, for reads and
 * batched writes. Reads go straight to prefs. Writes go through an Editor, which stages values in
 * a HashMap and commits them in one SharedPreferences edit when apply() is called. Nothing staged
 * in an Editor is visible until apply(), and an Editor dropped without apply() writes nothing.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's key-value storage over one SharedPreferences file. An Editor collects values and
 * writes them together on apply().
 */
public class ClientState {
    public final SharedPreferences prefs;

    public ClientState(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * All stored keys that start with prefix.
     */
    public Iterable<String> keys(String prefix) {
        List<String> result = new ArrayList<>();
        // The list is built from a getAll() snapshot, so later writes do not change it; the order
        // of keys is not defined.
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                result.add(key);
            }
        }
        return result;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public Editor edit() {
        return new Editor(prefs);
    }

    /**
     * Collects values in values; nothing is stored before apply().
     */
    public static class Editor {
        /**
         * Keyed by name, so putting the same key twice keeps only the last value.
         */
        public final Map<String, Object> values = new HashMap<>();
        public final SharedPreferences prefs;

        public Editor(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public Editor putLong(String key, long value) {
            values.put(key, value);
            return this;
        }

        public Editor putString(String key, String value) {
            values.put(key, value);
            return this;
        }

        /**
         * Writes every collected value in one SharedPreferences apply. A null value removes its key;
         * values of other types than long, int, boolean and float are stored as strings.
         */
        public void apply() {
            SharedPreferences.Editor editor = prefs.edit();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // A null value, for example from putString(key, null), removes the key instead of
                // storing anything.
                if (value == null) {
                    editor.remove(key);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                } else {
                    editor.putString(key, value.toString());
                }
            }
            // SharedPreferences.apply() updates memory at once and writes to disk in the
            // background.
            editor.apply();
        }
    }
}
