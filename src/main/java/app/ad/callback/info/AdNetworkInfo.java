package app.ad.callback.info;

/**
 * ClassName: AdNetworkInfo
 * Description: 广告联盟信息载体
 */
public interface AdNetworkInfo {

    /**
     * 获取平台来源
     * @return 来源
     */
    String getPlatform();

    /**
     * 获取联盟
     * @return 联盟
     */
    String getAdnName();
    /**
     * 获取 Appid
     * @return appid
     */
    String getAppId();

    /**
     * 获取联盟 SDK 版本
     * @return sdk 版本
     */
    String getSdkVersion();

}
