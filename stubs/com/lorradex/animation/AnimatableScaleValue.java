// Stand-in for the ad SDK's animatable scale (a part of a transform).
package com.lorradex.animation;

public class AnimatableScaleValue {
}
