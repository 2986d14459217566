// Stand-in for the ad SDK's confirm dialog; bm is what its button reports to.
package com.lorradex.gtf;

import android.app.Dialog;

public class hk {
    public interface bm {
        void bm(Dialog dialog);
    }
}
