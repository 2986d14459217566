// Stand-in for the ad SDK's animation layer configuration.
package com.lorradex.composition;

public class LayerConfig {
}
