package app.ad.callback;

/**
 * ClassName: ProgressListener
 * Description: 广告进度回调
 */
public interface ProgressListener {


    /**
     * 进度回调
     * @param progress 进度
     */
    void onProgress(int progress);
}
