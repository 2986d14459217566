// Stand-in for CameraX's UseCase: what is bound to a camera (Preview, ImageCapture).
package androidx.camera.core;

public abstract class UseCase {
}
