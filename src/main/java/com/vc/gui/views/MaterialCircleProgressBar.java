package com.vc.gui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.prilavel.media.R;

/**
 * Round progress view: a filled circle, a rim, two contour rings and a bar arc. Progress is in
 * degrees, and in spin mode a fixed-length arc rotates.
 */
public class MaterialCircleProgressBar extends View {
	
	//Defines the length of the bar for the view
	private int mBarLength = 60;
	//Defines the width of the bar for the view
	private int mBarWidth = 20;
	
    //Defines the value to indicates width of lines of the Counter-Bounds that were drawing
    //from the inner and outer side
    private float mCounterSize = 0;
	//Defines the width of the rim
	private int mRimWidth = 20;
	
	//Defines the layout width
	private int mLayoutWidth = 0;
	//Defines the layout heigth
	private int mLayoutHeigth = 0;
	
	//Defines the radius of the full circle
	private int mFullRadius = 30;
	//Defines the radius of the circle that was draw in bounds
	private int mCurcleRadius = 80;
	
	//Defines the current progress in degrees
	private int mProgress = 0;
	
	//Defines if the progress bar is spinning or not
	private boolean mIsSpinning = false;
	
	//Defines padding for layout for top, bottom, left and right
	private int paddingTop = 5;
	private int paddingBottom = 5;
	private int paddingLeft = 5;
	private int paddingRight = 5;
	
	//Defines RectangleType Bounds of the view inside the paddings
	private RectF rectBounds = new RectF();
	//Defines RectangleType Bounds for the circle that were drawing around
	private RectF circleBounds = new RectF();
    //Defines RectangleType Bounds for the external Contour (or, Counter-Bound) that were drawing around
    private RectF outerContour = new RectF();
    //Defines RectangleType Bounds for the internal Contour (or, Counter-Bound) that were drawing around
    private RectF innerContour = new RectF();
	
    //Defines Round Canvas type objects to draw in canvas
	private final Paint mBarPaint = new Paint();
	private final Paint mCirclePaint = new Paint();
	private final Paint mRimPaint = new Paint();
	private final Paint mContourPaint = new Paint();

	//Defines speed of the bar while spinning
	private int mSpinSpeed = 2;
	//Defines delay that delay for the spin process
	private int mDelayMillis = 0;
	
	//Defines bar color
	private int mBarColor = 0xAA000000;
	//Defines Counter (or, Contour) bound color
	private int mContourColor = 0xFFFFFFFF;
	//Defines circle filler color
	private int mCircleColor = 0x00000000;
	//Defines rim bound color
	private int mRimColor = 0xFFFFFFFF;
	
	/**
	 * Only inflation from XML is supported, since attributes are always parsed.
	 */
	public MaterialCircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MaterialCircleProgressBar);

        parseAttributes(a);
        
    }

	//Gets count values of bar parameters and their view params, that was set in layout xml
    private void parseAttributes(TypedArray a) {
        // Dimensions are truncated to whole pixels.
        mBarLength = (int) a.getDimension(R.styleable.MaterialCircleProgressBar_barMLength, mBarLength);
        mBarWidth = (int) a.getDimension(R.styleable.MaterialCircleProgressBar_barMWidth, mBarWidth);
        mSpinSpeed = a.getInteger(R.styleable.MaterialCircleProgressBar_spinSpeed, mSpinSpeed);
    	mRimWidth = (int) a.getDimension(R.styleable.MaterialCircleProgressBar_rimWidth, mRimWidth);
        mDelayMillis = a.getInteger(R.styleable.MaterialCircleProgressBar_delayMillis, mDelayMillis);
      
    	// Negative delays read from XML become 0, which redraws on the next frame.
    	if(mDelayMillis < 0){
        	mDelayMillis = 0;
        }

        mBarColor = a.getColor(R.styleable.MaterialCircleProgressBar_barColor, mBarColor);
        mRimColor = a.getColor(R.styleable.MaterialCircleProgressBar_rimColor, mRimColor);
        mCircleColor = a.getColor(R.styleable.MaterialCircleProgressBar_circleColor, mCircleColor);
        mContourColor = a.getColor(R.styleable.MaterialCircleProgressBar_contourColor, mContourColor);
        mCounterSize = a.getDimension(R.styleable.MaterialCircleProgressBar_contourSize, mCounterSize);

        // The TypedArray must not be used after recycle.
        a.recycle();
    }
    
 
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	 
    	int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
    	  
        // Forces a square. For example, 200x120 with 10 px padding per side gives
        // min(180,100)=100, so the view becomes 120x120.
        int chosenDimension = Math.min(measuredWidth - getPaddingRight() - getPaddingLeft(), measuredHeight - getPaddingBottom() - getPaddingTop());
    	  
        setMeasuredDimension(chosenDimension + getPaddingLeft() + getPaddingRight(), chosenDimension + getPaddingBottom() + getPaddingTop());
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mLayoutHeigth = h;
        mLayoutWidth = w;
        setupBounds();
        // Paints are only rebuilt here, so color and width setters show up after the next size
        // change.
        setupPaints();
        invalidate();
    }
    
	/**
	 * Set the rec and circle bounds
	 */
	private void setupBounds() {
		
		// Centers a square in the view by splitting the spare space. For example, 200x120 gives
		// gapWidth 80, which adds 40 to each side.
		int diameter = Math.min(mLayoutWidth, mLayoutHeigth);
		int gapWidth = mLayoutWidth - diameter;
		int gapHeigth = mLayoutHeigth - diameter;

		paddingTop = getPaddingTop() + gapHeigth / 2;
		paddingBottom = getPaddingBottom() + gapHeigth / 2;
		paddingLeft = getPaddingLeft() + gapWidth / 2;
		paddingRight = getPaddingRight() + gapWidth / 2;

		int width = getWidth();
		int height = getHeight();
		
		rectBounds = new RectF(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);
		// Inset by the bar width so the bar stroke, centered on the path, stays inside rectBounds.
		circleBounds = new RectF(paddingLeft + mBarWidth, paddingTop + mBarWidth, width - paddingRight - mBarWidth, height - paddingBottom - mBarWidth);
        // The contours sit on each side of the rim, offset by half the rim plus half the contour
        // width. For example, rim 20 and contour 4 give an offset of 12.
        innerContour = new RectF(circleBounds.left + mRimWidth / 2.0f + mCounterSize / 2.0f, circleBounds.top + mRimWidth / 2.0f + mCounterSize / 2.0f, circleBounds.right - mRimWidth / 2.0f - mCounterSize / 2.0f, circleBounds.bottom - mRimWidth / 2.0f - mCounterSize / 2.0f);
        outerContour = new RectF(circleBounds.left - mRimWidth / 2.0f - mCounterSize / 2.0f, circleBounds.top - mRimWidth / 2.0f - mCounterSize / 2.0f, circleBounds.right + mRimWidth / 2.0f + mCounterSize / 2.0f, circleBounds.bottom + mRimWidth / 2.0f + mCounterSize / 2.0f);
		
		// These radii are only stored for the getters, and drawing does not use them.
		mFullRadius = (width - paddingRight - mBarWidth) / 2;
		mCurcleRadius = mFullRadius - mBarWidth + 1;
	}

	/**
	 * Set the properties of the paints we're using to
	 * draw the progress wheel
	 */
	private void setupPaints() {
		mBarPaint.setColor(mBarColor);
		mBarPaint.setAntiAlias(true);
		mBarPaint.setStyle(Paint.Style.STROKE);
		mBarPaint.setStrokeWidth(mBarWidth);

		mRimPaint.setColor(mRimColor);
		mRimPaint.setAntiAlias(true);
		mRimPaint.setStyle(Paint.Style.STROKE);
		mRimPaint.setStrokeWidth(mRimWidth);
		
		mCirclePaint.setColor(mCircleColor);
		mCirclePaint.setAntiAlias(true);
		mCirclePaint.setStyle(Paint.Style.FILL);
		
		mContourPaint.setColor(mContourColor);
		mContourPaint.setAntiAlias(true);
		mContourPaint.setStyle(Paint.Style.STROKE);
		mContourPaint.setStrokeWidth(mCounterSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Draw the inner circle
		canvas.drawArc(circleBounds, 360, 360, false, mCirclePaint);

		// Draw the rim
		canvas.drawArc(circleBounds, 360, 360, false, mRimPaint);

        // Draw the contours
        canvas.drawArc(outerContour, 360, 360, false, mContourPaint);
        canvas.drawArc(innerContour, 360, 360, false, mContourPaint);
		
		//Draw the spinning progres bar
		if(mIsSpinning){
			// In spin mode, mProgress is the arc's start angle, counted from the top because -90
			// points at 12 o'clock.
			canvas.drawArc(circleBounds, mProgress - 90, mBarLength, false, mBarPaint);
		} else{
			// Otherwise the bar sweeps mProgress degrees clockwise from the top.
			canvas.drawArc(circleBounds, -90, mProgress, false, mBarPaint);
		}

		if(mIsSpinning){
			// Each spin frame schedules the next one, so spinning continues until stopSpinning or
			// setProgress.
			scheduleRedraw();
		}
	}
    
	private void scheduleRedraw(){
		mProgress += mSpinSpeed;
		// With speed 2 the value reaches 360, then 362 resets it to 0.
		if(mProgress > 360){
			mProgress = 0;
		}
		
		postInvalidateDelayed(mDelayMillis);
	}
	
	/**
	 * Reset the count (in increment mode)
	 */
	public void resetCount(){
		mProgress = 0;
		invalidate();
	}
	
	/**
	 * Turn off spin mode
	 */
	public void stopSpinning(){
		mIsSpinning = false;
		mProgress = 0;
		postInvalidate();
	}
	
	/**
	 * Puts the view on spin mode
	 */
	public void spin(){
		mIsSpinning = true;
		postInvalidate();
	}
	
	/**
	 * Increment the progress by 1 (of 360)
	 */
	public void incrementProgress() {
		mIsSpinning = false;
		mProgress++;
		// 361 wraps to 0, so the value stays within 0..360.
		if(mProgress > 360) {
			mProgress = 0;
		}
		postInvalidate();
	}
	
	/**
	 * Set the progress to a specific value
	 */
	public void setProgress(int increment) {
		mIsSpinning = false;
		// Taken as degrees as given, with no range check.
		mProgress = increment;
		postInvalidate();
	}
	
	public int getBarColor() {
		return mBarColor;
	}

	public int getBarLength() {
		return mBarLength;
	}

	public int getBarWidth() {
		return mBarWidth;
	}

	public int getCircleColor() {
		return mCircleColor;
	}

	public int getContourColor() {
		return mContourColor;
	}

	public float getCounterSize() {
		return mCounterSize;
	}

	public int getCurcleRadius() {
		return mCurcleRadius;
	}

	public int getDelayMillis() {
		return mDelayMillis;
	}

	public int getRimColor() {
		return mRimColor;
	}

	public int getRimWidth() {
		return mRimWidth;
	}

	public int getSpinSpeed() {
		return mSpinSpeed;
	}

	public boolean isSpinning() {
		return mIsSpinning;
	}

	public void setBarColor(int mBarColor) {
		this.mBarColor = mBarColor;
	}

	public void setBarLength(int mBarLength) {
		this.mBarLength = mBarLength;
	}

	public void setBarWidth(int mBarWidth) {
		this.mBarWidth = mBarWidth;
	}

	public void setCircleColor(int mCircleColor) {
		this.mCircleColor = mCircleColor;
	}

	public void setContourColor(int mContourColor) {
		this.mContourColor = mContourColor;
	}

	public void setCounterSize(float mCounterSize) {
		this.mCounterSize = mCounterSize;
	}

	public void setCurcleRadius(int mCurcleRadius) {
		this.mCurcleRadius = mCurcleRadius;
	}

	public void setDelayMillis(int mDelayMillis) {
		this.mDelayMillis = mDelayMillis;
	}

	public void setRimColor(int mRimColor) {
		this.mRimColor = mRimColor;
	}

	public void setRimWidth(int mRimWidth) {
		this.mRimWidth = mRimWidth;
	}

	public void setSpinSpeed(int mSpinSpeed) {
		this.mSpinSpeed = mSpinSpeed;
	}

	public void setSpinning(boolean mSpinining) {
		this.mIsSpinning = mSpinining;
	}

}
