package app.ad.callback.info;

/**
 * ClassName: DislikeDialog
 * Description: Dislike 弹窗
 */
public interface DislikeDialog {

    /**
     *  设置 Dislike 相关内容的回调
     * @param listener 回调
     */
    void setDislikeCallback(DislikeListener listener);

    /**
     * 展示 Dislike 弹窗
     */
    void showDislikeDialog();
}
