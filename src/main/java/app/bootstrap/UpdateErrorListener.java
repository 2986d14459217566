package app.bootstrap;

import android.util.Log;

import com.aldeza.app.altimeter.GPSApplication;
import com.xuexiang.xupdate.entity.UpdateError;

public class UpdateErrorListener implements c.k.a.g.b_2 {
    public UpdateErrorListener(GPSApplication application) {
    }

    @Override
    public void a(UpdateError updateError) {
        // Update errors are only printed and logged; the update flow gets no other response.
        updateError.printStackTrace();
        Log.d("UPDATE", updateError.toString());
    }
}
