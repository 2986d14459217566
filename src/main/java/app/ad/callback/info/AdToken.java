package app.ad.callback.info;

/**
 * ClassName: AdToken
 * Description: 广告视图的 delegate 标记接口
 */
public interface AdToken {
}
