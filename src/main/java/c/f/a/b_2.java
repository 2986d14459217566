package c.f.a;

/**
 * One segment of a SegmentedControlView: the text that it shows.
 */
public class b_2 {
    public final String name;

    public b_2(String name) {
        this.name = name;
    }
}
