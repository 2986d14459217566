package app.ad.callback.info;

/**
 * ClassName: AdDismissListener
 * Description:  广告被关闭的回调监听
 */
public interface AdDismissListener {

    /**
     * 广告关闭回调
     */
    void onDismiss();
}
