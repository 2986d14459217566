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
     * Keys are read in order and getX throws on a missing one. For example, a missing "address"
     * leaves lat, lng and alt at 0.
     */
    public LocationRecord(JSONObject jsonObject) {
        try {
            id = jsonObject.getInt("id");
            url = jsonObject.getString("url");
            address = jsonObject.getString("address");
            lat = jsonObject.getDouble("lat");
            lng = jsonObject.getDouble("lng");
            alt = jsonObject.getDouble("alt");
            createTime = jsonObject.getString("createtime");
            isOpen = jsonObject.getBoolean("open");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
