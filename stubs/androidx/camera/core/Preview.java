// Stand-in for CameraX's Preview (a device): keeps the surface provider it is given; no frames.
package androidx.camera.core;

public final class Preview extends UseCase {
    /**
     * CameraX's SurfaceProvider declares onSurfaceRequested; this stub's declares nothing.
     */
    public interface SurfaceProvider {
    }

    public SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
