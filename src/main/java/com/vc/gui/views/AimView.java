/*
 * Custom view that draws a target bitmap centred on a point given at construction.
 */
package com.vc.gui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.prilavel.media.R;

@SuppressLint("ViewConstructor")
public class AimView extends View {
    private Bitmap aimBmp;
    private final Paint paint;
    private int centerX;
    private int centerY;

    public AimView(Context ctx) {
        super(ctx);
        aimBmp = BitmapFactory.decodeResource(getResources(), R.drawable.target);
        paint = new Paint();
    }

    /**
     * The one-argument constructor leaves the centre at (0,0) and the paint without anti-aliasing.
     * This one smooths the bitmap and stores the centre in view coordinates.
     */
    public AimView(Context ctx, int xCenter, int yCenter) {
        super(ctx);

        aimBmp = BitmapFactory.decodeResource(getResources(), R.drawable.target);

        paint = new Paint();
        paint.setAntiAlias(true);

        centerX = xCenter;
        centerY = yCenter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both constructors load aimBmp, and drawing reads it.
        int aimImgWidth = aimBmp.getWidth();
        int aimImgHeight = aimBmp.getHeight();

        // Example: a 64x64 bitmap centred at (200,300) is drawn with its top-left corner at
        // (168,268).
        int left = centerX - aimImgWidth / 2;
        int top = centerY - aimImgHeight / 2;

        canvas.drawBitmap(aimBmp, left, top, paint);
    }
}
