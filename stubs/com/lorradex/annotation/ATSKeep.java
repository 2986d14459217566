// Stand-in for the ad SDK's keep marker (tells the shrinker to keep a class).
package com.lorradex.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ATSKeep {
}
