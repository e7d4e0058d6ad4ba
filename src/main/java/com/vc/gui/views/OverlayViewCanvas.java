/*
 * A transparent freehand-drawing layer. Each touch from down to up becomes one Path, and the brush
 * colour and size in effect at the down event are stored beside it. Two parallel lists hold the
 * strokes and their brush pairs index for index, and onDraw replays every stroke with its own
 * paint settings. The brush setters affect only strokes started afterwards, and clear empties both
 * lists together so they stay aligned.
 */
package com.vc.gui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.prilavel.media.R;
import com.vc.app.App;
import com.vc.gui.logic.OverlayViewCanvasBrushColorConfig;
import com.vc.gui.logic.OverlayViewCanvasBrushSizeConfig;
import com.vc.model.VCEngine;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class OverlayViewCanvas  extends View {

    /**
     * Entry i is the brush for pathList entry i, so both lists are always added to and cleared
     * together.
     */
    private final List<Pair<OverlayViewCanvasBrushColorConfig, OverlayViewCanvasBrushSizeConfig>> configList = new LinkedList<>();
    private final List<Path> pathList = new LinkedList<>();

    private Paint pathPaint;
    private OverlayViewCanvasBrushColorConfig colorConfig = OverlayViewCanvasBrushColorConfig.BRUSH_1;
    private OverlayViewCanvasBrushSizeConfig sizeConfig = OverlayViewCanvasBrushSizeConfig.BRUSH_2;

    /**
     * The stroke being drawn between down and up; it is null once up has ended the stroke.
     */
    private Path currentPath = null;
    public OverlayViewCanvas(Context context) {
        super(context);
        init();
    }

    public OverlayViewCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OverlayViewCanvas(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // The dark theme switches the starting brush colour to BRUSH_3 before that colour is
        // captured below.
        if (Objects.equals(App.getThemeHelper().getTheme(), "THEME_DARK")) {
            colorConfig = OverlayViewCanvasBrushColorConfig.BRUSH_3;
        }

        setBackgroundColor(ContextCompat.getColor(VCEngine.appInfo().getAppCtx(), R.color.full_transparent));
        pathPaint = new Paint();
        pathPaint.setColor(ContextCompat.getColor(this.getContext(), colorConfig.getColor()));
        pathPaint.setStrokeWidth(sizeConfig.getSize());


        // Seeds the lists with an empty path and its brush pair; the empty path draws nothing but
        // keeps the indices paired.
        configList.add(new Pair<>(colorConfig, sizeConfig));
        pathList.add(new Path());

        pathPaint.setAntiAlias(true);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < pathList.size(); ++i) {
            // The single shared Paint is reset to each stroke's stored colour and width before
            // that stroke is drawn, so earlier strokes keep their brush after a change.
            pathPaint.setColor(ContextCompat.getColor(this.getContext(), configList.get(i).first.getColor()));
            pathPaint.setStrokeWidth(configList.get(i).second.getSize());
            canvas.drawPath(pathList.get(i), pathPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so multi-finger actions fall to the default branch and only the
        // first finger draws.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                invalidate();

                currentPath = new Path();
                // Capturing the current brush here fixes the stroke's look at touch-down.
                configList.add(new Pair<>(colorConfig, sizeConfig));
                pathList.add(currentPath);
                currentPath.moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                invalidate();
                currentPath.lineTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                invalidate();
                // Ending the stroke only drops the reference; the path stays in pathList and keeps
                // being drawn.
                currentPath = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void clear() {
        pathList.clear();
        configList.clear();
        invalidate();
    }

    public OverlayViewCanvasBrushColorConfig getColorConfig() {
        return colorConfig;
    }

    public OverlayViewCanvasBrushSizeConfig getSizeConfig() {
        return sizeConfig;
    }

    /**
     * Takes effect at the next touch-down; strokes already drawn keep their captured brush.
     */
    public void setColorConfig(OverlayViewCanvasBrushColorConfig colorConfig) {
        this.colorConfig = colorConfig;
    }

    public void setSizeConfig(OverlayViewCanvasBrushSizeConfig sizeConfig) {
        this.sizeConfig = sizeConfig;
    }
}
