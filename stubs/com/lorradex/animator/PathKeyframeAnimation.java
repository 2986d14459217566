// Stand-in for the ad SDK's path (shape) keyframe animation.
package com.lorradex.animator;

import android.graphics.Path;
import com.lorradex.model.ShapeData;
import com.lorradex.value.Keyframe;

import java.util.List;

public class PathKeyframeAnimation extends BaseAnimation<ShapeData, Path> {
    public PathKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }
}
