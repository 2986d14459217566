// Stand-in for the ad SDK's one-button dialog; bm is what its button reports to.
package com.lorradex.gtf;

import android.app.Dialog;

public class fn {
    public interface bm {
        void bm(Dialog dialog);
    }
}
