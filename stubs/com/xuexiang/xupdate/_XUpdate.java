// Stand-in for XUpdate's failure reporting (_XUpdate): onUpdateError(code, message) hands an
// UpdateError to the failure listener given at setup.
package com.xuexiang.xupdate;

import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

public class _XUpdate {
    public static void onUpdateError(int code, String message) {
        UpdateError error = new UpdateError(code, message);
        OnUpdateFailureListener listener = XUpdate.get().failureListener;
        if (listener != null) {
            listener.onFailure(error);
        } else {
            Log.e("XUpdate", error.toString());
        }
    }
}
