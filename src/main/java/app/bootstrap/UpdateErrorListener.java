/*
 * Receives XUpdate failures and only reports them: the stack trace is printed and the error's text
 * is logged under the tag UPDATE. Nothing is retried.
 */
package app.bootstrap;

import android.util.Log;

import com.aldeza.app.altimeter.GPSApplication;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

public class UpdateErrorListener implements OnUpdateFailureListener {
    public UpdateErrorListener(GPSApplication application) {
    }

    @Override
    public void onFailure(UpdateError updateError) {
        updateError.printStackTrace();
        Log.d("UPDATE", updateError.toString());
    }
}
