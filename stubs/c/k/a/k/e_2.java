// Stand-in for XUpdate's download-listener holder (c.k.a.k.e): a() gives the listener that follows
// one download (a() start, h(progress 0..1), e(error), b(file) finished), or null.
package c.k.a.k;

import java.io.File;

public class e_2 {
    private final a_2 listener;

    public e_2(a_2 listener) {
        this.listener = listener;
    }

    public a_2 a() {
        return listener;
    }

    public interface a_2 {
        void a();

        void h(float progress);

        void e(Throwable error);

        void b(File file);
    }
}
