// Stand-in for okhttputils' Callback (c.l.a.a.e.b): a(progress, total, id) in progress,
// b(request, id) before the request, c(call, error, id) on failure, d(result, id) on the parsed
// result, e(response, id) turns the response into that result.
package c.l.a.a.e;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class b_2 {
    public void a(float progress, long total, int id) {
    }

    public void b(Request request, int id) {
    }

    public abstract void c(Call call, Exception e, int id);

    public abstract void d(Object response, int id);

    public abstract Object e(Response response, int id) throws Exception;
}
