package app.ad.callback;

/**
 * ClassName: ErrorListener
 * Description:  广告渲染失败的错误回调
 */
public interface ErrorListener {

    /**
     * 渲染失败的回调
     * @param code 错误码
     * @param message 错误信息
     */
    void onError(int code, String message);

    /**
     * 额外事件的回调
     * @param event 事件类型
     * @param extra 额外内容
     */
    void onEvent(String event, AdEventHolder extra);

}
