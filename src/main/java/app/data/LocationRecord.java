package app.data;

import org.json.JSONObject;

public class LocationRecord {
    /**
     * id : 6
     * url : freerpoint.gif
     * lat : 0.04096
     * lng : 61.63264
     * alt : 13.5994
     * createtime : "2019/5/30 22:48:18"
     * open : true
     */

    public int id;
    public String url;
    public String address;
    public double lat;
    public double lng;
    public double alt;
    public String createTime;
    public boolean isOpen;

    /**
     * Each key is read on its own: a missing one leaves its field empty (0, "" or false) and the
     * others are still read.
     */
    public LocationRecord(JSONObject jsonObject) {
        try {
            id = jsonObject.optInt("id");
            url = jsonObject.optString("url");
            address = jsonObject.optString("address");
            lat = jsonObject.optDouble("lat", 0);
            lng = jsonObject.optDouble("lng", 0);
            alt = jsonObject.optDouble("alt", 0);
            createTime = jsonObject.optString("createtime");
            isOpen = jsonObject.optBoolean("open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
