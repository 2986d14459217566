package app.bootstrap;

/**
 * No behaviour is added beyond the parent class.
 */
public class NetworkHandler extends c.d.b.a.j0.k.c_2 {
    public NetworkHandler(ApplicationBootstrap bootstrap) {
    }
}
