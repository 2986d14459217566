// Stand-in for the ad SDK's state listener base type; the typed listeners extend it.
package com.lorradex.core;

public interface StateListener {
}
