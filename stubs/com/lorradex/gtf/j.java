// Stand-in for the ad SDK's download-app dialog; bm is what its buttons report to.
package com.lorradex.gtf;

import android.app.Dialog;

public class j {
    public interface bm {
        void bm(Dialog dialog);

        void hk(Dialog dialog);

        void qu(Dialog dialog);

        void s(Dialog dialog);

        void bm();
    }
}
