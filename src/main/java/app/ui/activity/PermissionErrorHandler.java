/*
 * Logs through au.s the text of any error raised while starting the permission request activity;
 * the success callback does nothing.
 */
package app.ui.activity;

import com.lorradex.kri.au;
import com.lorradex.kri.qu;
import com.lorradex.za.bm;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 1248})
public final class PermissionErrorHandler implements qu.bm {
    @Override
    public void bm() {
    }

    @Override
    public void bm(Throwable th) {
        au.s("requestPermission->startActivity error :" + th.toString());
    }
}
