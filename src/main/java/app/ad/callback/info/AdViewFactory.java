package app.ad.callback.info;

import android.view.View;

/**
 * ClassName: AdViewFactory
 * Description: 广告视图的 Delegate 工厂类
 */
public interface AdViewFactory {

    /**
     * 根据 AdToken 构造广告视图
     * @return 广告视图
     */
    View createView(AdToken adToken);

}
