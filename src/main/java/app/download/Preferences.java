/*
 * Each accessor reopens the same SharedPreferences through the MyApplication singleton, so that
 * instance must exist before any call. saveLogin writes the login flag and six account fields from
 * a LoginBean in one commit, and clearLogin resets the same seven keys. Readers fall back to "not
 * logged in", "first launch" and an empty ukey when a key was never stored.
 */
package app.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltavan.pdfconvert.MyApplication;
import com.beltavan.pdfconvert.entity.LoginBean;

/**
 * Reads and writes the private "beltavan_config" store that holds the login state.
 */
public class Preferences {

    public static SharedPreferences getPreferences() {
        return MyApplication.getInstance().getSharedPreferences("beltavan_config", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        SharedPreferences sp = getPreferences();
        return sp.getString(key, def);
    }

    /**
     * putBoolean takes a primitive, so a null Boolean is unboxed and throws NullPointerException.
     */
    public static void saveBoolean(String key, Boolean b) {
        SharedPreferences sp = getPreferences();
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, b);
        // commit() writes synchronously and blocks the calling thread until the data reaches disk.
        edit.commit();
    }

    /**
     * The default is unboxed too, so passing null as b throws NullPointerException.
     */
    public static Boolean getBoolean(String key, Boolean b) {
        SharedPreferences sp = getPreferences();
        return sp.getBoolean(key, b);
    }

    public static boolean isLoggedIn() {
        return getPreferences().getBoolean("is_login", false);
    }

    public static boolean isFirstLaunch() {
        // Reads true for as long as the key has never been stored.
        return getPreferences().getBoolean("is_first", true);
    }

    public static String getUkey() {
        return getPreferences().getString("ukey", "");
    }

    /**
     * accountBean must not be null; its getters are called directly.
     */
    public static void saveLogin(LoginBean accountBean) {
        SharedPreferences sp = getPreferences();
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("is_login", true);
        edit.putString("ukey", accountBean.getUkey());
        edit.putString("username", accountBean.getUsername());
        edit.putString("photo", accountBean.getPhoto());
        edit.putString("validitys", accountBean.getValiditys());
        edit.putString("grade", accountBean.getGrade());
        edit.putString("id", accountBean.getId());
        edit.commit();
    }

    public static void clearLogin() {
        SharedPreferences sp = getPreferences();
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("is_login", false);
        edit.putString("ukey", "");
        edit.putString("username", "");
        edit.putString("photo", "");
        // validitys is reset to "0", while the other string fields become empty.
        edit.putString("validitys", "0");
        edit.putString("grade", "");
        edit.putString("id", "");
        edit.commit();
    }

}
