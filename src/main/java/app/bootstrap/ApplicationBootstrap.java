package app.bootstrap;

import c.d.b.a.w;

import com.aldeza.app.altimeter.GPSApplication;

/**
 * No behaviour is added beyond w; the application argument is not kept.
 */
public class ApplicationBootstrap extends w {
    public ApplicationBootstrap(GPSApplication application) {
    }
}
