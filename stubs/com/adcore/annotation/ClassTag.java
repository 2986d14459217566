// Stand-in for the ad core's class-tag annotation: the id path of a class.
package com.adcore.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ClassTag {
    int[] ids();
}
