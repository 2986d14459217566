// Stand-in for the ad SDK's content model: something that can make content for a layer.
package com.lorradex.model;

import com.lorradex.composition.LayerConfig;
import com.lorradex.composition.LottieComposition;
import com.lorradex.content.AnimationContent;
import com.lorradex.listener.AnimationListener;

public interface Transformable {
    AnimationContent createContent(LayerConfig layerConfig, LottieComposition composition, AnimationListener listener);
}
