/*
 * Writes the given string into the altitude activity's altitudeText. Because it touches a view, it
 * must run on the main thread.
 */
package app.activity.listeners;

/**
 * 更新海拔显示文本
 */
public final class SetTextRunnable implements Runnable {
    public final AltitudeSensorListener holder;
    public final String text;

    public SetTextRunnable(AltitudeSensorListener holder, String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override
    public final void run() {
        holder.activity.altitudeText.setText(text);
    }
}
