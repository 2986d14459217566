// Stand-in for the ad SDK's point animation built from moving keyframes.
package com.lorradex.animator;

import android.graphics.PointF;
import com.lorradex.value.Keyframe;

import java.util.List;

public class StaticPointAnimation extends BaseAnimation<PointF, PointF> {
    public StaticPointAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }
}
