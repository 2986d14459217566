/*
 * Previews the image held in the shared static ApiEndpoints.cachedBitmap. The user can either save
 * it as a JPEG into the device gallery through MediaStore or go back to the camera. Both the
 * continue action and a successful save clear the static so the bitmap is not kept after the
 * screen closes.
 */
package com.aldeza.app.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import app.data.ApiEndpoints;

import com.aldeza.app.altimeter.BaseActivity;
import com.aldeza.app.altimeter.R;

import java.io.FileOutputStream;

public class PreMarkActivity extends BaseActivity {
    public Bitmap bitmap;
    public FrameLayout bannerLayout;
    public ImageView previewImage;

    /**
     * Opens the camera screen, closes this one and drops the cached bitmap.
     */
    public void ClickContinueAction(View view) {
        Intent intent = new Intent(PreMarkActivity.this, CameraMainActivity.class);
        startActivity(intent);
        finish();
        ApiEndpoints.cachedBitmap = null;
    }

    public void ClickMarkSaveAction(View view) {
        Bitmap waterImg = bitmap;
        String filename = "图片名称";
        String description = "图片描述";
        ContentValues contentValues = new ContentValues();
        // Every save uses the same display name and description.
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, filename); // 图片名称
        contentValues.put(MediaStore.Images.Media.DESCRIPTION, description); // 描述
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg"); // 图片格式
        ContentResolver contentResolver = getContentResolver();
        boolean saved = false;
        try {
            // A null Uri or null descriptor skips the write, and saved stays false.
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri != null) {
                // Try-with-resources closes the stream before the descriptor, even when compress
                // throws.
                try (ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "w")) {
                    if (parcelFileDescriptor != null) {
                        try (FileOutputStream stream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor())) {
                            // Quality 100 keeps the most detail. saved becomes true only if
                            // compress reports that it wrote the JPEG.
                            saved = waterImg.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed insert or write keeps the preview open, so the user can try again.
        if (!saved) {
            Toast.makeText(PreMarkActivity.this, "保存失败,请重试", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(PreMarkActivity.this, "保存成功,去相册中查看吧!", Toast.LENGTH_LONG).show();
        finish();
        ApiEndpoints.cachedBitmap = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_mark);
        bannerLayout = findViewById(R.id.camera_premark_banner_ctv);
        previewImage = findViewById(R.id.pre_img);
        // The preview shows whatever bitmap the previous screen left in the static.
        bitmap = ApiEndpoints.cachedBitmap;
        previewImage.setImageBitmap(bitmap);
        loadBannerAd(bannerLayout);
    }
}
