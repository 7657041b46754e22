/*
 * Draws a horizontal seek bar whose highlighted segment runs from the midpoint of a min..max range
 * to the current value, with a bitmap thumb on top, and turns touches into value changes. The
 * constructor reads styled attributes into fields, and onSizeChanged caches the size and builds
 * the optional gradient that onDraw uses. Position is held twice: normalizedValue, in 0..1, drives
 * drawing and touch, while value holds the rounded number in the range. valueToX and
 * xToNormalizedValue map between normalized positions and pixels. Touch handlers move
 * normalizedValue, and notifyListener converts it back into value and reports any change to the
 * ValueListener.
 */
package io.selvimex.android.views.centerseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.core.graphics.drawable.DrawableKt;

import io.selvimex.android.views.R$drawable;
import io.selvimex.android.views.R$styleable;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import unnamed.Analytics;
import unnamed.EventLogger;
import unnamed.ImageBindings;
import unnamed.LogSource;
import unnamed.ValueListener;

public final class CentreSeekBar extends View {

    public double minValue;
    public double maxValue;
    public int trackColor;
    public int trackDisabledColor;
    public int activeTrackDisabledColor;
    /**
     * Amount by which one tap on the track moves value. A step of 0 turns tap stepping off.
     */
    public double touchStep;
    public float tracksRadius;
    public double value;
    public ValueListener listener;
    public int activeTrackColor;
    public Bitmap thumb;
    /**
     * Inset on each side of the track. It is set to half the thumb width, so the thumb stays
     * inside the view at both ends.
     */
    public float horizontalPadding;
    public float lineHeight;
    public int[] trackGradientColors;
    /**
     * Position in 0..1 across the padded track. setValue derives it from value, and notifyListener
     * derives value from it.
     */
    public double normalizedValue;
    public float[] trackGradientStops;
    public float touchDownX;
    /**
     * Set when ACTION_DOWN lands away from the thumb. Only ACTION_UP acts on it, and only
     * ACTION_CANCEL clears it.
     */
    public boolean trackTouched;
    /**
     * True when the gesture started on the thumb. It gates the value updates in ACTION_MOVE and
     * ACTION_UP.
     */
    public boolean dragging;
    public boolean thumbPressed;
    public int touchSlop;
    public int decimals;
    public boolean disabled;
    public Bitmap thumbDisabled;
    /**
     * Id of the pointer that started the gesture. Every getX call looks up its current index
     * through findPointerIndex.
     */
    public int activePointerId;
    public LinearGradient trackGradient;
    public float thumbTouchSize;
    /**
     * Reused by onDraw each frame, first for the full track and then for the active segment.
     */
    public final RectF trackRect;
    /**
     * Cached by onSizeChanged. The drawing and mapping methods read this field instead of
     * getWidth.
     */
    public int width;
    public float thumbHalfWidth;
    public int height;
    public final Paint paint;
    public float thumbHalfHeight;

    public CentreSeekBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public CentreSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    /**
     * Sets defaults first: a -100..100 range, ic_thumb for both thumbs, a grey track and a white
     * active track. Each default is then overridden by its styled attribute when one is present.
     */
    public CentreSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.minValue = -100.0;
        this.maxValue = 100.0;
        Drawable defaultThumb = getResources().getDrawable(R$drawable.ic_thumb, null);
        this.thumb = defaultThumb != null ? DrawableKt.toBitmap(defaultThumb, defaultThumb.getIntrinsicWidth(), defaultThumb.getIntrinsicHeight(), null) : null;
        Drawable defaultThumbDisabled = getResources().getDrawable(R$drawable.ic_thumb, null);
        this.thumbDisabled = defaultThumbDisabled != null ? DrawableKt.toBitmap(defaultThumbDisabled, defaultThumbDisabled.getIntrinsicWidth(), defaultThumbDisabled.getIntrinsicHeight(), null) : null;
        this.trackColor = getResources().getColor(android.R.color.darker_gray, null);
        this.trackDisabledColor = getResources().getColor(android.R.color.darker_gray, null);
        this.trackGradientColors = new int[0];
        this.trackGradientStops = new float[0];
        this.activeTrackColor = getResources().getColor(android.R.color.white, null);
        this.activeTrackDisabledColor = getResources().getColor(android.R.color.white, null);
        this.trackRect = new RectF();
        this.paint = new Paint(1);
        this.activePointerId = 0xFF;

        // Everything below runs only when attributes are passed, including the thumb half sizes,
        // the padding, focusability and the touch slop.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R$styleable.CentreSeekBar);
            Drawable thumbDrawable = a.getDrawable(R$styleable.CentreSeekBar_csbThumb);
            Bitmap newThumb = thumbDrawable != null ? DrawableKt.toBitmap(thumbDrawable, thumbDrawable.getIntrinsicWidth(), thumbDrawable.getIntrinsicHeight(), null) : null;
            // A missing csbThumb keeps the ic_thumb default instead of clearing it.
            // csbThumbDisabled is handled the same way below.
            if (newThumb == null) {
                newThumb = this.thumb;
            }

            this.thumb = newThumb;
            Drawable thumbDisabledDrawable = a.getDrawable(R$styleable.CentreSeekBar_csbThumbDisabled);
            Bitmap newThumbDisabled = thumbDisabledDrawable != null ? DrawableKt.toBitmap(thumbDisabledDrawable, thumbDisabledDrawable.getIntrinsicWidth(), thumbDisabledDrawable.getIntrinsicHeight(), null) : null;
            if (newThumbDisabled == null) {
                newThumbDisabled = this.thumbDisabled;
            }

            this.thumbDisabled = newThumbDisabled;
            this.thumbTouchSize = a.getDimension(R$styleable.CentreSeekBar_csbThumbTouchSize, 0.0F);
            this.minValue = a.getFloat(R$styleable.CentreSeekBar_csbMinValue, -100.0F);
            this.maxValue = a.getFloat(R$styleable.CentreSeekBar_csbMaxValue, 100.0F);
            this.trackColor = a.getColor(R$styleable.CentreSeekBar_csbTrackColor, this.trackColor);
            this.trackDisabledColor = a.getColor(R$styleable.CentreSeekBar_csbTrackDisabledColor, this.trackDisabledColor);
            int gradientColorId;
            if ((gradientColorId = a.getResourceId(R$styleable.CentreSeekBar_csbTrackGradientColors, 0)) != 0) {
                int[] colorsArray;
                // In the layout editor the colour array is read as strings and parsed with
                // Color.parseColor. At run time it is read as a typed array, with black for any
                // undefined entry.
                if (this.isInEditMode()) {
                    String[] colorStrings = this.getResources().getStringArray(gradientColorId);
                    colorsArray = new int[colorStrings.length];
                    for (int i = 0; i < colorStrings.length; i++) {
                        colorsArray[i] = Color.parseColor(colorStrings[i]);
                    }
                } else {
                    TypedArray typedArray = this.getResources().obtainTypedArray(gradientColorId);
                    colorsArray = new int[typedArray.length()];
                    for (int i = 0; i < colorsArray.length; i++) {
                        colorsArray[i] = typedArray.getColor(i, Color.BLACK);
                    }

                    typedArray.recycle();
                }

                this.trackGradientColors = colorsArray;
            }

            // Stops are given as whole percentages and divided by 100, so {0, 50, 100} becomes
            // {0.0, 0.5, 1.0}.
            if ((gradientColorId = a.getResourceId(R$styleable.CentreSeekBar_csbTrackGradientStops, 0)) != 0) {
                int[] intArray = a.getResources().getIntArray(gradientColorId);
                ArrayList<Float> destination = new ArrayList<>(intArray.length);
                int i = 0;

                for (int length = intArray.length; i < length; ++i) {
                    int element = intArray[i];
                    destination.add((float) element / 100.0F);
                }

                this.trackGradientStops = CollectionsKt.toFloatArray(destination);
            }

            this.touchStep = a.getFloat(R$styleable.CentreSeekBar_csbTrackTouchStep, 0.0F);
            this.activeTrackColor = a.getColor(R$styleable.CentreSeekBar_csbActiveTrackColor, this.activeTrackColor);
            this.activeTrackDisabledColor = a.getColor(R$styleable.CentreSeekBar_csbActiveTrackDisabledColor, this.activeTrackDisabledColor);
            this.tracksRadius = a.getDimension(R$styleable.CentreSeekBar_csbTracksRadius, 0.0F);
            this.lineHeight = a.getDimension(R$styleable.CentreSeekBar_csbLineHeight, 0.0F);
            this.decimals = a.getInteger(R$styleable.CentreSeekBar_csbDecimals, 0);
            // csbEnabled defaults to true and is stored inverted, so an unset attribute leaves the
            // bar enabled.
            this.disabled = !a.getBoolean(R$styleable.CentreSeekBar_csbEnabled, true);
            // Must run after decimals, minValue and maxValue are read, because setValue rounds
            // with decimals and checks the range. With the default range, csbValue 50 gives
            // normalizedValue 0.75.
            this.setValue((double) a.getFloat(R$styleable.CentreSeekBar_csbValue, 0.0F));
            a.recycle();
            Bitmap thumb = this.thumb;
            // The half sizes centre the thumb bitmap on its x and on the view's vertical middle in
            // onDraw. A missing thumb gives 0, which leaves no padding.
            this.thumbHalfWidth = (thumb != null ? thumb.getWidth() : 0.0F) * 0.5F;

            thumb = this.thumb;
            this.thumbHalfHeight = (thumb != null ? thumb.getHeight() : 0) * 0.5F;
            this.horizontalPadding = this.thumbHalfWidth;
            this.setFocusable(true);
            this.setFocusableInTouchMode(true);
            ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
            this.touchSlop = configuration.getScaledTouchSlop();
        }
    }

    public final void setListener(ValueListener listener) {
        this.listener = listener;
    }

    /**
     * Rounds the argument with decimals and stores it. Only when the raw argument lies within
     * minValue..maxValue, inclusive, does it update normalizedValue and redraw; otherwise it logs
     * an error. The listener is not called.
     */
    public final void setValue(double value) {
        this.value = ImageBindings.round(this.decimals, value);
        double rounded = this.value;
        if (!(value > this.maxValue) && !(value < this.minValue)) {
            this.normalizedValue = this.valueToNormalized(rounded);
            this.invalidate();
        } else {
            EventLogger.logError(Analytics.logger, LogSource.TECH, "CentreSeekBar", "Value should be in the middle of max and min value");
        }
    }

    /**
     * Clamps only the lower bound. The callers in this class pass values already in 0..1, either
     * from xToNormalizedValue or from a value clamped to the range.
     */
    private final void setNormalizedValue(double normalized) {
        this.normalizedValue = Math.max(0.0, normalized);
        this.invalidate();
    }

    /**
     * Maps a normalized 0..1 position to a pixel x inside the padded track. With width 300 and
     * padding 20, 0.5 gives 20 + 0.5 × 260 = 150.
     */
    public final float valueToX(double value) {
        return (float) (this.horizontalPadding + value * (double) ((float) this.width - 2.0F * this.horizontalPadding));
    }

    /**
     * Inverse of valueToX, clamped to 0..1. It returns 0 when the padding leaves no track width,
     * which also avoids dividing by zero. With width 300 and padding 20, x 85 gives 65 / 260 =
     * 0.25.
     */
    public final double xToNormalizedValue(float x) {
        return (float) this.width <= 2.0F * this.horizontalPadding ? 0.0 : Math.min(1.0, Math.max(0.0, (double) ((x - this.horizontalPadding) / ((float) this.width - 2.0F * this.horizontalPadding))));
    }

    /**
     * Returns (value − min) / (max − min) without clamping, or 0 for an empty range. With
     * -100..100, a value of -50 gives 0.25.
     */
    public final double valueToNormalized(double value) {
        return this.maxValue - this.minValue == 0.0 ? 0.0 : (value - this.minValue) / (this.maxValue - this.minValue);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track spans the padded width, is lineHeight tall and is centred vertically.
        this.trackRect.set(this.horizontalPadding, ((float) this.height - this.lineHeight) * 0.5F, (float) this.width - this.horizontalPadding, ((float) this.height + this.lineHeight) * 0.5F);
        // A gradient, once built, replaces both trackColor and trackDisabledColor.
        if (this.trackGradient != null) {
            this.paint.setShader(this.trackGradient);
        } else {
            this.paint.setColor(this.disabled ? this.trackDisabledColor : this.trackColor);
        }

        Unit unit = Unit.INSTANCE;
        canvas.drawRoundRect(this.trackRect, this.tracksRadius, this.tracksRadius, this.paint);
        // The active segment runs from the range midpoint to the thumb, on whichever side the
        // thumb is. With -100..100 and value 50 it spans normalized 0.5 to 0.75; with -50 it spans
        // 0.25 to 0.5.
        double half = (this.maxValue + this.minValue) / 2.0;
        if (this.valueToX(this.valueToNormalized(half)) < this.valueToX(this.normalizedValue)) {
            this.trackRect.left = this.valueToX(this.valueToNormalized(half));
            this.trackRect.right = this.valueToX(this.normalizedValue);
        } else {
            this.trackRect.right = this.valueToX(this.valueToNormalized(half));
            this.trackRect.left = this.valueToX(this.normalizedValue);
        }

        // The shader must be cleared first, or the gradient would also paint the active segment
        // and its colour would not show.
        this.paint.setShader((Shader) null);
        this.paint.setColor(this.disabled ? this.activeTrackDisabledColor : this.activeTrackColor);
        canvas.drawRoundRect(this.trackRect, this.tracksRadius, this.tracksRadius, this.paint);
        // The thumb is drawn last, over both track layers, centred on x and on the view's vertical
        // middle.
        float x = this.valueToX(this.normalizedValue);
        Bitmap drawable;
        if (this.disabled) {
            drawable = this.thumbDisabled;
        } else {
            drawable = this.thumb;
        }

        if (drawable != null) {
            canvas.drawBitmap(drawable, x - this.thumbHalfWidth, (float) this.height * 0.5F - this.thumbHalfHeight, this.paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = 200;
        int width;
        // Mode 0 is MeasureSpec.UNSPECIFIED, which falls back to a width of 200 px.
        if (MeasureSpec.getMode(widthMeasureSpec) != 0) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            width = desiredWidth;
        }

        Bitmap bitmap = this.thumb;
        int height;
        if (bitmap != null) {
            height = bitmap.getHeight();
        } else {
            height = 0;
        }

        int desiredHeight = height;
        // Height is the thumb height, capped by any given size but never enlarged. With a 48 px
        // thumb, EXACTLY 100 still yields 48, and AT_MOST 30 yields 30.
        if (MeasureSpec.getMode(heightMeasureSpec) != 0) {
            int val = MeasureSpec.getSize(heightMeasureSpec);
            if (val < desiredHeight) {
                desiredHeight = val;
            }
        }

        this.setMeasuredDimension(width, desiredHeight);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != this.width || h != this.height) {
            this.width = w;
            this.height = h;
            // LinearGradient needs at least two colours, so with fewer none is built and onDraw
            // uses plain colours. The gradient spans the full view width, not only the padded
            // track. Stops are passed only when their count matches the colours; otherwise null
            // spreads the colours evenly.
            if (this.trackGradientColors.length >= 2) {
                this.trackGradient = new LinearGradient(0.0F, 0.0F, (float) w, 0.0F, this.trackGradientColors, this.trackGradientColors.length != this.trackGradientStops.length ? (float[]) null : this.trackGradientStops, Shader.TileMode.CLAMP);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // When disabled by attribute or by setEnabled(false), the method returns false so the
        // event is not consumed. Masked actions 0 to 3 are ACTION_DOWN, ACTION_UP, ACTION_MOVE and
        // ACTION_CANCEL; any other action is consumed without effect.
        if (!this.disabled && this.isEnabled()) {
            switch (event.getAction() & 255) {
                case 0: {
                    // The pointer that went down last becomes the active one for the gesture.
                    this.activePointerId = event.getPointerId(event.getPointerCount() - 1);
                    this.touchDownX = event.getX(event.findPointerIndex(this.activePointerId));
                    float positionX = this.valueToX(this.normalizedValue);
                    // The thumb is grabbed when the touch lies within thumbHalfWidth +
                    // thumbTouchSize of its centre. With the thumb at x 150, a half width of 12
                    // and a touch size of 8, any x from 130 to 170 grabs it.
                    this.dragging = Math.abs(this.touchDownX - positionX) <= this.thumbHalfWidth + this.thumbTouchSize;
                    // A touch away from the thumb only marks the track; the step is applied on
                    // ACTION_UP.
                    if (!this.dragging) {
                        this.trackTouched = true;
                        return true;
                    }
                    this.setPressed(true);
                    this.invalidate();
                    this.thumbPressed = true;
                    // Grabbing the thumb moves it to the touch x at once. Disallowing intercept
                    // keeps a scrolling parent from taking the rest of the gesture.
                    this.updateFromEvent(event);
                    ViewParent parent = this.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                        Unit unit = Unit.INSTANCE;
                    }
                    return true;
                }
                case 1:
                    // Ending a drag applies the final x and releases the pressed state.
                    if (this.dragging) {
                        if (this.thumbPressed) {
                            this.updateFromEvent(event);
                            this.thumbPressed = false;
                            this.setPressed(false);
                        } else {
                            this.thumbPressed = true;
                            this.updateFromEvent(event);
                            this.thumbPressed = false;
                        }

                        this.dragging = false;
                    } else if (this.trackTouched && this.touchStep != 0.0) {
                        // A tap on the track moves the value one step towards the tap.
                        try {
                            // If the active pointer is no longer in the event, findPointerIndex
                            // gives -1 and getX can throw. The catch logs the error and skips the
                            // step.
                            int pointerIndex = event.findPointerIndex(this.activePointerId);
                            double normalizedTouch = this.xToNormalizedValue(event.getX(pointerIndex));
                            // Direction is judged against value, not normalizedValue. A tap
                            // exactly on the current position leaves the value unchanged.
                            double normalizedValue = this.valueToNormalized(this.value);
                            double newValue = this.value;
                            // With step 10 and max 100, value 40 becomes 50, and value 95 is
                            // clamped to 100.
                            if (normalizedTouch > normalizedValue) {
                                newValue += this.touchStep;
                                if (newValue > this.maxValue) {
                                    newValue = this.maxValue;
                                }
                            } else if (normalizedTouch < normalizedValue) {
                                newValue -= this.touchStep;
                                if (newValue < this.minValue) {
                                    newValue = this.minValue;
                                }
                            }

                            this.setNormalizedValue(this.valueToNormalized(newValue));
                        } catch (Exception e) {
                            EventLogger.logError(Analytics.logger, LogSource.TECH, "CentreSeekBar", e.toString());
                        }
                    }

                    // Runs on every ACTION_UP, drag or not, so value and the listener catch up
                    // with normalizedValue.
                    this.notifyListener();
                    return true;
                case 2:
                    // Only thumb drags follow the finger. A gesture that began on the track
                    // ignores movement and is resolved on ACTION_UP.
                    if (this.dragging) {
                        if (this.thumbPressed) {
                            this.updateFromEvent(event);
                        } else {
                            int pointerIndex = event.findPointerIndex(this.activePointerId);
                            if (Math.abs(event.getX(pointerIndex) - this.touchDownX) > (float) this.touchSlop) {
                                this.setPressed(true);
                                this.invalidate();
                                this.thumbPressed = true;
                                this.updateFromEvent(event);
                                ViewParent parent = this.getParent();
                                if (parent != null) {
                                    parent.requestDisallowInterceptTouchEvent(true);
                                    Unit unit = Unit.INSTANCE;
                                }
                            }
                        }

                        // The listener hears every move of a drag, not only its end.
                        this.notifyListener();
                    }
                    return true;
                case 3:
                    if (this.thumbPressed) {
                        this.thumbPressed = false;
                        this.setPressed(false);
                    }

                    // Cancel clears the gesture state without notifying the listener.
                    this.dragging = false;
                    this.trackTouched = false;
                    this.invalidate();
                    return true;
                default:
                    return true;
            }
        }
        return false;
    }

    /**
     * Moves the thumb to the active pointer's x. If looking up that pointer fails, the error is
     * logged and x stays 0.0, which xToNormalizedValue clamps to 0.
     */
    public final void updateFromEvent(MotionEvent event) {
        int pointerIndex = event.findPointerIndex(this.activePointerId);
        float usePointerX = 0.0F;
        try {
            usePointerX = event.getX(pointerIndex);
        } catch (Exception e) {
            EventLogger.logError(Analytics.logger, LogSource.TECH, "CentreSeekBar", e.toString());
        }

        this.setNormalizedValue(this.xToNormalizedValue(usePointerX));
    }

    /**
     * Converts normalizedValue back into the range and rounds it with decimals, so -100..100 at
     * 0.75 gives 50. Nothing happens unless the result differs from value, so moves that round to
     * the same number stay silent.
     */
    public final void notifyListener() {
        double newValue = ImageBindings.round(this.decimals, this.normalizedValue * (this.maxValue - this.minValue) + this.minValue);
        if (newValue != this.value) {
            // Both comparisons are true for -0.0, which is replaced by 0.0. Landing on zero, such
            // as the midpoint of -100..100, also triggers haptic feedback.
            if (newValue == 0.0 || newValue == -0.0) {
                newValue = 0.0;
                this.performHapticFeedback(1);
            }

            this.value = newValue;
            ValueListener listener = this.listener;
            if (listener != null) {
                listener.onValueChanged(this.value);
            }
        }
    }
}
