/*
 * Values come in through setValue or the sb attributes, and go out through the listener during
 * drags. Both paths clamp to [minValue, maxValue] and round with ImageBindings.round and decimals.
 * valueToX and xToValue map between values and x on the track. The track is inset by half the
 * thumb's width at each end, so the thumb stays inside the view. onDraw and onTouchEvent use these
 * two mappings in opposite directions.
 */
package io.selvimex.android.views.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.drawable.DrawableKt;

import io.selvimex.android.views.R$drawable;
import io.selvimex.android.views.R$styleable;

import unnamed.ImageBindings;
import unnamed.ValueListener;

/**
 * Seek bar whose active track runs from the start of [minValue, maxValue] to the thumb, styled
 * with the sb* attributes. While disabled it draws in its disabled colours and ignores touches;
 * the listener hears each new rounded value the user drags it to.
 */
public final class SeekBar extends View {

    public double minValue = 0.0;
    public double maxValue = 100.0;
    public double value;
    public int decimals;
    public boolean disabled;
    public ValueListener listener;
    public int trackColor;
    public int trackDisabledColor;
    public int activeTrackColor;
    public int activeTrackDisabledColor;
    public float lineHeight;
    public float tracksRadius;
    public Bitmap thumb;
    public Bitmap thumbDisabled;
    private final RectF trackRect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeekBar(Context context) {
        this(context, null);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults used when there are no attributes, and kept where the attributes leave a colour
        // out.
        trackColor = getResources().getColor(android.R.color.darker_gray, null);
        trackDisabledColor = trackColor;
        activeTrackColor = getResources().getColor(android.R.color.white, null);
        activeTrackDisabledColor = activeTrackColor;
        thumb = toBitmap(getResources().getDrawable(R$drawable.ic_thumb, null));
        thumbDisabled = thumb;
        // 2 dp in pixels: at density 3 the line is 6 px high.
        lineHeight = 2f * getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.SeekBar);
            minValue = a.getFloat(R$styleable.SeekBar_sbMinValue, 0f);
            maxValue = a.getFloat(R$styleable.SeekBar_sbMaxValue, 100f);
            decimals = a.getInteger(R$styleable.SeekBar_sbDecimals, 0);
            // sbEnabled false sets disabled; true or missing leaves the bar enabled.
            disabled = !a.getBoolean(R$styleable.SeekBar_sbEnabled, true);
            trackColor = a.getColor(R$styleable.SeekBar_sbTrackColor, trackColor);
            trackDisabledColor = a.getColor(R$styleable.SeekBar_sbTrackDisabledColor, trackDisabledColor);
            activeTrackColor = a.getColor(R$styleable.SeekBar_sbActiveTrackColor, activeTrackColor);
            activeTrackDisabledColor = a.getColor(R$styleable.SeekBar_sbActiveTrackDisabledColor, activeTrackDisabledColor);
            lineHeight = a.getDimension(R$styleable.SeekBar_sbLineHeight, lineHeight);
            tracksRadius = a.getDimension(R$styleable.SeekBar_sbTracksRadius, 0f);
            Bitmap styledThumb = toBitmap(a.getDrawable(R$styleable.SeekBar_sbThumb));
            thumb = styledThumb != null ? styledThumb : thumb;
            Bitmap styledThumbDisabled = toBitmap(a.getDrawable(R$styleable.SeekBar_sbThumbDisabled));
            // Falls back to the normal thumb already chosen, whether styled or default.
            thumbDisabled = styledThumbDisabled != null ? styledThumbDisabled : thumb;
            // Runs last, after the range and decimals are read, so the start value is clamped to
            // the styled range.
            setValue(a.getFloat(R$styleable.SeekBar_sbValue, (float) minValue));
            a.recycle();
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        return drawable == null ? null : DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
    }

    public final void setListener(ValueListener listener) {
        this.listener = listener;
    }

    /** Moves the thumb to [value], kept inside the range; the listener is not told. */
    public final void setValue(double value) {
        // Clamped before rounding: with a range of 0 to 100, 120 becomes 100 and -5 becomes 0.
        this.value = ImageBindings.round(decimals, Math.max(minValue, Math.min(maxValue, value)));
        invalidate();
    }

    private float halfThumb() {
        return thumb != null ? thumb.getWidth() * 0.5f : 0f;
    }

    /** The x of [value] on the track, which is inset by half the thumb at both ends. */
    public final float valueToX(double value) {
        double span = maxValue - minValue;
        // Example: width 300 and a 40 px thumb give an inset of 20 and 260 px of track, so value
        // 25 of 0 to 100 sits at 20 + 0.25 × 260 = 85. A zero span puts every value at the start.
        double fraction = span == 0.0 ? 0.0 : (value - minValue) / span;
        return (float) (halfThumb() + fraction * (getWidth() - 2f * halfThumb()));
    }

    /** The value under [x], kept inside the range and rounded to decimals. */
    public final double xToValue(float x) {
        float usable = getWidth() - 2f * halfThumb();
        // Inverse of valueToX: in that example, x 85 gives (85 − 20) / 260 = 0.25, so 25. An x
        // past either end clamps to 0 or 1, and a view no wider than the thumb gives minValue.
        double fraction = usable <= 0f ? 0.0 : Math.max(0.0, Math.min(1.0, (x - halfThumb()) / usable));
        return ImageBindings.round(decimals, minValue + fraction * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = thumb != null ? thumb.getHeight() : 0;
        // The width asks for 200 px unless the parent's spec decides otherwise; the height fits
        // the thumb, or is 0 with no thumb.
        setMeasuredDimension(resolveSize(200, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = (getHeight() - lineHeight) * 0.5f;
        // The whole track is drawn first in the inactive colour; the active part is drawn over it
        // from the same left end.
        trackRect.set(halfThumb(), top, getWidth() - halfThumb(), top + lineHeight);
        paint.setColor(disabled ? trackDisabledColor : trackColor);
        canvas.drawRoundRect(trackRect, tracksRadius, tracksRadius, paint);
        float x = valueToX(value);
        trackRect.right = x;
        paint.setColor(disabled ? activeTrackDisabledColor : activeTrackColor);
        canvas.drawRoundRect(trackRect, tracksRadius, tracksRadius, paint);
        Bitmap drawn = disabled ? thumbDisabled : thumb;
        if (drawn != null) {
            // The thumb's centre sits on x, and the thumb is centred vertically like the track.
            canvas.drawBitmap(drawn, x - drawn.getWidth() * 0.5f, (getHeight() - drawn.getHeight()) * 0.5f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to the parent.
        if (disabled || !isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over the drag once it has started.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            double newValue = xToValue(event.getX());
            // The listener hears only values that differ from the last one, so a drag that stays
            // on the same rounded value reports nothing.
            if (newValue != value) {
                value = newValue;
                invalidate();
                if (listener != null) {
                    listener.onValueChanged(value);
                }
            }
        }
        return true;
    }
}
