// Stand-in for the ad SDK's express (banner) ad (c.d.b.a.f0): a loaded ad holding a plain blank
// view.
package c.d.b.a;

import android.view.View;

public class f0 {
    /** The code id the ad was loaded for. */
    public final String codeId;
    public final View expressAdView;

    public f0(String codeId, View expressAdView) {
        this.codeId = codeId;
        this.expressAdView = expressAdView;
    }

    public View getExpressAdView() {
        return expressAdView;
    }
}
