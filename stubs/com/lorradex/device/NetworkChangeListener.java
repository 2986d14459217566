// Stand-in for the ad SDK's network change listener.
package com.lorradex.device;

import android.content.Context;
import android.content.Intent;

public interface NetworkChangeListener {
    void onNetworkChanged(Context context, Intent intent, boolean isConnected, int networkType);
}
