/*
 * Plays a calibration animation by cycling an image view through seven frames, one every 300 ms,
 * with a runnable that reposts itself on the activity's handler; onDestroy clears every pending
 * post to stop it.
 */
package com.aldeza.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.aldeza.app.altimeter.BaseActivity;
import com.aldeza.app.altimeter.R;

public class CompassJZActivity extends BaseActivity {
    /**
     * Played in order; frameIndex wraps back to the first frame after the last.
     */
    public int[] calibrationFrames = {R.mipmap.calibration1, R.mipmap.calibration2, R.mipmap.calibration3, R.mipmap.calibration4, R.mipmap.calibration5, R.mipmap.calibration6, R.mipmap.calibration7};
    public ImageView calibrationImage;
    public int frameIndex = 0;
    /**
     * Created on the main thread, so each frame change runs there.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.aldeza.app.altimeter.R.layout.activity_compass_j_z);

        calibrationImage = findViewById(R.id.jz_img);

        // 使用 Handler 循环更新图片帧
        Runnable frameUpdater = new Runnable() {
            @Override
            public void run() {
                // 切换到当前帧
                calibrationImage.setImageResource(calibrationFrames[frameIndex]);

                // 更新帧索引
                frameIndex = (frameIndex + 1) % calibrationFrames.length;

                // 延迟 300ms 后再次执行
                handler.postDelayed(this, 300);
            }
        };
        // The first frame is shown at once; each run schedules the next.
        handler.post(frameUpdater);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the frame loop with the screen.
        handler.removeCallbacksAndMessages(null);
    }
}
