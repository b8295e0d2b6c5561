/*
 * Draws a vertical route-progress bar made of a shadowed rounded outline, a coloured strip inside
 * it, a passed-colour rectangle that grows upward with progress, and a car icon that rises with
 * it. onLayout derives all geometry from the view size and two paddings, allocates the outline and
 * strip bitmaps, and draws the outline once. onDraw rebuilds the strip only when colorBlockValid
 * is false, then composites the layers in order. setCarPosition turns a 0..1 percent into car and
 * rectangle offsets, and both layout and updateCarPercent go through it. Night mode swaps colours
 * and marks the strip stale; destroy recycles the bitmaps and clears the paint.
 */
package com.peltelin.driver.gsui.orderflow.common.component.map.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.peltelin.driver.R;

public class MapRoadConditionsView extends View implements RoadConditionsView {

    private static final String LOG_TAG = "lcyMRCView";

    private boolean isNight = false;

    private int viewWidth;
    private int viewHeight;

    private int shadowDayColor, shadowNightColor, shadowColor;
    private int edgeDayColor, edgeNightColor, edgeColor;
    private int passedDayColor, passedNightColor, passedColor;

    /**
     * These are the floor and ceiling of the same dimension in pixels, and their sum is the inset
     * used for the strip and bitmap sizes. For example, a 10.4px dimension gives 10 and 11, so the
     * padding is 21.
     */
    private int paddingFloor;
    private int paddingCeil;

    private Paint paint;

    private Bitmap outRectBitmap;
    private Canvas outRectCanvas;
    private RectF viewRect;
    private RectF passedRect;
    private RectF edgeRect;
    private RectF innerRect;
    private float rxOuter;
    private float rxInner;

    /**
     * Five colours in fixed order; drawColorBlocks fills the strip's upper part with index 1.
     */
    private int[] blockColors;
    private Bitmap colorBlocksBitmap;
    private Canvas colorBlocksCanvas;
    /**
     * Offset at which the strip bitmap is drawn on the view canvas.
     */
    private float colorBlocksX;
    private float colorBlocksY;
    private RectF colorBlockRect;
    private float colorBlockTop;
    /**
     * colorBlockRect.top at 0% progress; setCarPosition subtracts the travel from it.
     */
    private float colorBlockBaseTop;

    private float carLeft;
    private float carTop;
    /**
     * Last clamped progress, reapplied after layout and height changes.
     */
    private float percent;
    private float carPositionBegin;
    private float carTravelRange;
    private Bitmap carStrongBitmap;
    private Bitmap carWeakBitmap;

    /**
     * viewSizeValid gates all drawing; colorBlockValid tells onDraw whether the strip bitmap must
     * be redrawn first.
     */
    private boolean viewSizeValid;
    private boolean colorBlockValid;

    private boolean destroyed = false;

    public MapRoadConditionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    public MapRoadConditionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapRoadConditionsView(Context context) {
        this(context, null);
    }

    private void initResources() {
        logDebug("init()");
        paint = new Paint();

        paddingFloor = (int) Math.floor(getResources().getDimension(R.dimen._10));
        paddingCeil = (int) Math.ceil(getResources().getDimension(R.dimen._10));

        blockColors = new int[]{
                getResources().getColor(R.color.road_contitions_unknow),
                getResources().getColor(R.color.road_contitions_fast),
                getResources().getColor(R.color.road_contitions_slow),
                getResources().getColor(R.color.road_contitions_jam),
                getResources().getColor(R.color.road_contitions_jamer)};
        passedDayColor = getResources().getColor(R.color.road_contitions_passed_day);
        passedNightColor = getResources().getColor(R.color.road_contitions_passed_night);
        passedColor = passedDayColor;
        edgeDayColor = getResources().getColor(R.color.road_contitions_edge_day);
        edgeNightColor = getResources().getColor(R.color.road_contitions_edge_night);
        edgeColor = edgeDayColor;
        shadowDayColor = getResources().getColor(R.color.road_contitions_shadow_day);
        shadowNightColor = getResources().getColor(R.color.road_contitions_shadow_night);
        shadowColor = shadowDayColor;
        carStrongBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.road_contitions_car_strong);
        carWeakBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.road_contitions_car_weak);
        viewRect = new RectF();
        passedRect = new RectF();
        edgeRect = new RectF();
        innerRect = new RectF();
        colorBlockRect = new RectF();

        setOnTouchListener(new MapRoadConditionsTouchListener(this));
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = right - left;
        viewHeight = bottom - top;

        // Geometry and bitmaps are rebuilt only when the bounds change; a same-size layout keeps
        // them.
        if (changed) {

            // A view too small to hold the padding leaves viewSizeValid false, so onDraw draws
            // nothing.
            if (viewWidth <= 0 || viewHeight <= 0) {
                viewSizeValid = false;
                return;
            }
            int padding = paddingFloor + paddingCeil;
            int innerWidth = viewWidth - (padding + padding);
            int innerHeight = viewHeight - (padding + padding);
            if (innerWidth <= 0 || innerHeight <= 0) {
                viewSizeValid = false;
                return;
            }

            viewSizeValid = true;

            // The outer corner radius is half the width inside paddingFloor, which makes the ends
            // semicircular. For example, width 60 with both paddings at 10 gives rxOuter 20 and
            // rxInner 10.
            rxOuter = (viewWidth - paddingFloor - paddingFloor) / 2f;
            rxInner = rxOuter - paddingCeil;

            // Strip coordinates are local to the strip bitmap, which onDraw places at (padding,
            // padding).
            viewRect.set(0, 0, innerWidth, innerHeight);
            // Top of the bottom cap, set 0.935 of the inner diameter above the bottom; with
            // innerHeight 360 and rxInner 10 this is 360 − 18.7 = 341.3.
            colorBlockTop = viewRect.bottom - (rxInner + rxInner) * 0.935f;
            passedRect.set(viewRect.left, viewRect.top, viewRect.right, viewRect.bottom - rxInner);
            edgeRect.set(viewRect.left, colorBlockTop, viewRect.right, viewRect.bottom);
            innerRect.set(paddingFloor, paddingFloor, this.viewWidth - paddingFloor,
                    this.viewHeight - paddingFloor);

            colorBlocksX = padding;
            colorBlocksY = padding;
            colorBlockBaseTop = this.viewHeight - padding - rxInner - rxInner;
            // Keeps a top that setCarPosition already set; the setCarPosition call below
            // recomputes it anyway.
            colorBlockRect.set(colorBlocksX,
                    colorBlockRect.top == 0 ? colorBlockBaseTop : colorBlockRect.top,
                    this.viewWidth - padding, this.viewHeight - padding - rxInner);

            // Old bitmaps are recycled before new ones of the new size replace them.
            if (colorBlocksBitmap != null && !colorBlocksBitmap.isRecycled()) {
                colorBlocksBitmap.recycle();
            }
            colorBlocksBitmap = Bitmap.createBitmap(innerWidth, innerHeight, Bitmap.Config.ARGB_8888);
            colorBlocksCanvas = new Canvas(colorBlocksBitmap);

            if (outRectBitmap != null && !outRectBitmap.isRecycled()) {
                outRectBitmap.recycle();
            }
            outRectBitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight,
                    Bitmap.Config.ARGB_8888);
            outRectCanvas = new Canvas(outRectBitmap);
            drawOutRect();

            // Centres the car horizontally, with its top 0.875 of its height above
            // innerRect.bottom so its lower eighth overhangs the outline. For example, a 40px-high
            // car starts 35px above that bottom.
            carLeft = (this.viewWidth - carStrongBitmap.getWidth()) / 2f;
            float topMargin = carStrongBitmap.getHeight() * 0.125f;
            carPositionBegin = innerRect.bottom - (carStrongBitmap.getHeight() - topMargin);
            // Vertical distance the car can move between 0% and 100%.
            carTravelRange = (innerRect.bottom - innerRect.top) - rxOuter - rxOuter;
            // Zero means the car has never been placed.
            if (carTop == 0) {
                carTop = carPositionBegin;
            }
            setCarPosition(percent);

            // The next onDraw redraws the colour strip for the new geometry.
            colorBlockValid = false;

            logDebug("onLayout width # " + this.viewWidth + ", height # " + this.viewHeight + ", rxout # "
                    + rxOuter + ", rxin = " + rxInner + ", carStrongBitmap = " + carStrongBitmap.getWidth()
                    + ", " + carStrongBitmap.getHeight() + ", carLeft = " + carLeft + ", carPositionBegin = " + carPositionBegin);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        logDebug("onDraw isViewSizeValid " + viewSizeValid + ", isColorBlockValid " + colorBlockValid);
        if (!viewSizeValid) {
            return;
        }

        // The strip is redrawn lazily; if that cannot happen (no canvas or paint), the frame is
        // skipped.
        if (!colorBlockValid) {
            drawColorBlocks();
            if (!colorBlockValid) {
                return;
            }
        }

        if (outRectBitmap == null || colorBlocksBitmap == null) {
            logError("onDraw outRectBitmap " + outRectBitmap + ", colorBlocksBitmap " + colorBlocksBitmap);
            return;
        }

        // Layers are drawn in order: outline, strip, passed rectangle, then the car on top.
        paint.reset();
        paint.setAntiAlias(true);
        canvas.drawBitmap(outRectBitmap, 0, 0, paint);
        canvas.drawBitmap(colorBlocksBitmap, colorBlocksX, colorBlocksY, paint);
        paint.setColor(passedColor);
        canvas.drawRect(colorBlockRect, paint);
        drawCar(canvas);
    }

    private void drawOutRect() {
        if (outRectCanvas == null || paint == null) {
            return;
        }
        paint.setAntiAlias(true);
        // CLEAR wipes the cached outline bitmap so a colour change does not draw over the old
        // outline.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        outRectCanvas.drawPaint(paint);
        paint.setXfermode(null);

        paint.setColor(edgeColor);
        // The shadow radius equals paddingFloor, the margin left around innerRect for the shadow
        // to show in.
        paint.setShadowLayer(paddingFloor, 0, 0, shadowColor);
        outRectCanvas.drawRoundRect(innerRect, rxOuter, rxOuter, paint);
        paint.clearShadowLayer();
    }

    private void drawColorBlocks() {
        if (colorBlocksCanvas == null || paint == null) {
            return;
        }
        colorBlockValid = false;

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        colorBlocksCanvas.drawColor(0);
        colorBlocksCanvas.drawPaint(paint);
        paint.setXfermode(null);

        paint.setAntiAlias(true);
        // The upper part is filled with this colour first, then the bottom cap is painted over it
        // in the passed colour.
        paint.setColor(blockColors[1]);
        colorBlocksCanvas.drawRoundRect(passedRect, rxInner, rxInner, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        paint.setXfermode(null);
        paint.setColor(passedColor);
        colorBlocksCanvas.drawRoundRect(edgeRect, rxInner, rxInner, paint);

        colorBlockValid = true;
    }

    private void drawCar(Canvas canvas) {
        if (isNight) {
            // Night mode uses the weak car bitmap and day mode the strong one.
            canvas.drawBitmap(carWeakBitmap, carLeft, carTop, paint);
        } else {
            canvas.drawBitmap(carStrongBitmap, carLeft, carTop, paint);
        }
    }

    @Override
    public void hide() {
        logDebug("hide()");
        setVisibility(GONE);
    }

    @Override
    public void show() {
        logDebug("show()");
        setVisibility(VISIBLE);
    }

    @Override
    public void destroy() {
        logDebug("destroy()");
        // With both flags false, onDraw returns at once and draws none of the recycled bitmaps.
        viewSizeValid = false;
        colorBlockValid = false;

        if (colorBlocksBitmap != null) {
            colorBlocksBitmap.recycle();
            colorBlocksBitmap = null;
        }
        if (carStrongBitmap != null) {
            carStrongBitmap.recycle();
            carStrongBitmap = null;
        }
        if (carWeakBitmap != null) {
            carWeakBitmap.recycle();
            carWeakBitmap = null;
        }
        if (outRectBitmap != null) {
            outRectBitmap.recycle();
            outRectBitmap = null;
        }
        paint = null;
    }

    @Override
    public void resetCarPosition() {
        setCarPosition(0);
    }

    @Override
    public boolean isViewVisible() {
        return (getVisibility() == VISIBLE);
    }

    @Override
    public Context getAppContext() {
        return getContext().getApplicationContext();
    }



    @Override
    public void updateCarPercent(float percent) {
        setCarPosition(percent);
        refreshIfVisible();
    }

    @Override
    public void setNightMode(boolean isNight) {
        this.isNight = isNight;
        // The outline bitmap is redrawn now, but the strip waits for the next onDraw.
        edgeColor = isNight ? edgeNightColor : edgeDayColor;
        shadowColor = isNight ? shadowNightColor : shadowDayColor;
        passedColor = isNight ? passedNightColor : passedDayColor;
        drawOutRect();
        colorBlockValid = false;
        refreshIfVisible();
    }

    @Override
    public void setViewHeight(int height) {
        // The cast requires a RelativeLayout parent. Clearing the ABOVE rule lets the fixed height
        // apply, and an unchanged height returns early without a relayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (layoutParams.height == height) {
            return;
        }
        layoutParams.addRule(RelativeLayout.ABOVE, 0);
        layoutParams.height = height;
        setLayoutParams(layoutParams);
        // Reapplies the current percent and redraws; the new geometry follows when layout reports
        // the size change.
        updateCarPercent(percent);
    }

    @Override
    public int getActuallyHeight() {
        return getHeight();
    }


    private  void setCarPosition(float percent) {
        logDebug("resetCarPosition,percent:"+percent);
        // Clamps the input, so 1.4 becomes 1 and −0.2 becomes 0. With carTravelRange 300 and
        // percent 0.5, the car and the passed rectangle's top both move up 150px.
        if (percent > 1) {
            percent = 1;
        }
        if (percent < 0) {
            percent = 0;
        }
        this.percent = percent;
        float deltaY = carTravelRange * percent;
        carTop = carPositionBegin - deltaY;
        if(colorBlockRect != null) {
            colorBlockRect.top = colorBlockBaseTop - deltaY;
        }
    }

    private void refreshIfVisible() {
        // An invisible view skips invalidate, but its state still updates and shows on the next
        // draw.
        if (isViewVisible()) {
            invalidate();
        }
    }

    private void logDebug(String message) {
        Log.d(LOG_TAG, message);
    }

    private void logError(String message) {
        Log.e(LOG_TAG, message);
    }

}
