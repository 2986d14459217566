// Stand-in for okhttputils' StringCallback (c.l.a.a.e.d): the result is the response body as a
// String.
package c.l.a.a.e;

import okhttp3.Response;

public abstract class d_2 extends b_2 {
    @Override
    public Object e(Response response, int id) throws Exception {
        return response.body().string();
    }
}
