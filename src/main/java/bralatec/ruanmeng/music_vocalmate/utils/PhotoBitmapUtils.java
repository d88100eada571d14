/*
 * Decodes a photo file, rotates it by the angle its EXIF orientation tag gives, and saves the
 * result as a new JPEG in the app's cache, returning the new file's path. The original path comes
 * back instead when the file cannot be decoded or the copy cannot be written.
 */
package bralatec.ruanmeng.music_vocalmate.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照图片处理: writes an upright copy of a camera photo (its EXIF rotation applied) and returns the copy's path.
 */
public class PhotoBitmapUtils {
    public static String amendRotatePhoto(String originpath, Context context) {
        Bitmap bitmap = BitmapFactory.decodeFile(originpath);
        if (bitmap == null) {
            return originpath;
        }
        int degree = 0;
        try {
            // Only the three plain rotations are recognised; any other orientation value, or a tag
            // that cannot be read, leaves degree at 0, and the image is saved without rotation.
            int orientation = new ExifInterface(originpath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) degree = 90;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) degree = 180;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) degree = 270;
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // The filter flag smooths the rotated pixels, and width and height swap for 90 and 270
            // degrees, so a 4000x3000 photo becomes 3000x4000.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // External cache is preferred, with internal cache used when it is unavailable; the
        // millisecond timestamp gives each call its own file name unless two calls fall in the
        // same millisecond.
        File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure, the path of the unrotated original is returned.
            return originpath;
        }
        return file.getPath();
    }
}
