// Stand-in for the ad SDK's version annotation: the version numbers a class was built with.
package com.lorradex.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface VersionInfo {
    int[] version();
}
