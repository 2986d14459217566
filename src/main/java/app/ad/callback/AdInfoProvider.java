package app.ad.callback;

import java.util.List;

import app.ad.sdk.api.AdDisplayInfo;

/**
 * ClassName: AdInfoProvider
 * Description: 广告信息载体
 */
public interface AdInfoProvider {

    /**
     * 需要获取的广告数量
     * @return  数量
     */
    int getCount();

    /**
     * ad 配置信息
     * @return 广告配置
     */
    AdDisplayInfo getAdConfig();

    /**
     * 获取关键字
     * @return 关键字列表
     */
    List<String> getKeywords();

}
