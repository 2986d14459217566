/*
 * Holds a user's account details parsed from JSON. The opt getters never throw for missing keys,
 * so each absent key yields false, "" or 0 independently.
 */
package app.data;

import org.json.JSONObject;

public class UserInfo {

    /**
     * vip : true//vip
     * head : "null"
     * name : "null"
     * id : 1
     * trysize : 1
     * expire : "2029/5/19 13:54:43"
     * lines : 0
     */

    public boolean vip;
    public String avatar;
    public String nickname;
    public int userId;
    public String expireDate;
    public String unionId;
    public String openId;

    public UserInfo(JSONObject jsonObject) {
        try {
            vip = jsonObject.optBoolean("vip");
            // Keys map as "head" to avatar and "name" to nickname.
            avatar = jsonObject.optString("head");
            nickname = jsonObject.optString("name");
            userId = jsonObject.optInt("id");
            int tryUse = jsonObject.optInt("trysize");
            expireDate = jsonObject.optString("expire");
            int line = jsonObject.optInt("lines");
            unionId = jsonObject.optString("unionid");
            openId = jsonObject.optString("openid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Leaves vip false and every string null. The strings are not "", unlike the JSON
     * constructor's missing-key results.
     */
    public UserInfo() {
        try {
            vip = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
