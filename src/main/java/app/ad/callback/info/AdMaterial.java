package app.ad.callback.info;

import java.util.Map;

/**
 * ClassName: AdMaterial
 * Description: 广告物料数据
 */

public interface AdMaterial {

    /**
     * 是否静音
     * @return 是否
     */
    boolean isMuted();

    /**
     * 是否是激励视频
     * @return 是否
     */
    boolean isRewarded();

    /**
     * 是否是互动（可点击按钮）
     * @return 是否
     */
    boolean isInteractive();

    /**
     * 是否是自动播放（视频）
     * @return 是否
     */
    boolean isAutoPlay();

    /**
     * 是否可跳过
     * @return 是否
     */
    boolean isSkippable();

    /**
     * 是否循环播放
     * @return 是否
     */
    boolean isLooping();

    /**
     * 广告显示类型
     * @return 显示类型
     */
    int getDisplayType();

    /**
     * 进度
     * @return 进度
     */
    float getProgress();

    /**
     * 获取音量
     * @return 音量
     */
    float getVolume();

    /**
     * 获取扩展消息
     * @return 扩展消息
     */
    Map<String, Object> getExtraObject();

    /**
     * 广告联盟信息
     * @return 联盟信息
     */
    AdNetworkInfo getNetworkInfo();

    /**
     * 广告标题
     * @return 广告标题
     */
    String getTitle();

    /**
     * 广告描述
     * @return 广告描述
     */
    String getDescription();

    /**
     * 广告图片
     * @return 图片地址
     */
    String getImageUrl();

    /**
     * 广告等级
     * @return 等级
     */
    float getRating();

    /**
     * 获取 AdView工厂类
     * @return 广告视图工厂
     */
    AdViewFactory getViewFactory();


}
