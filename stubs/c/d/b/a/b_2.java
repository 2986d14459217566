// Stand-in for the ad SDK's ad slot (c.d.b.a.b_2): the request that the app fills field by field.
package c.d.b.a;

import com.bytedance.sdk.openadsdk.TTAdLoadType;

public class b_2 {
    /** Code id of the ad placement; an empty one gets no ad. */
    public String a;
    public int b;
    public int c_4;
    /** Accepted width and height of an express view, in dp. */
    public float d;
    public float e;
    /** Number of ads asked for. */
    public int f;
    public boolean g;
    public boolean h;
    public boolean i;
    public String j;
    /** User id. */
    public String k;
    /** Orientation. */
    public int l;
    public int m;
    public int n;
    public boolean o;
    public String p;
    public int q;
    public String r;
    public String s;
    public String t;
    public String u;
    public String v;
    public String w;
    public TTAdLoadType x;
    public String y;
    public int z;
    public String A;

    public b_2(Object builder) {
    }
}
