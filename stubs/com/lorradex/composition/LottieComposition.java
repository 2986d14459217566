// Stand-in for the ad SDK's animation composition.
package com.lorradex.composition;

public class LottieComposition {
}
