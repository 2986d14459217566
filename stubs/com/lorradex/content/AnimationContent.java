// Stand-in for the ad SDK's drawable animation content.
package com.lorradex.content;

public interface AnimationContent {
}
