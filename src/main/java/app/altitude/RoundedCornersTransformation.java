/*
 * Glide transformation that centre-crops the source bitmap to the aspect ratio of the requested
 * output size and draws it with rounded corners. transform works in source pixels and does not
 * scale to outWidth or outHeight. It finds the largest crop with the output ratio, scales the
 * radius to match, and draws through a translated shader into a pooled ARGB_8888 bitmap. It then
 * covers the corners meant to stay square with plain rectangles. A corner is rounded only when its
 * flag is true, and all flags start false, so setSquareCorners must be called to get any rounding.
 */
package app.altitude;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

    /**
     * Taken from Glide at construction; it supplies the output bitmap and gets it back through
     * BitmapResource.
     */
    public BitmapPool bitmapPool;
    /**
     * Corner radius in output pixels, which transform scales to source pixels on each call.
     */
    public float radius;

    // 圆角设置
    public boolean roundTopLeft;      // 左上角
    public boolean roundTopRight;     // 右上角
    public boolean roundBottomLeft;   // 左下角
    public boolean roundBottomRight;  // 右下角

    public RoundedCornersTransformation(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {

        Bitmap source = resource.get();

        int width;
        int height;

        // Landscape output: start with the full source width and set height = width × ratio. If
        // that is taller than the source, use the full height and derive the width instead.
        // Example: a 1000×400 source for 200×100 output gives height 500 > 400, so the crop
        // becomes 800×400.
        if (outWidth > outHeight) {
            float sizeRatio = (float) outHeight / (float) outWidth;
            width = source.getWidth();
            height = (int) ((float) source.getWidth() * sizeRatio);
            if (height > source.getHeight()) {
                height = source.getHeight();
                sizeRatio = (float) outWidth / (float) outHeight;
                width = (int) ((float) source.getHeight() * sizeRatio);
            }
        } else if (outWidth < outHeight) {
            float sizeRatio = (float) outWidth / (float) outHeight;
            height = source.getHeight();
            width = (int) ((float) source.getHeight() * sizeRatio);
            if (width > source.getWidth()) {
                width = source.getWidth();
                sizeRatio = (float) outHeight / (float) outWidth;
                height = (int) ((float) source.getWidth() * sizeRatio);
            }
        } else {
            height = Math.min(source.getWidth(), source.getHeight());
            width = height;
        }

        // Scales the radius from output pixels to source pixels. Example: height 400 for outHeight
        // 100 gives a factor of 4. The field keeps the output radius for the next call.
        float svgFactor =  (float)height/ outHeight;
        float radius = this.radius * svgFactor;

        // Reuses a pooled bitmap of the crop size when one comes back, and otherwise allocates a
        // new one.
        Bitmap avatar = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (avatar == null) {
            avatar = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(avatar);
        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // These offsets centre the crop: shifting the shader by -x,-y puts source pixel (x,y) at
        // the canvas origin. Example: a source 1000 wide with an 800 crop gives x = 100.
        int x = (source.getWidth() - width) / 2;
        int y = (source.getHeight() - height) / 2;

        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        // The rounded rect fills the whole crop. Corners that should stay square are then painted
        // over with radius-sized squares using the same shader, which restores the pixels the
        // rounding cut off.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        if (!roundTopLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }

        if (!roundTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }

        if (!roundBottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }

        if (!roundBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        // Wrapping the bitmap with the pool lets Glide return it to the pool when it is released.
        return BitmapResource.obtain(avatar, bitmapPool);
    }

    /**
     * Passing true for a corner rounds it; passing false keeps it square.
     */
    public void setSquareCorners(boolean roundTopLeft, boolean roundTopRight, boolean roundBottomLeft, boolean roundBottomRight) {
        this.roundTopLeft = roundTopLeft;
        this.roundTopRight = roundTopRight;
        this.roundBottomLeft = roundBottomLeft;
        this.roundBottomRight = roundBottomRight;
    }

}
