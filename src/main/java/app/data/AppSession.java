/*
 * Keeps one lazily created session object holding the config, user and VIP levels. Static flags
 * sit alongside it. Static helpers read and write settings in the private SharedPreferences file
 * "ALTIMETER_DATA".
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.util.CryptoUtil;

import static android.content.Context.MODE_PRIVATE;

public class AppSession {
    public static AppSession instance;
    public AppConfig config = new AppConfig();

    public UserInfo user;
    public List<VipLevel> vipLevels = new ArrayList<>();

    public static String lastToken = "";
    public static boolean initialized = false;
    public static boolean checked = false;

    public static AppSession getInstance() {
        if (instance == null) instance = new AppSession();
        return instance;
    }

    public static void saveUser(Context context, UserInfo user) {
        // The user is serialized with Gson, encrypted with a fixed hex-given key and stored under
        // USER_MODEL. commit() writes synchronously. On any exception it prints the trace and
        // nothing is stored.
        SharedPreferences.Editor editor = context.getSharedPreferences("ALTIMETER_DATA", MODE_PRIVATE).edit();

        String data;
        try {
            String userJson = new Gson().toJson(user);
            data = CryptoUtil.base64Encrypt(userJson, CryptoUtil.decodeHex("6344735465415254487439303133362e"));
            editor.putString("USER_MODEL", data);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isVip(){
        // The && means user is dereferenced only once initialized is true, so user must be set by
        // then.
        return initialized && getInstance().user.vip;
    }
    public static boolean isPrivacyAgreed(Context context) {
        // Each getter returns its default (false or 0) when the key was never written.
        return context.getSharedPreferences("ALTIMETER_DATA", MODE_PRIVATE).getBoolean("AGREEN_PRICY", false);
    }

    public static int getCoordUnit(Context context) {
        return context.getSharedPreferences("ALTIMETER_DATA", MODE_PRIVATE).getInt("COORD_UNIT", 0);
    }

    public static int getAltUnit(Context context) {
        return context.getSharedPreferences("ALTIMETER_DATA", MODE_PRIVATE).getInt("ALT_UNIT", 0);
    }

    public static boolean hasLocationPermission(Context context) {
        return context.getSharedPreferences("ALTIMETER_DATA", MODE_PRIVATE).getBoolean("LOCATION_PERMISSION_TAG", false);
    }

    public static void setWxOpenId(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ALTIMETER_DATA", MODE_PRIVATE).edit();
        editor.putString("WX_OPENID", value);
        editor.commit();
    }

    public static void setWxUnionId(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ALTIMETER_DATA", MODE_PRIVATE).edit();
        editor.putString("WX_UNID", value);
        editor.commit();
    }

    public static void setWxName(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ALTIMETER_DATA", MODE_PRIVATE).edit();
        editor.putString("WX_NAME", value);
        editor.commit();
    }

    public static void setWxImage(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ALTIMETER_DATA", MODE_PRIVATE).edit();
        editor.putString("WX_IMG", value);
        editor.commit();
    }

    /**
     * Scans every level, so the last one with a matching type wins. If none matches, it returns a
     * new VipLevel with vip false and type 0.
     */
    public VipLevel getVipByType(int type){
        VipLevel level=new VipLevel();
        for(VipLevel l:vipLevels ){
            if(l.type==type)level=l;
        }
        return level;
    }
}
