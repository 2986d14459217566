/*
 * Timer body posted by startLocation: after the delay, it shows the outdoor-use hint unless a fix
 * has already set located.
 */
package app.altitude;

public final class OutdoorTipTask implements Runnable {
    public final LocationHelper helper;

    public OutdoorTipTask(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        if (!helper.located) {
            helper.showOutdoorTip("请在户外使用");
        }

    }
}
