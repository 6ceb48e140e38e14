/*
 * Builds the intents for taking or picking a photo and for cropping it, and keeps the image paths
 * and the scaled bitmap in static fields between those steps. Either createCameraIntent or
 * onPhotoResult sets cameraImagePath, and createCropIntent then passes that path to CropActivity.
 * scaleCropBitmap sizes the crop for getCroppedBitmap, saveResultBitmap writes it as a JPEG, and
 * recognizeResult passes that file's path to the OCR engine, so it must come after a save.
 */
package com.software.malataedu.homeworkqa.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.software.malataedu.homeworkqa.CropActivity;
import com.software.malataedu.homeworkqa.engine.EngineFile;
import com.software.malataedu.homeworkqa.engine.EngineOCR;

import java.io.File;
import java.io.FileOutputStream;

public final class PhotoHelper {
    // 相机拍摄的照片路径
    private static String cameraImagePath = "";
    /**
     * Set by saveResultBitmap before the write is tried, so it holds the path even when saving
     * fails; read by getResultPath and recognizeResult.
     */
    private static String resultImagePath = "";
    /**
     * Owned by this class: each scaleCropBitmap call recycles the previous bitmap before making a
     * new one.
     */
    private static Bitmap croppedBitmap = null;

    /**
     * Every call points the camera at the same test.jpg under the engine's app path, so each new
     * photo overwrites the previous one.
     */
    public static Intent createCameraIntent() {
        Intent cameraIntent = new Intent();
        byte[] photoPath = EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APPPATH, null);
        cameraImagePath = new String(photoPath) + "test.jpg";

        cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = Uri.fromFile(new File(cameraImagePath));

        cameraIntent.putExtra("orientation", 0);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        return cameraIntent;
    }

    public static Intent createPickImageIntent() {
        Intent pickImageIntent = new Intent();

        // 创建一个Intent to get a single image from the user's photo gallery
        pickImageIntent.setType("image/*");
        pickImageIntent.setAction(Intent.ACTION_GET_CONTENT);

        return pickImageIntent;
    }

    /**
     * Passes whatever cameraImagePath holds at call time, which is "" when a gallery pick found no
     * existing file.
     */
    public static Intent createCropIntent(Activity activity, int cropType) {
        Intent cropIntent = new Intent();
        cropIntent.setClass(activity, CropActivity.class);
        cropIntent.putExtra("image_path", cameraImagePath);
        cropIntent.putExtra("crop_type", cropType);

        return cropIntent;
    }

    public static String getResultPath() {
        return resultImagePath;
    }

    /**
     * Type 1 always gives 160x160, ignoring the aspect ratio. Type 2 is shrunk to fit within
     * 960x1280 with its aspect ratio kept. Other types, and type-2 images already inside the
     * limit, go through Bitmap.createBitmap without scaling.
     */
    public static void scaleCropBitmap(Bitmap cropedBitmap, int cropType) {
        if (null != croppedBitmap) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }

        if (1 == cropType || 2 == cropType) {
            if (1 == cropType) {
                croppedBitmap = Bitmap.createScaledBitmap(cropedBitmap, 160, 160, false);
            } else {
                int bmpWidth = cropedBitmap.getWidth();
                int bmpHeight = cropedBitmap.getHeight();

                if (960 < bmpWidth || 1280 < bmpHeight) {
                    float scaleWidth = 960.0f / bmpWidth;
                    float scaleHeight = 1280.0f / bmpHeight;

                    float scaleValue = 1.0f;

                    // When both sides are too large the smaller factor wins so both sides fit:
                    // 1920x1920 gives 0.5 and 0.667, and 0.5 yields 960x960. When only one side is
                    // too large only its factor is used: 1920x1000 yields 960x500.
                    if (960 < bmpWidth && 1280 < bmpHeight) {
                        scaleValue = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
                    } else {
                        if (960 < bmpWidth) {
                            scaleValue = scaleWidth;
                        } else {
                            scaleValue = scaleHeight;
                        }
                    }

                    int sizeWidth = (int) (scaleValue * bmpWidth);
                    int sizeHeight = (int) (scaleValue * bmpHeight);

                    croppedBitmap = Bitmap.createScaledBitmap(cropedBitmap, sizeWidth, sizeHeight, false);
                } else {
                    croppedBitmap = Bitmap.createBitmap(cropedBitmap);
                }
            }
        } else {
            croppedBitmap = Bitmap.createBitmap(cropedBitmap);
        }
    }

    public static Bitmap getCroppedBitmap() {
        return (croppedBitmap);
    }

    /**
     * Deletes any old result.jpg, writes the bitmap as a quality-75 JPEG, and returns the path
     * only if the file then exists with a nonzero length. Any exception returns null.
     */
    public static String saveResultBitmap(Bitmap bitmap) {
        String desPath = null;
        byte[] tmp = EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APPPATH, null);
        String photoPath = new String(tmp);
        resultImagePath = photoPath + "result.jpg";

        try {
            File resultFile = new File(resultImagePath);
            if (resultFile.exists()) {
                resultFile.delete();
            }

            FileOutputStream out = new FileOutputStream(resultFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
            out.flush();
            out.close();

            if (resultFile.exists() && 0 < resultFile.length()) {
                desPath = resultImagePath;
            }
        } catch (Exception e) {
        }

        return desPath;
    }

    /**
     * For RESULT_OK with request code 8194 or 12290, reads the picked image's file path from the
     * DATA column into cameraImagePath, and resets it to "" if that file does not exist. Any other
     * code or result leaves the path unchanged.
     */
    public static void onPhotoResult(Activity activity, int requestCode, int resultCode,
                                     Intent intent) {
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 8194:
                case 12290: {
                    ContentResolver cr = activity.getContentResolver();
                    Uri imgUri = intent.getData();
                    Cursor cursor = null;
                    try {
                        String[] columns = {MediaStore.Images.ImageColumns.DATA};
                        cursor = cr.query(imgUri, columns, null, null, null);

                        if (null != cursor) {
                            if (cursor.moveToFirst()) {
                                cameraImagePath = cursor.getString
                                        (cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                                File resultFile = new File(cameraImagePath);

                                if (!resultFile.exists()) {
                                    cameraImagePath = "";
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs in finally, so the cursor is closed even when the query or the
                        // column lookup throws.
                        if (null != cursor) {
                            cursor.close();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    public static String recognizeResult() {
        return EngineOCR.getResultByImagePath(resultImagePath);
    }
}
