package app.bootstrap;

import com.bytedance.sdk.openadsdk.TTCustomController;

import com.aldeza.app.altimeter.GPSApplication;

/**
 * No behaviour is added beyond TTCustomController; the application argument is not kept.
 */
public class ApplicationBootstrap extends TTCustomController {
    public ApplicationBootstrap(GPSApplication application) {
    }
}
