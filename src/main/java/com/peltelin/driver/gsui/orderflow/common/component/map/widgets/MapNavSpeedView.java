/*
 * Shows the current speed as a number on a tinted badge, restyled for normal and over-speed
 * states. Both show methods go through updateSpeedText, which makes the view visible, writes the
 * number or a placeholder, and picks text size and top margin in applyTextLayout; the caller then
 * sets colours and background. The styleApplied flag links the two states: showNormalSpeed clears
 * it and showOverSpeed sets it, so onFirstOverSpeed runs once per run of over-speed calls. Touch
 * handling is handed to a MapNavSpeedTouchListener built in initViews.
 */
package com.peltelin.driver.gsui.orderflow.common.component.map.widgets;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.R;

public class MapNavSpeedView extends FrameLayout implements NavSpeedView {

    private ImageView speedBackground;
    private TextView speedText;
    private TextView speedSubText;

    /**
     * True once an over-speed display has happened since the last normal-speed display;
     * showNormalSpeed resets it.
     */
    private boolean styleApplied = false;

    @Override
    public View getSpeedView() {
        return this;
    }

    public MapNavSpeedView(@NonNull Context context) {
        this(context, null);
    }

    public MapNavSpeedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MapNavSpeedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundDrawable(null);
        // Inflates into this FrameLayout, so the three lookups below find children of this view.
        inflate(context, R.layout.map_nav_speed_view, this);
        speedBackground = findViewById(R.id.map_router_speed_bg);
        speedText = findViewById(R.id.map_router_speed_text);
        speedSubText = findViewById(R.id.map_router_speed_text_sub);
        setOnTouchListener(new MapNavSpeedTouchListener(this));
    }

    @Override
    public void showNormalSpeed(int speedValue, boolean isNightMode) {
        updateSpeedText(speedValue);
        speedText.setTextColor(getResources().getColor(R.color.map_router_speed_blue_text));
        speedSubText.setTextColor(getResources().getColor(R.color.map_router_speed_blue_text));
        speedBackground.setImageDrawable(getResources().getDrawable(R.drawable.map_router_speed_shape_blue));
        styleApplied = false;
        onSpeedIdle();
    }

    private void updateSpeedText(int speedValue) {
        setVisibility(VISIBLE);
        String textStr = String.valueOf(speedValue);
        speedSubText.setVisibility(VISIBLE);

        // Any negative value shows "--" with the sub text hidden; for example, -1 gives "--" at
        // the two-digit size.
        if (speedValue < 0) {
            textStr = "--";
            speedSubText.setVisibility(GONE);
        }

        // Only two layouts are chosen here: values of 100 and up get the three-digit layout, and
        // everything else, including "--", gets the two-digit one. For example, 120 gives 3, so
        // the text starts at 28dp and shrinks to fit.
        int valueNumCount = speedValue >= 100 ? 3 : 2;
        applyTextLayout(speedText, textStr, valueNumCount);
        speedText.setText(textStr);
    }

    // Shrinks the text size in steps of 2 while the text is wider than 52dp.
    private float fitTextSize(TextView textView, String text, int textSize) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        TextPaint textPaint = textView.getPaint();
        // 52dp is converted to pixels for the current display density and compared with the text's
        // measured width at the size just set.
        int limitWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52.0f, getResources().getDisplayMetrics());
        int textWidth = (int) textPaint.measureText(text);
        if (limitWidth < textWidth) {
            // For example, if 28dp is too wide the method retries at 26, then 24, and so on until
            // the text fits; the returned size is the last one tried.
            textSize -= 2;
            return fitTextSize(textView, text, textSize);
        }
        return textSize;
    }


    private void onFirstOverSpeed() {
    }

    @Override
    public void showOverSpeed(int speedValue, boolean isNightMode) {
        updateSpeedText(speedValue);
        if (isNightMode) {
            speedText.setTextColor(getResources().getColor(R.color.map_router_speed_red_night_text));
            speedSubText.setTextColor(getResources().getColor(R.color.map_router_speed_red_night_text));
            speedBackground.setImageDrawable(getResources().getDrawable(R.drawable.map_router_speed_shape_red_night));
        } else {
            speedText.setTextColor(getResources().getColor(R.color.map_router_speed_red_day_text));
            speedSubText.setTextColor(getResources().getColor(R.color.map_router_speed_red_day_text));
            speedBackground.setImageDrawable(getResources().getDrawable(R.drawable.map_router_speed_shape_red_day));
        }
        // Only the first over-speed call after a normal display triggers onFirstOverSpeed; later
        // calls just refresh text and colours.
        if (!styleApplied) {
            onFirstOverSpeed();
            styleApplied = true;
        }
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public boolean isSpeedVisible() {
        return (getVisibility() == VISIBLE);
    }

    private void applyTextLayout(TextView textView, String text, int textNumCount) {
        // The cast requires the speed text to sit directly in a FrameLayout; margin changes take
        // effect through setLayoutParams at the end.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
        // Two digits use a fixed 30dp with font padding off and a 2.5dp top margin; longer texts
        // get a fitted size, font padding on and larger margins.
        if (textNumCount <= 2) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0f);
            textView.setIncludeFontPadding(false);
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, getResources().getDisplayMetrics());
        } else if (textNumCount == 3) {
            // Exceptions from fitting are swallowed, leaving whatever size fitTextSize last set on
            // the view.
            try {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fitTextSize(textView, text, 28));
            } catch (Exception e) {
            }
            textView.setIncludeFontPadding(true);
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics());
        } else if (textNumCount == 4) {
            try {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fitTextSize(textView, text, 26));
            } catch (Exception e) {
            }
            textView.setIncludeFontPadding(true);
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics());
        } else {
            try {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fitTextSize(textView, text, 20));
            } catch (Exception e) {
            }
            textView.setIncludeFontPadding(true);
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics());
        }
        textView.setLayoutParams(layoutParams);
    }

    private void onSpeedIdle() {
    }

}
