// Stand-in for the ad SDK's custom controller (c.d.b.a.w): what the app lets the SDK use; the app
// subclasses it (ApplicationBootstrap) and hands it to s.init.
package c.d.b.a;

public class w {
}
