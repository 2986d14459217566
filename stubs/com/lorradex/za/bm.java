// Stand-in for the ad SDK's class-id annotation (com.lorradex.za.bm): carries the id path the SDK
// gives each of its classes; nothing reads it here.
package com.lorradex.za;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface bm {
    int[] bm();
}
