/*
 * A VideoView whose child drawing runs inside an offscreen layer the size of the view; the layer
 * is composited back when it is restored. init also prepares an anti-aliased paint in a chat
 * bubble colour with DST_IN transfer mode, which, when drawn, keeps the existing pixels only where
 * the paint is opaque.
 */
package com.vc.gui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.prilavel.media.R;
import com.vc.model.VCEngine;

public class ChatVideoView extends VideoView {

    private Paint paint;
    private Path mask;

    public ChatVideoView(Context context) {
        super(context);
        init();
    }

    public ChatVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(
                ContextCompat.getColor(
                        VCEngine.appInfo().getAppCtx(),
                        R.color.ChatCloudMeLight
                )
        );
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The layer bounds are the current view size. A null paint means the layer is composited
        // back unchanged when restored.
        int saveCount = canvas.saveLayer(
                new RectF(
                        0,
                        0,
                        getWidth(),
                        getHeight()
                ),
                null
        );
        super.dispatchDraw(canvas);
        // Restores to the saved count, so any saves made during child drawing are popped as well.
        canvas.restoreToCount(saveCount);
    }
}
