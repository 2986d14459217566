package app.bootstrap;

import c.d.b.a.s;

import com.aldeza.app.altimeter.GPSApplication;

/**
 * No methods are defined here; all behaviour comes from s.a_2.
 */
public class ConfigListener implements s.a_2 {
    public ConfigListener(GPSApplication application) {
    }
}
