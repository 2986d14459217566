/*
 * Holds the app's display and location-tracking settings. The no-arg constructor keeps the field
 * defaults: minDistance 1, minTimes 2000, distance 1000 and offsetPL 0.5, with booleans false and
 * strings null. The JSON constructor reads keys in a fixed order with throwing getters. The first
 * missing or mistyped key stops reading: earlier fields keep their parsed values, later ones keep
 * their defaults, and the exception is only printed.
 */
package app.data;

import org.json.JSONObject;

public class AppConfig {
    /**
     * 本类数据存放APP常规配置
     */

    public AppConfig() {

    }

    /**
     * showLaunch : true
     * showFull : true
     * showBanner : true
     * bannerSlideTime : 3000
     * bannerHeight : 60
     */

    public boolean showLaunch;
    public boolean showFull;
    public boolean showBanner;
    public String launchCode;
    public String fullCode;
    public String bannerCode;
    public int bannerSlideTime;
    public double bannerHeight;
    public String customerService;
    public String updateUrl;
    public int minDistance = 1;
    public int minTimes = 2000;
    public int distance = 1000;
    public double offsetPL = 0.5;
    public boolean allScreen;


    /**
     * 从服务器获取的APP配置信息
     *
     * @param data 服务器返回的json
     */

    public AppConfig(JSONObject data) {
        try {
            showLaunch = data.getBoolean("showLaunch");
            showFull = data.getBoolean("showFull");
            showBanner = data.getBoolean("showBanner");

            launchCode = data.getString("launchCode");
            fullCode = data.getString("fullCode");
            bannerCode = data.getString("bannerCode");

            bannerSlideTime = data.getInt("bannerSlideTime");
            bannerHeight = data.getDouble("bannerHeight");

            // JSON keys differ from field names here and below: "kefu", "mindistance", "mintimes"
            // and "offestPL".
            customerService = data.getString("kefu");

            updateUrl = data.getString("updateUrl");

            minDistance = data.getInt("mindistance");
            minTimes = data.getInt("mintimes");
            distance = data.getInt("distance");
            offsetPL = data.getDouble("offestPL");
            allScreen = data.getBoolean("allScreen");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
