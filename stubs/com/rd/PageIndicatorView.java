// Stand-in for PageIndicatorView's com.rd.PageIndicatorView (library not served here).
// Its XML attribute app:piv_viewPager is declared in src/main/res/values/stubs_attrs.xml.
package com.rd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torsavik.app.R;

/**
 * A row of count dots, the current page's dot filled white with a grey ring and the others grey.
 * With app:piv_viewPager it follows that ViewPager's page.
 */
public class PageIndicatorView extends View {

    private int mCount;
    private int mSelection;
    private int mViewPagerId = View.NO_ID;
    private ViewPager mViewPager;
    /**
     * Only page selection is followed, so the filled dot jumps once a page is chosen; the library
     * also animates the dot during a swipe, which this stub never does.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mSelection = position;
            invalidate();
        }
    };

    private final float mRadius;
    private final float mSpacing;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mSpacing = 8 * density;
        // Only app:piv_viewPager is read; the library's count, radius, padding and colour
        // attributes are ignored here, so the dots stay 4dp in radius and 8dp apart.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView);
            mViewPagerId = a.getResourceId(R.styleable.PageIndicatorView_piv_viewPager, View.NO_ID);
            a.recycle();
        }
    }

    public void setCount(int count) {
        mCount = count;
        if (mSelection >= count) {
            mSelection = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mViewPagerId != View.NO_ID && mViewPager == null) {
            View view = getRootView().findViewById(mViewPagerId);
            if (view instanceof ViewPager) {
                mViewPager = (ViewPager) view;
                mViewPager.addOnPageChangeListener(mPageListener);
                mSelection = mViewPager.getCurrentItem();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
            mViewPager = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowWidth = mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpacing;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + mRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(i == mSelection ? Color.WHITE : Color.argb(160, 160, 160, 160));
            canvas.drawCircle(x, y, mRadius, mPaint);
            if (i == mSelection) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mRadius / 4);
                mPaint.setColor(Color.GRAY);
                canvas.drawCircle(x, y, mRadius, mPaint);
            }
            x += 2 * mRadius + mSpacing;
        }
    }
}
