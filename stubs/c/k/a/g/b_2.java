// Stand-in for XUpdate's OnUpdateFailureListener (c.k.a.g.b): a(error) for each failure.
package c.k.a.g;

import com.xuexiang.xupdate.entity.UpdateError;

public interface b_2 {
    void a(UpdateError updateError);
}
