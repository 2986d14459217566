// Stand-in for the bykv ad SDK's value set; a ValueGetter wraps one value to be read lazily.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    interface ValueGetter {
        Object get();
    }
}
