// Stand-in for the ad SDK's landing-page click callback: a view click or a chosen item.
package com.lorradex.te;

import android.view.View;

public interface bm {
    void bm(View view);

    void bm(int value);
}
