/*
 * Ad activity callbacks for error, show, close, data and completion events, layered on the host's
 * lifecycle listener interface.
 */
package app.ad.callback;

import android.os.Bundle;

import app.ad.sdk.api.AdActivityHost;

/**
 * ClassName: AdActivityListener
 * Description: Activity 事件回调
 */
public interface AdActivityListener extends AdActivityHost.LifecycleListener {

    void onError(int code, String message);

    void onShow();

    void onClose();

    void onDataReceived(Bundle data);

    void onComplete();
}
