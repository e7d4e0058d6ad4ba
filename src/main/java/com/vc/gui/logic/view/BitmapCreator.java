/*
 * Builds Android bitmaps for the UI: status icons chosen by an integer code, renders of drawables
 * at a set size, a 40dp rounded file-type tile with the extension drawn on it, and images decoded
 * from a content Uri or a file path. The static helpers need no instance, and only getIcon uses
 * the instance context taken from the engine at construction. Downscaling goes through getScale,
 * which takes one factor from the longer side so the aspect ratio is kept, and then hands the
 * target size to AvatarHelper.
 */
package com.vc.gui.logic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.prilavel.media.R;
import com.vc.gui.logic.AvatarHelper;
import com.vc.model.VCEngine;
import com.vc.utils.FileManager;
import com.vc.utils.convertvalues.MeasurementsHelper;
import com.vc.utils.log.AppLogger;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

public class BitmapCreator {
    private static String TAG = BitmapCreator.class.getSimpleName();
    private int drawOffsetX = 0;

    enum TitleIcons {
        TI_OWNER,
        TI_MODERATOR,
        TI_PINNED,
        TI_MIC_OFF,
        TI_SOUND_OFF,
        TI_CAM_OFF,
        TI_UNKNOWN;

        /**
         * values() returns a fresh array on each call, so one copy is kept here for index lookups.
         */
        private static final TitleIcons[] cache = TitleIcons.values();
        public static TitleIcons FromInt(int iconType)
        {
            // Maps an ordinal to a constant: 0 gives TI_OWNER and 5 gives TI_CAM_OFF, while 6,
            // negative codes or too-large codes such as 7 all end as TI_UNKNOWN.
            if(iconType < 0 || iconType >= cache.length)
                return TI_UNKNOWN;

            return cache[iconType];
        }
    }

    private final ArrayList<Integer> iconIds = new ArrayList<>();
    int maxW;
    int maxH;
    float cornerRadius;
    float[] corners;
    boolean withName = true;
    String titleTxt;
    int specificColor = 0;

    private final Context context;

    private BitmapCreator()
    {
        this.context = VCEngine.appInfo().getAppCtx();
    }

    /**
     * Only TI_UNKNOWN reaches the -1 result, and getIcon filters it out before asking.
     */
    private int getIconId(TitleIcons type)
    {
        switch (type)
        {
            case TI_OWNER:
                return R.drawable.ic_star_filled;
            case TI_MODERATOR:
                return R.drawable.ic_make_moderator;
            case TI_PINNED:
                return R.drawable.ic_status_pin;
            case TI_MIC_OFF:
                return R.drawable.ic_status_mic_off;
            case TI_SOUND_OFF:
                return R.drawable.ic_status_sound_off;
            case TI_CAM_OFF:
                return R.drawable.tv_cam_btn_off_icon;
            default:
                break;
        }
        return -1;
    }

    public Bitmap getIcon(int iconType, int sizeForBitmapPx)
    {
        TitleIcons type = TitleIcons.FromInt(iconType);
        // Unknown codes yield null instead of a bitmap, so callers must check the result.
        if(type == TitleIcons.TI_UNKNOWN) return null;
        int id = getIconId(type);
        Drawable drawable = ContextCompat.getDrawable(this.context, id);

        return getBitmapFromDrawable(drawable, sizeForBitmapPx, sizeForBitmapPx);
    }

    /**
     * Stretches the drawable over a new w by h ARGB bitmap and ignores its intrinsic size.
     */
    private static Bitmap getBitmapFromDrawable(Drawable drawable, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        Bitmap resultBitmap;
        // A BitmapDrawable that already holds a bitmap hands that bitmap back directly instead of
        // having it redrawn.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        // Drawables with no intrinsic size, such as plain colors, report -1, so a 1x1 bitmap is
        // drawn instead.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            resultBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
        } else {
            resultBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(resultBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return resultBitmap;
    }

    public static Bitmap createFilePreviewBitmap(String extension) {
        Context ctx = VCEngine.appInfo().getAppCtx();
        int bgColor = ctx.getColor(R.color.bg_file_item_preview_color);
        int size = MeasurementsHelper.dpToPx(40);
        int cornersValue = MeasurementsHelper.dpToPx(2);
        // Extensions that are empty or longer than four characters are shown as "?": "pdf" and
        // "docx" stay, but "jpeg2" becomes "?".
        String ext = extension.isEmpty() || extension.length() > 4 ? "?" : extension;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColor(bgColor);

        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        Path path = new Path();

        // All eight radii equal the 2dp value, so every corner of the tile is rounded the same.
        path.addRoundRect(rectF, new float[]{cornersValue,
                        cornersValue, cornersValue, cornersValue, cornersValue,
                        cornersValue, cornersValue, cornersValue},
                Path.Direction.CW);
        canvas.drawPath(path, paint);

        int iconSize = MeasurementsHelper.dpToPx(12);
        Drawable drawable = ContextCompat.getDrawable(ctx, R.drawable.ic_chat_item_file_out);
        Bitmap iconBitmap = getBitmapFromDrawable(drawable, iconSize, iconSize);
        int topOffset = MeasurementsHelper.dpToPx(5);

        // The tile is square, so its height also serves as its width: a 40dp tile with a 12dp icon
        // puts the icon 14dp from the left.
        float left = (bitmap.getHeight() - iconBitmap.getHeight()) / 2f; // center horizontally
        canvas.drawBitmap(iconBitmap, left, topOffset, null);

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ctx.getResources().getDimension(R.dimen.file_item_list_text_size));

        Rect bounds = new Rect();
        textPaint.getTextBounds(ext, 0, ext.length(), bounds);

        textPaint.setColor(ctx.getColor(R.color.BackgroundColor));
        // x centers the measured text width; y lifts the baseline above the bottom edge by the
        // text's measured height (descent plus ascent, since bounds.top is negative).
        canvas.drawText(ext, (size - bounds.right) / 2f, size - (bounds.bottom + Math.abs(bounds.top)), textPaint);

        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap image, int maxPx) {
        // Images within maxPx on both sides are returned unchanged; otherwise both sides take one
        // factor, e.g. 2560x1920 with maxPx 1280 gives scale 0.5 and 1280x960.
        if (image.getHeight() > maxPx || image.getWidth() > maxPx) {
            float scale = getScale(maxPx, image.getWidth(), image.getHeight());
            int w = (int) (image.getWidth() * scale);
            int h = (int) (image.getHeight() * scale);
            return AvatarHelper.ScaleBitmap(image, w, h, 4);
        } else {
            return image;
        }
    }

    /**
     * Ratio of the shorter side to maxPx, e.g. 600x800 with maxPx 300 gives 2.0, which is the
     * inverse direction of getScale.
     */
    public static float getScaleForMinSide(int maxPx, int width, int height) {
        int min = Math.min(width, height);
        return ((float) min / maxPx);
    }

    public static Bitmap getBitmapFromUri(Uri imageUri) {
        Bitmap image = null;
        InputStream in = null;
        // Returns null when the Uri can't be opened or the stream doesn't decode; only a missing
        // file is logged, and the finally block closes the stream in every case.
        try {
            in = VCEngine.appInfo().getAppCtx().getContentResolver().openInputStream(imageUri);
            image = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            AppLogger.w(TAG, e.getMessage());
        } finally {
            FileManager.closeStream(in);
        }

        return image;
    }

    public static Bitmap getBitmapFromPath(String bitmapPath) {
        // Returns null when the path doesn't decode to an image.
        return BitmapFactory.decodeFile(bitmapPath);
    }

    public static float getScale(int maxPx, int width, int height) {
        float scale = 0;
        boolean isHeightMore = height > width;

        // Divides maxPx by the longer side; with equal sides it uses width only when width exceeds
        // maxPx, otherwise scale stays 0, which scaleBitmap never sees because it calls this only
        // when a side exceeds maxPx.
        if (isHeightMore) {
            scale = (float) maxPx / (float) height;
        } else if (width > height || width > maxPx) {
            scale = (float) maxPx / (float) width;
        }
        return scale;
    }
}
