// Stand-in for the ad SDK's class-meta annotation: the id path of a class.
package com.lorradex.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ClassMeta {
    int[] values();
}
