/*
 * Lazy singleton over one private SharedPreferences file that is opened through AppController.
 * Getters return fixed defaults for absent keys (false, 0 or ""), unless the int overload is given
 * its own default. Each setter writes a single key with apply().
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.endCallService;

import android.content.Context;
import android.content.SharedPreferences;

import call.color.flash.phone.callerscreen.flashlight.launcher.AppController;

public class SharePreManager {

    /**
     * The instance holds no state of its own; every call goes through the static sharedPreferences
     * below.
     */
    public static SharePreManager share;
    /**
     * Initialised when the class first loads, so AppController.getInstance() must already return a
     * usable context by then.
     */
    public static SharedPreferences sharedPreferences = AppController.getInstance().getSharedPreferences("a_v_n_m_i", Context.MODE_PRIVATE);

    /**
     * Creates the instance on first use, without locking.
     */
    public static SharePreManager getInstance() {
        if (share == null) {
            share = new SharePreManager();
        }
        return share;
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public Integer getInt(String key) {

        return sharedPreferences.getInt(key, 0);
    }

    /**
     * Same as getInt(key) but with a default chosen by the caller, e.g. getInt(k, 5) returns 5
     * when k was never saved.
     */
    public Integer getInt(String key, int defaultValue) {

        return sharedPreferences.getInt(key, defaultValue);
    }

    public String getString(String key) {

        return sharedPreferences.getString(key, "");
    }

    /**
     * apply() updates the in-memory map at once, so a following getBoolean sees the value, while
     * the disk write happens in the background.
     */
    public void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void saveInt(String key, Integer value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
