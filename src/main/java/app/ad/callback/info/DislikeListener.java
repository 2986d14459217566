package app.ad.callback.info;

/**
 * ClassName: DislikeListener
 * Description: 点击 dislike 的交互回调
 */
public interface DislikeListener {

    /**
     * 展示 Dislike 弹窗的回调
     */
    void onShow();

    /**
     * 取消展示 Dislike 弹窗的回调
     */
    void onCancel();

    /**
     * 选择不喜欢后，dislike 列表的回传
     * @param pos 位置
     * @param value 值
     */
    void onSelected(int pos, String value);

}
