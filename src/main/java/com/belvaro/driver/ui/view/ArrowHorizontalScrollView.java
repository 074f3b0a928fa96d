/*
 * Horizontal scroll view that draws optional left and right arrow bitmaps at its edges. The arrows
 * appear only while content extends past that side. The arrows come from two styleable attributes,
 * and the padding is widened so content does not sit under them. A 1-pixel fading edge is switched
 * on so the fading-edge strengths can tell onDraw when an arrow is needed.
 */
package com.belvaro.driver.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.belvaro.driver.R;

public class ArrowHorizontalScrollView extends HorizontalScrollView {

	public Bitmap leftArrowBitmap ;
	public Bitmap rightArrowBitmap ;
	public Paint mPaint = new Paint();
	
	public ArrowHorizontalScrollView(Context context, AttributeSet attrs, int defStyle)  {
		super(context, attrs, defStyle);
		loadRes(context, attrs) ; 
	}

	public ArrowHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadRes(context , attrs) ; 
	}

	/**
	 * This constructor skips loadRes, so no arrows are loaded and the fading-edge setting is left
	 * unchanged.
	 */
	public ArrowHorizontalScrollView(Context context) {
		super(context);
	}
	
	
	/** 加载箭头图片资源 */
	private void loadRes(Context context , AttributeSet attrs){ 
		TypedArray a = context.obtainStyledAttributes(attrs , R.styleable.ArrowHorizontalScrollView ) ; 
		// The value -99 is the "attribute not set" sentinel. Indexes 0 and 1 are the left and
		// right arrow resources within the ArrowHorizontalScrollView styleable.
		int leftResId = a.getResourceId(0 , -99) ; 
		int rightResId = a.getResourceId(1, -99) ; 
		if ( leftResId!=-99) {
			leftArrowBitmap = BitmapFactory.decodeResource(getResources(), leftResId) ;
			// 设置一下padding
			setPadding(leftArrowBitmap.getWidth()-1, 
					getPaddingTop(), 
					getPaddingRight(), 
					getPaddingBottom());
		}
		
		if ( rightResId!=-99) {
			rightArrowBitmap = BitmapFactory.decodeResource(getResources(), rightResId) ; 
			setPadding(getPaddingLeft(), 
					getPaddingTop(), 
					rightArrowBitmap.getWidth() - 1 ,
					getPaddingBottom());
		}
		
		a.recycle() ; 
		
		// Without a fading edge the strength getters used in onDraw would never report content
		// off-screen.
		if ( ! isHorizontalFadingEdgeEnabled() ) {
			setHorizontalFadingEdgeEnabled(true) ; 
			setFadingEdgeLength(1) ; 
		}
		
	}
	
	

	@Override
	public void onDraw(Canvas canvas) {
		mPaint.setColor(0xFF8BBF1E);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		// Drawing at scrollX keeps the arrows fixed on screen while the content scrolls
		// underneath.
		int scroll = getScrollX(); 
		int height = getHeight() ; 
		
		
		// A nonzero strength means there is more content to the left, so the left arrow is drawn.
		// The arrow is centred vertically: with a height of 100 and an arrow 40 px tall, it is
		// drawn at y = 30.
		if ( getLeftFadingEdgeStrength() != 0 ) {
			if ( leftArrowBitmap != null )
				canvas.drawBitmap(leftArrowBitmap, 
						scroll + 1 , 
						(height-leftArrowBitmap.getHeight())/2 ,
						mPaint); 
		}
		
		if ( getRightFadingEdgeStrength() != 0 ) {
			if ( rightArrowBitmap != null ) {
				int width = getWidth() ; 
				// The x position puts the arrow at the view's right edge, shifted by the same 1 px
				// as the left arrow.
				canvas.drawBitmap(rightArrowBitmap, 
						scroll + 1 + width - rightArrowBitmap.getWidth() , 
						(height-rightArrowBitmap.getHeight())/2 ,
						mPaint ); 
			}
		}
		
		super.onDraw(canvas);
		
	}
	
	
	
}
