/*
 * Holds one purchasable price option parsed from JSON. Throwing getters read the keys in order, so
 * a missing or mistyped key stops parsing and leaves the remaining fields unset; the exception is
 * only printed.
 */
package app.data;

import org.json.JSONObject;

public class PriceItem {
    /**
     * showPrivacy : true
     * defaultEnable : true
     * defau : true
     */

    public String priceStr;
    public boolean showPrivacy;
    public boolean defaultEnable;
    public boolean defaultSelected;

    public String name;
    public int type;

    public String priceYJ;

    public String lineText;

    public PriceItem(JSONObject jsonObject) {
        try {
            priceStr = jsonObject.getString("priceStr");
            showPrivacy = jsonObject.getBoolean("showPrivacy");
            defaultEnable = jsonObject.getBoolean("defaultEnable");
            // The key "defau" fills defaultSelected.
            defaultSelected = jsonObject.getBoolean("defau");

            name = jsonObject.getString("name");
            type = jsonObject.getInt("type");
            double price = jsonObject.getDouble("price");
            // lineText is set only if "price", "priceYJ", "day" and "buyInfo" are all present with
            // the right types.
            priceYJ = jsonObject.getString("priceYJ");
            int day = jsonObject.getInt("day");
            String buyInfo = jsonObject.getString("buyInfo");
            lineText = jsonObject.getString("linetxt");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
