// Stand-in for the ad SDK's ad slot, AdSlot: the request that the app fills field by field.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    /** Code id of the ad placement; an empty one gets no ad. */
    public String codeId;
    /** Accepted width and height of an image ad, in px. */
    public int imgAcceptedWidth;
    public int imgAcceptedHeight;
    /** Accepted width and height of an express view, in dp. */
    public float expressViewAcceptedWidth;
    public float expressViewAcceptedHeight;
    /** Number of ads asked for. */
    public int adCount;
    public boolean g;
    public boolean h;
    public boolean i;
    public String j;
    /** User id. */
    public String userID;
    /** Orientation. */
    public int orientation;
    public int m;
    public int n;
    public boolean o;
    public String p;
    public int q;
    public String r;
    public String s;
    public String t;
    public String u;
    public String v;
    public String w;
    public TTAdLoadType adLoadType;
    public String y;
    public int z;
    public String A;

    /**
     * Ignores the builder, whose values the SDK copies into the slot.
     */
    public AdSlot(Object builder) {
    }
}
