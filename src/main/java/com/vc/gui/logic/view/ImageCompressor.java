/*
 * Shrinks bitmaps by re-encoding them as WebP, either back into an in-memory Bitmap or into a
 * file, at a quality that calcQuality derives from the bitmap's byte count and a target size from
 * ImageContract. getScaleImagePreview chains the steps for a preview: it copies the file to a temp
 * file, reads its EXIF rotation, decodes, rotates, downscales through BitmapCreator, blurs,
 * compresses, and then deletes the temp file. Both compressors recycle the bitmap they are given,
 * so callers must not use it afterwards.
 */
package com.vc.gui.logic.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;

import com.vc.model.FileName;
import com.vc.utils.FileManager;
import com.vc.utils.graphics.ExifReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    private static final String TAG = ImageCompressor.class.getSimpleName();
    public static final int MAX_IMAGE_PREVIEW_SIDE_PX = 64;
    public static final int MAX_FILE_PREVIEW_SIDE_PX = 48;

    public static Bitmap compressBitmap(Bitmap bmp) {
        return getCompressBitmap(bmp, ImageContract.MAX_COMPRESSED_FILE_SIZE);
    }

    public static Bitmap getScaleImagePreview(File imageFile, int sizeInPx) {
        FileManager fm = FileManager.getINSTANCE();
        File tempImageFile = fm.getTempFile(imageFile, "temp_" + FileName.createForImage(imageFile.getName(), ""));

        // A null temp copy means no preview; on both later exits the temp file is deleted.
        if (tempImageFile != null) {
            int angle = ExifReader.getExifDegree(tempImageFile);
            Bitmap image = BitmapFactory.decodeFile(tempImageFile.getAbsolutePath());
            if (image == null) {
                tempImageFile.delete();
                return null;
            }

            // Rotating by the EXIF angle turns the preview upright before it is scaled.
            if (angle != 0) {
                image = rotate(image, angle);
            }

            image = BitmapCreator.scaleBitmap(image, sizeInPx);
            image = new ImageBlur().make(image);
            // The blur step may return null, in which case compression is skipped and null is
            // returned.
            if (image != null) {
                image = ImageCompressor.getCompressBitmap(image, ImageContract.MAX_COMPRESSED_PREVIEW_SIZE_IN_BYTE);
            }

            tempImageFile.delete();
            return image;
        } else {
            return null;
        }
    }

    public static void compressImageToFile(File destFile, Bitmap bitmap, int quality) {
        int calcQuality = ImageCompressor.calcQuality(bitmap.getByteCount(), quality);

        FileOutputStream fileStream = null;

        try {
            fileStream = new FileOutputStream(destFile);
            // WEBP_LOSSY exists from API 30; older versions only have the plain WEBP constant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, calcQuality, fileStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.WEBP, calcQuality, fileStream);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileManager.closeStream(fileStream);
            // The bitmap is recycled even when opening or writing the file fails.
            bitmap.recycle();
        }
    }

    /**
     * Round-trips through WebP bytes so the returned Bitmap carries the compression loss; the
     * result is a new decoded bitmap, and the input is recycled.
     */
    private static Bitmap getCompressBitmap(Bitmap bm, int quality) {
        int calcQuality = ImageCompressor.calcQuality(bm.getByteCount(), quality);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bm.compress(Bitmap.CompressFormat.WEBP_LOSSY, calcQuality, baos);
        } else {
            bm.compress(Bitmap.CompressFormat.WEBP, calcQuality, baos);
        }

        byte[] byteArray = baos.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        FileManager.closeStream(baos);
        bm.recycle();

        return result;
    }

    public static Bitmap rotate(Bitmap img, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        img = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        return img;
    }

    private static int calcQuality(int byteCount, int qualitySize) {
        int quality = 100;

        if (byteCount > qualitySize) {
            // Quality is target/byteCount times 1000, used only when it is above 0 and at most
            // 100, otherwise 100 stays: a 64x64 ARGB bitmap is 16384 bytes, so a 1000-byte target
            // gives 61; 6,000,000 bytes against 300000 gives 50, while 1,000,000 gives 300 and
            // keeps 100.
            double qualityD = ((double) qualitySize / byteCount) * 1000d;
            if (qualityD > 0 && qualityD <= 100) {
                quality = (int) (qualityD);
            }
        }

        return quality;
    }

}
