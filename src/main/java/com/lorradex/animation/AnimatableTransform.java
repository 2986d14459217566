/*
 * Groups the animatable parts of a layer transform as final fields set once by the constructor,
 * each with a getter. createAnimation hands the whole object to TransformAnimation, which reads
 * the parts from it, and as a Transformable it adds no drawable content. The no-argument
 * constructor leaves every part null, so code reading the getters must handle null parts.
 */
package com.lorradex.animation;

import android.graphics.PointF;

import com.lorradex.animator.TransformAnimation;
import com.lorradex.composition.LayerConfig;
import com.lorradex.composition.LottieComposition;
import com.lorradex.content.AnimationContent;
import com.lorradex.listener.AnimationListener;
import com.lorradex.meta.VersionInfo;
import com.lorradex.model.Transformable;

@VersionInfo(version = {0, 1, 1902, 54})
public class AnimatableTransform implements Transformable {

    public final AnimatablePointValue anchorPoint;

    // Typed as the general interface so that either a keyframed point or a split x/y value can be
    // supplied, since both implement it.
    public final AnimatableValue<PointF, PointF> position;

    public final AnimatableScaleValue scale;

    public final AnimatableFloatValue startOpacity;

    public final AnimatableFloatValue skew;

    public final AnimatableColorValue opacity;

    public final AnimatableFloatValue rotation;

    public final AnimatableFloatValue skewAngle;

    public final AnimatableFloatValue endOpacity;

    public AnimatableTransform() {
        // Builds an empty transform with every part null.
        this(null, null, null, null, null, null, null, null, null);
    }

    // Parameter order differs from field declaration order, and arguments are matched by position,
    // so callers must follow this list: anchor, position, scale, rotation, opacity, skew, skew
    // angle, start opacity, end opacity.
    public AnimatableTransform(
            AnimatablePointValue anchorPoint,
            AnimatableValue<PointF, PointF> position,
            AnimatableScaleValue scale,
            AnimatableFloatValue rotation,
            AnimatableColorValue opacity,
            AnimatableFloatValue skew,
            AnimatableFloatValue skewAngle,
            AnimatableFloatValue startOpacity,
            AnimatableFloatValue endOpacity
    ) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }

    public AnimatablePointValue getAnchorPoint() {
        return anchorPoint;
    }

    public AnimatableFloatValue getStartOpacity() {
        return startOpacity;
    }

    public AnimatableFloatValue getSkew() {
        return skew;
    }

    public AnimatableColorValue getOpacity() {
        return opacity;
    }

    public AnimatableFloatValue getRotation() {
        return rotation;
    }

    public AnimatableFloatValue getSkewAngle() {
        return skewAngle;
    }

    public AnimatableFloatValue getEndOpacity() {
        return endOpacity;
    }

    // Each call builds a new TransformAnimation over this same object.
    public TransformAnimation createAnimation() {
        return new TransformAnimation(this);
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    public AnimatableScaleValue getScale() {
        return scale;
    }

    // A transform creates no content of its own.
    @Override
    public AnimationContent createContent(LayerConfig layerConfig, LottieComposition composition, AnimationListener listener) {
        return null;
    }
}
