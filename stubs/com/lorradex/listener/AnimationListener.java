// Stand-in for the ad SDK's animation listener.
package com.lorradex.listener;

public interface AnimationListener {
}
