package app.ad.callback.info;

import android.view.View;

import app.ad.sdk.api.AdEventHost;

/**
 * ClassName: AdInteractionListener
 * Description: 广告交互事件回调
 */

public interface AdInteractionListener extends AdEventHost.EventListener {

    /**
     * 点击事件
     *
     * @param view 视图
     */
    void onAdClick(View view, String downloadUrl, int adType);

    /**
     * 展示事件
     */
    void onAdShow();

    /**
     * 关闭事件
     */
    void onAdClose();

}
