// Stand-in for the ad SDK's ad settings type (c.d.b.a.a0): the app only declares a field of it.
package c.d.b.a;

public class a0 {
}
