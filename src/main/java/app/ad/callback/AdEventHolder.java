package app.ad.callback;

/**
 * ClassName: AdEventHolder
 * Description: 额外事件的载体，作为 onEvent 的 extra 参数传入并回调；
 */

public interface AdEventHolder {
}
