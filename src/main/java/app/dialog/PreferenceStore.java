/*
 * Reads and writes single values in the app's private "AppPreferences" store, returning the
 * caller's default when a key is absent.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PreferenceStore(Context context) {
        this.preferences = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        // One editor serves every put. Each put commits at once, writing synchronously before it
        // returns, and the commit result is ignored.
        this.editor = this.preferences.edit();
    }

    public int getInt(String key, int defValue) {
        return this.preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        this.editor.putInt(key, value);
        this.editor.commit();
    }

    public String getString(String key, String defValue) {
        return this.preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return this.preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value);
        this.editor.commit();
    }
}
