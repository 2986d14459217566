// Stand-in for CameraX's ProcessCameraProvider (a device): one per process, ready at once; keeps
// the use cases bound to the camera.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
    public static final ProcessCameraProvider instance = new ProcessCameraProvider();

    public final List<UseCase> boundUseCases = new ArrayList<>();
    public CameraSelector camera;

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new ListenableFuture<ProcessCameraProvider>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public ProcessCameraProvider get() {
                return instance;
            }

            @Override
            public ProcessCameraProvider get(long timeout, TimeUnit unit) {
                return instance;
            }
        };
    }

    /**
     * The owner is ignored, so the use cases stay bound after its lifecycle ends, and nothing is
     * returned; CameraX unbinds them when the owner is destroyed and returns the bound Camera.
     */
    public synchronized void bindToLifecycle(LifecycleOwner owner, CameraSelector cameraSelector, UseCase... useCases) {
        camera = cameraSelector;
        boundUseCases.addAll(Arrays.asList(useCases));
    }

    public synchronized void unbindAll() {
        boundUseCases.clear();
        camera = null;
    }

    public synchronized boolean isBound(UseCase useCase) {
        return boundUseCases.contains(useCase);
    }
}
