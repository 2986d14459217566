// Stand-in for the ad SDK's point keyframe animation.
package com.lorradex.animator;

import android.graphics.PointF;
import com.lorradex.value.Keyframe;

import java.util.List;

public class PointKeyframeAnimation extends BaseAnimation<PointF, PointF> {
    public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }
}
