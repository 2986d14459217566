// Stand-in for CameraX's ImageProxy: one captured frame.
package androidx.camera.core;

import android.graphics.Bitmap;

/**
 * Unlike CameraX's ImageProxy, this stub offers no size, format or planes.
 */
public interface ImageProxy extends AutoCloseable {
    Bitmap toBitmap();

    @Override
    void close();
}
