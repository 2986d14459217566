/*
 * Keyframed shape data whose animation produces Path objects. createAnimation and
 * createPathAnimation both return a new PathKeyframeAnimation over the stored keyframes; the
 * latter is typed concretely for callers that need that class.
 */
package com.lorradex.animation;

import android.graphics.Path;

import com.lorradex.animator.BaseAnimation;
import com.lorradex.animator.PathKeyframeAnimation;
import com.lorradex.meta.VersionInfo;
import com.lorradex.model.ShapeData;
import com.lorradex.value.Keyframe;

import java.util.List;

@VersionInfo(version = {0, 1, 1902, 152})
public class PathAnimatableValue extends BaseAnimatableValue<ShapeData, Path> {
    public PathAnimatableValue(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseAnimation<ShapeData, Path> createAnimation() {
        return createPathAnimation();
    }

    public PathKeyframeAnimation createPathAnimation() {
        return new PathKeyframeAnimation(keyframes);
    }
}
