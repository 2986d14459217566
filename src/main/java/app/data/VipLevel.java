/*
 * Pairs a level type with its VIP flag. The JSON constructor reads type then vip with throwing
 * getters, and the no-arg constructor gives vip false and type 0.
 */
package app.data;

import org.json.JSONObject;

public class VipLevel {
    /**
     * type : 0
     * vip : true
     */

    public boolean vip;
    public int type;

    public VipLevel(JSONObject jsonObject) {
        try {
            type = jsonObject.getInt("type");
            vip = jsonObject.getBoolean("vip");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public VipLevel() {
        try {
            vip = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
