// Stand-in for Umeng's UMConfigure: init keeps the channel, the ids are random ones made once per
// process (UMID and ZID only after init), and the OAID is handed to the listener at once.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.UUID;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static boolean initialized;
    public static String channel;
    public static String umid;
    public static String zid;
    public static String oaid;

    /**
     * appKey, deviceType and pushSecret go unused here, unlike in Umeng's init.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.channel = channel;
        if (umid == null) {
            umid = UUID.randomUUID().toString();
            zid = UUID.randomUUID().toString();
        }
        initialized = true;
    }

    public static String getUMIDString(Context context) {
        return umid;
    }

    public static String getUmengZID(Context context) {
        return zid;
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
        }
        listener.onGetOaid(oaid);
    }
}
