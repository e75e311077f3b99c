package call.color.flash.phone.callerscreen.flashlight.launcher.endCallService;

import android.content.Context;
import android.content.SharedPreferences;

import call.color.flash.phone.callerscreen.flashlight.launcher.AppController;

public class SharePreManager {

    public static SharePreManager share;
    public static SharedPreferences sharedPreferences = AppController.getInstance().getSharedPreferences("a_v_n_m_i", Context.MODE_PRIVATE);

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

    public Integer getInt(String key, int defa) {

        return sharedPreferences.getInt(key, defa);
    }

    public String getString(String key) {

        return sharedPreferences.getString(key, "");
    }

    public void saveBoolean(String key, boolean is) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, is);
        editor.apply();
    }

    public void saveInt(String key, Integer position) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, position);
        editor.apply();
    }

    public void saveString(String key, String name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, name);
        editor.apply();
    }
}
