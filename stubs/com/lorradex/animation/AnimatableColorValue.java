// Stand-in for the ad SDK's animatable color (a part of a transform).
package com.lorradex.animation;

public class AnimatableColorValue {
}
