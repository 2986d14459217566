// Stand-in for CameraX's ImageCapture (a device): takePicture hands a plain frame, a blank
// 640x480 bitmap, to the callback on the given executor; an instance not bound to a camera
// reports an error instead.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.camera.lifecycle.ProcessCameraProvider;

import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int FRAME_WIDTH = 640;
    public static final int FRAME_HEIGHT = 480;

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public void takePicture(Executor executor, final OnImageCapturedCallback callback) {
        if (!ProcessCameraProvider.instance.isBound(this)) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onError(new ImageCaptureException("Not bound to a valid Camera"));
                }
            });
            return;
        }
        // Each capture hands over a new uniform gray 640x480 bitmap, whichever camera is selected,
        // and the close() below does nothing; CameraX delivers the camera's actual frame, and its
        // close() releases that image.
        final Bitmap frame = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onCaptureSuccess(new ImageProxy() {
                    @Override
                    public Bitmap toBitmap() {
                        return frame;
                    }

                    @Override
                    public void close() {
                    }
                });
            }
        });
    }

    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
