/*
 * Draws an ImageView's drawable clipped to a circle or a rounded rectangle, with an optional
 * coloured border ring around it. onDraw scales the drawable into an offscreen bitmap inset by the
 * border width on each side, then applies a white mask shape to it with DST_IN. It draws the
 * border stroke on the view canvas and then the masked bitmap over it. The mask is cached in
 * mMaskBitmap and dropped by invalidate(), so the next draw rebuilds it at the current size and
 * type. TYPE_DEFAULT bypasses all of this and draws like a plain ImageView.
 */
package com.drasadex.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.drasadex.app.R;

import java.lang.ref.WeakReference;

public class RoundImageViewByXfermode extends AppCompatImageView {

    /**
     * Cached white shape, the same size as the inset image bitmap, used as the DST_IN mask.
     */
    private Bitmap mMaskBitmap;
    private WeakReference<Bitmap> mWeakBitmap;
    private Paint mPaint;
    private Xfermode mXfermode;
    /**
     * Reused for each draw and pointed at that draw's new bitmap.
     */
    private Canvas drawCanvas;

    //图片类型
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;
    public static final int TYPE_SQUARE = 2;
    public static final int TYPE_DEFAULT = -1;


    //默认
    private int type;

    /**
     * Colour of the border ring, transparent by default.
     */
    private int driverColor;

    /**
     * Border width in pixels: it is both the stroke width and the inset of the image on every
     * side.
     */
    private int mDriverRadius;

    /**
     * Corner radius in pixels for TYPE_ROUND and TYPE_SQUARE.
     */
    private int mBorderRadius;

    /**
     * Default corner radius, in dp.
     */
    private static final int BODER_RADIUS_DEFAULT = 10;


    /**
     * Reads type, border colour, border width and corner radius from XML; the defaults are circle,
     * transparent, 0 and 10dp. Without attributes, type keeps its int default of 0, which is also
     * TYPE_CIRCLE.
     */
    public RoundImageViewByXfermode(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // DST_IN keeps the drawn image only where the mask is opaque, which produces the clipped
        // shape.
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageViewByXfermode);
            driverColor = a.getColor(R.styleable.RoundImageViewByXfermode_driverColor, Color.TRANSPARENT);
            type = a.getInt(R.styleable.RoundImageViewByXfermode_type, TYPE_CIRCLE);
            mDriverRadius = a.getDimensionPixelSize(R.styleable.RoundImageViewByXfermode_driverRadius, 0);
            mBorderRadius = a.getDimensionPixelSize(
                    R.styleable.RoundImageViewByXfermode_borderRadius,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BODER_RADIUS_DEFAULT,
                            getResources().getDisplayMetrics()));
            a.recycle();
        } else {
            mBorderRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BODER_RADIUS_DEFAULT,
                    getResources().getDisplayMetrics());

        }
        // With a transparent background set, getBackground() is non-null, so onDraw skips its
        // white fill.
        if (getBackground() == null) {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 获得圆角的弧度
     */
    public float getmBorderRadius() {
        return mBorderRadius;
    }

    /**
     * 设置圆角的弧度(in pixels)
     */
    public void setmBorderRadius(int borderRadius) {
        this.mBorderRadius = borderRadius;
    }

    public float getMdriverRadius() {
        return mDriverRadius;
    }

    public int getDriverColor() {
        return driverColor;
    }

    /**
     * A value of -1 leaves the border transparent.
     */
    public void setDriverColor(int driverColor) {
        this.driverColor = Color.TRANSPARENT;
        if (driverColor != -1) {
            this.driverColor = driverColor;
        }
    }

    /**
     * Resolves a colour resource; an id of -1 leaves the border transparent.
     */
    public void setDriverColorResId(int driverColorResId) {
        this.driverColor = Color.TRANSPARENT;
        if (driverColorResId != -1) {
            this.driverColor = getResources().getColor(driverColorResId);
        }
    }

    /**
     * 设置边界大小(in pixels)
     */
    public void setMdriverRadius(float driverRadius) {
        // The fraction is truncated, so 5.7f becomes 5px.
        this.mDriverRadius = (int) driverRadius;
        postInvalidate();
    }

    /**
     * 设置边界大小(in dp)
     */
    public void setMdriverRadiusDp(int driverRadius) {
        this.mDriverRadius = (int) dp2px(driverRadius);
        postInvalidate();
    }

    /**
     * 转换dp到px
     */
    public float dp2px(float dpVal) {
        // Adds 0.5 so that a later int cast rounds: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0,
        // which becomes 5px.
        return (dpVal * getResources().getDisplayMetrics().density) + 0.5f;
    }

    public RoundImageViewByXfermode(Context context) {
        this(context, null);
    }

    public RoundImageViewByXfermode(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 重写确定图片大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Circle and square views take their measured width as their height too, which makes them
        // square.
        if (type == TYPE_CIRCLE) {
            int size = getMeasuredWidth();
            setMeasuredDimension(size, size);
        } else if (type == TYPE_SQUARE) {
            int size = getMeasuredWidth();
            setMeasuredDimension(size, size);
        } else {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    /**
     * 重写invalidate方法
     */
    @Override
    public void invalidate() {
        // Drops the cached mask so that the next onDraw builds it again at the current size and
        // type.
        mWeakBitmap = null;
        if (mMaskBitmap != null) {
            mMaskBitmap.recycle();
            mMaskBitmap = null;
        }
        super.invalidate();
    }

    /**
     * 绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // TYPE_DEFAULT draws the drawable as a normal ImageView, without clipping or a border.
        if (type == TYPE_DEFAULT) {
            super.onDraw(canvas);
            return;
        }
        try {
            if (getBackground() == null) {
                canvas.drawColor(Color.WHITE);
            }
            Drawable drawable = getDrawable();

            // The scale is based on the drawable's own size, not the view's size.
            int drawableWidth = getWidth();
            int drawableHeight = getHeight();
            if (drawable != null) {
                drawableWidth = drawable.getIntrinsicWidth();
                drawableHeight = drawable.getIntrinsicHeight();
            }
            if (drawable == null) {
                return;
            }
            Bitmap bitmap;
            try {
                // The image is drawn into a bitmap inset by the border on each side; if ARGB_8888
                // runs out of memory, it tries again with the smaller ARGB_4444.
                bitmap = Bitmap.createBitmap(getWidth() - mDriverRadius * 2, getHeight() - mDriverRadius * 2,
                        Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                bitmap = Bitmap.createBitmap(getWidth() - mDriverRadius * 2, getHeight() - mDriverRadius * 2,
                        Bitmap.Config.ARGB_4444);
            }
            if (drawCanvas == null) {
                drawCanvas = new Canvas();
            }
            drawCanvas.setBitmap(bitmap);
            float radio;
            // TYPE_ROUND scales so the drawable covers the whole view. The other types scale the
            // drawable's shorter side to the inset width: for a 100px view, a 5px border and a
            // 200x100 drawable, radio is 90/100 = 0.9.
            if (type == TYPE_ROUND) {
                radio = Math.max(getWidth() * 1F / drawableWidth, getHeight() * 1F / drawableHeight);
            } else {
                radio = (getWidth() - mDriverRadius * 2) * 1F / Math.min(drawableWidth, drawableHeight);
            }

            // Centre-crops a non-square drawable. In the example above, width = 90 and left =
            // (100-200)*0.9/2 = -45, giving bounds (-45, 0, 135, 90): a 180px image centred on the
            // 90px bitmap.
            if (type != TYPE_ROUND && drawableWidth != drawableHeight) {
                if (drawableWidth > drawableHeight) {
                    int width = (int) (drawableHeight * radio);
                    int left = (int) ((drawableHeight - drawableWidth) * radio / 2);
                    drawable.setBounds(left, 0, width - left, width);
                } else {
                    int height = (int) (drawableWidth * radio);
                    int top = (int) ((-drawableHeight + drawableWidth) * radio / 2);
                    drawable.setBounds(0, top, height, height - top);
                }
            } else if (type == TYPE_ROUND) {
                // The overflow on the longer axis is split evenly. A 100x50 view with a 200x200
                // drawable gives radio 0.5 and overflow 100-50 = 50, so the bounds are (0, -25,
                // 100, 75).
                if (drawableHeight * radio - getHeight() > 0) {
                    drawable.setBounds(0, (int) (-(drawableHeight * radio - getHeight()) / 2), (int) (drawableWidth
                            * radio), (int) (drawableHeight * radio - (drawableHeight * radio - getHeight()) / 2));
                } else {
                    drawable.setBounds((int) (-(drawableWidth * radio - getWidth()) / 2), 0,
                            (int) (drawableWidth * radio - (drawableWidth * radio - getWidth()) / 2),
                            (int) (drawableHeight * radio));
                }
            } else {
                // A square drawable is scaled to fill the inset bitmap exactly.
                drawable.setBounds(0, 0, (int) (drawableWidth * radio), (int) (drawableHeight * radio));
            }

            drawable.draw(drawCanvas);

            // The mask is built only when there is none cached or it has been recycled.
            if (mMaskBitmap == null || mMaskBitmap.isRecycled()) {
                mMaskBitmap = getBitmap();
            }
            // 绘制边界
            drawBitmapDriver(canvas);

            // The border has already been drawn on the view canvas, so the image drawn next at
            // offset (d, d) sits inside the ring.
            mPaint.reset();
            mPaint.setFilterBitmap(false);
            // Filtering is turned off while the mask is composited over the image bitmap.
            mPaint.setXfermode(mXfermode);
            // 绘制你要裁剪的图片
            drawCanvas.drawBitmap(mMaskBitmap, 0, 0, mPaint);
            // The xfermode is cleared so that the masked bitmap is drawn normally onto the view
            // canvas.
            mPaint.setXfermode(null);
            // 在源图片的矩形区域内绘制bitmap
            canvas.drawBitmap(bitmap, mDriverRadius, mDriverRadius, mPaint);
            mWeakBitmap = new WeakReference<Bitmap>(bitmap);
        } catch (OutOfMemoryError | Exception e) {
            return;
        }
    }

    /**
     * 绘制边界
     */
    private void drawBitmapDriver(Canvas canvas) {
        // The stroke is centred on a rectangle inset by half the width, so its outer edge meets
        // the view edge: with d = 4 and a 100px width, the rectangle runs from 2 to 98 and the
        // stroke covers 0–4 and 96–100.
        if (mDriverRadius > 0) {
            mPaint.reset();
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setAntiAlias(true);
            mPaint.setColor(driverColor);// 设置画笔颜色
            int width = getWidth();
            int height = getHeight();
            if (type == TYPE_ROUND || type == TYPE_SQUARE) {
                mPaint.setStrokeWidth(mDriverRadius); // 设置圆环的宽度
                RectF roundRect = new RectF(mDriverRadius / 2.0F, mDriverRadius / 2.0F, width - mDriverRadius / 2.0F, height
                        - mDriverRadius / 2.0F);
                canvas.drawRoundRect(roundRect, mBorderRadius, mBorderRadius, mPaint);
            } else {
                // Both centre coordinates use the width, which relies on onMeasure making circle
                // views square.
                mPaint.setStrokeWidth(mDriverRadius); // 设置圆环的宽度
                // The ring is d wide, centred at radius w/2 - d/2, so it spans from the image's edge
                // at w/2 - d to the view edge.
                canvas.drawCircle(width / 2.0F, width / 2.0F, width / 2.0F - mDriverRadius / 2.0F, mPaint); // 画出圆环
            }
        }
    }

    /**
     * 转换图形
     */
    public Bitmap getBitmap() {
        // The mask is an opaque white shape, the same size as the inset image bitmap. The circle's
        // radius is half the width, so its diameter spans the full bitmap width. Returns null if
        // the bitmap cannot be allocated.
        try {
            int width = getWidth() - mDriverRadius * 2;
            int height = getHeight() - mDriverRadius * 2;
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(android.graphics.Color.WHITE);
            if (type == TYPE_ROUND || type == TYPE_SQUARE) {
                RectF rectF = new RectF(0, 0, width, height);
                canvas.drawRoundRect(rectF, mBorderRadius, mBorderRadius, mPaint);
            } else {
                canvas.drawCircle(width / 2.0F, height / 2.0F, width / 2.0F, mPaint); // 画出圆环
            }
            return output;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * 设置显示类型
     */
    public void setType(int type) {
        // Changes the shape and schedules a redraw.
        this.type = type;
        postInvalidate();
    }


}
