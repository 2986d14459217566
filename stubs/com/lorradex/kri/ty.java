// Stand-in for the ad SDK's image helper: shows the app drawable of the given name, when there is one.
package com.lorradex.kri;

import android.content.Context;
import android.widget.ImageView;

public class ty {
    public static void bm(Context context, String name, ImageView view, int size) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id != 0) {
            view.setImageResource(id);
        }
    }
}
