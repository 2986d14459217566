// Stand-in for the ad SDK's network handler base (c.d.b.a.j0.k.c_2): the app subclasses it
// (NetworkHandler) and adds nothing.
package c.d.b.a.j0.k;

public class c_2 {
}
