/*
 * Horizontal swipe-to-reveal row built on FrameLayout: a front row (held in belowView) sits over a
 * back view (held in swipedView) and slides sideways by translation. Touches go through
 * handleTouch, which drags currentX between leftLimit and rightLimit and, on release, animates to
 * the nearest of left limit, centre or right limit. Both paths end in updateTranslation, which
 * moves the front row and reports DEFAULT, LEFT or RIGHT. readAttributes must run first to inflate
 * and attach both views, and onMeasure derives the limits from the back view's width.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import io.selvimex.android.views.R$layout;
import io.selvimex.android.views.R$styleable;
import io.selvimex.ton.video.photo.filters.myfilters.R;
import io.selvimex.ton.video.photo.filters.myfilters.presentation.view.swipe.MyFiltersItemSwipeView;

public abstract class SwipeView extends FrameLayout {
    public SwipeStateListener swipeStateListener;
    /**
     * Despite its name, this holds the front row that slides; readAttributes fills it from
     * layout_item_my_filters and adds it last, so it is drawn on top.
     */
    public View belowView;
    public int belowLayoutRes = R$layout.swiped_def_below_layout;
    public int swipedLayoutRes = R$layout.swiped_def_layout;
    /**
     * Each direction flag enables its limit in onMeasure; with both false, touches only produce
     * clicks.
     */
    public boolean swipeableLeft;
    public boolean swipeableRight;

    public int swipedGravity = Gravity.CENTER;
    /**
     * Widths and heights are read with getInteger, so they hold MATCH_PARENT, WRAP_CONTENT or a
     * raw pixel count.
     */
    public int swipedLayoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    public int swipedLayoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    public int swipedMarginStart;
    public int swipedMarginEnd;
    public int swipedMarginTop;
    public int swipedMarginBottom;

    public int belowLayoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    public int belowMarginBottom;
    public int belowLayoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    public int belowGravity = Gravity.CENTER;
    public int belowMarginStart;
    public int belowMarginEnd;
    public int belowMarginTop;

    /**
     * Resting x of the front row, set in readAttributes; DEFAULT is reported only when currentX
     * equals it exactly.
     */
    public float centerX;
    /**
     * Field initialisers run before the constructor body, so this copies centerX while it is still
     * 0; readAttributes later sets centerX but not currentX.
     */
    public float currentX = centerX;
    /**
     * A limit stays 0 in any direction that is not enabled, so with centerX 0 the clamp blocks
     * motion that way.
     */
    public float leftLimit;
    public float rightLimit;
    public float swipedWidth;

    /**
     * Milliseconds for a snap across the whole swipedWidth; shorter snaps scale down in
     * proportion.
     */
    public int swipeDuration = 300;
    public SwipeState currentState = SwipeState.DEFAULT;
    public View swipedView;
    public ValueAnimator swipeAnimator;
    /**
     * Last value applied by onAnimatorUpdate, kept so that repeated frames are dropped.
     */
    public float lastAnimatedValue = -1.0f;
    public final LinearInterpolator swipeInterpolator = new LinearInterpolator();
    public final ValueAnimator.AnimatorUpdateListener updateListener;
    public final GestureDetector gestureDetector;
    public final View.OnTouchListener touchListener;

    public SwipeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The lambdas pass this view to the static handlers, so each instance keeps its own drag
        // and animation state.
        updateListener = animation -> onAnimatorUpdate(this, animation);
        this.gestureDetector = new GestureDetector(getContext(), new SwipeGestureListener(this));
        touchListener = (view, motionEvent) -> handleTouch(this, view, motionEvent);
        if (attributeSet != null) readAttributes(attributeSet);
    }

    /**
     * Returns true for every event except those it forwards to view.onTouchEvent, which are
     * non-move, non-release events that arrive while swiping is enabled and that the gesture
     * detector did not consume.
     */
    public static boolean handleTouch(SwipeView swipe, View view, final MotionEvent motionEvent) {
        // With swiping off in both directions, only ACTION_UP does anything: it becomes a click on
        // this view.
        if (!swipe.swipeableLeft && !swipe.swipeableRight) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                swipe.performClick();
                return true;
            }
        }

        if (swipe.swipeableLeft || swipe.swipeableRight) {
            // Events the gesture detector consumes get no further handling here.
            if (!swipe.gestureDetector.onTouchEvent(motionEvent)) {
                if (motionEvent.getAction() != MotionEvent.ACTION_UP && motionEvent.getAction() != MotionEvent.ACTION_CANCEL) {

                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        float tmpX = swipe.currentX;
                        // The step is the x difference between the two newest samples. With two or
                        // more historical points, only those are used and the current x is
                        // ignored; with one, it is current x minus that point; with none, the step
                        // is 0. Example: history 100 and 104 with current 110 gives 4.
                        int len = motionEvent.getHistorySize();
                        float tmpMotionX = 0f;
                        if (len != 0) {
                            if (len != 1) {
                                float last = motionEvent.getHistoricalAxisValue(0, len - 1);
                                float prev = motionEvent.getHistoricalAxisValue(0, len - 2);
                                tmpMotionX = last - prev;
                            } else {
                                float x = motionEvent.getX();
                                float prev = motionEvent.getHistoricalAxisValue(0, 0);
                                tmpMotionX = x - prev;
                            }
                        }
                        tmpX += tmpMotionX;
                        // Clamp to the limits; e.g. currentX -190 with a step of -20 and leftLimit
                        // -200 gives -200.
                        if (tmpX > swipe.rightLimit) {
                            tmpX = swipe.rightLimit;
                        } else if (tmpX < swipe.leftLimit) {
                            tmpX = swipe.leftLimit;
                        }
                        // Only a real change redraws; a drag held against a limit falls through
                        // and still returns true.
                        if (swipe.currentX != tmpX) {
                            swipe.updateTranslation(tmpX);
                            return true;
                        }
                    } else {
                        // Other events, such as ACTION_DOWN, go to the touched view's own handler
                        // so it can track presses.
                        return view.onTouchEvent(motionEvent);
                    }
                } else {
                    // On ACTION_UP or ACTION_CANCEL the row snaps to the closest resting point.
                    float result = swipe.nearestStateValue(swipe.currentX);
                    if (swipe.currentX != result) {
                        // Duration scales with the remaining distance: swipedWidth 200,
                        // swipeDuration 300 and currentX -60 snapping to -200 give 140 * 300 / 200
                        // = 210 ms.
                        long tmp = (long) (Math.abs(swipe.currentX - result) * swipe.swipeDuration / swipe.swipedWidth);
                        // -1 is what nearestStateValue returns when no distance matched.
                        if (result != -1f) {
                            swipe.animateTo(tmp, result);
                            return true;
                        }
                    }
                }
            }
        }
        return true;
    }

    public static void onAnimatorUpdate(SwipeView swipe, ValueAnimator animation) {
        // ofFloat animators yield Float values, and each one goes through updateTranslation, so
        // the same clamping and state reporting apply during a snap.
        float value = (Float) animation.getAnimatedValue();
        if (value == swipe.lastAnimatedValue) {
            return;
        }
        swipe.updateTranslation(value);
        swipe.lastAnimatedValue = value;
    }


    private final void setCurrentState(SwipeState state) {
        // Called on every update that lands on a resting point, so the same state can be reported
        // many times in a row.
        currentState = state;
        if (swipeStateListener != null) {
            SwipeStateListener listener = swipeStateListener;
            // The listener must be an OwnerRef whose owner is a MyFiltersItemSwipeView, or the
            // casts throw. The state goes to that view's stateHolder callback, not to the listener
            // itself, and is dropped when the holder is null.
            StateHolder holder = ((MyFiltersItemSwipeView) ((OwnerRef) listener).owner).stateHolder;
            if (holder != null) {
                ((StateCallback) holder.stateCallback).invoke(state);
            }
        }
    }


    private final void setCurrentX(float value) {
        currentX = value;
    }

    /**
     * Clamps value to leftLimit and rightLimit, moves the front row by translation and records the
     * result as currentX.
     */
    public final void updateTranslation(float value) {
        float right = rightLimit;
        float left = leftLimit;
        if (value < left) {
            value = left;
        }
        if (right > value) {
            right = value;
        }
        // The front row is null before readAttributes runs and with the one-argument constructor;
        // currentX and the state still update.
        if (belowView != null) {
            belowView.setTranslationX(right);
        }
        setCurrentX(right);

        // Centre is checked first, so when a disabled side's limit equals centerX the state reads
        // DEFAULT; positions between resting points leave the previous state unchanged.
        if (currentX == centerX) {
            setCurrentState(SwipeState.DEFAULT);
        } else if (currentX == leftLimit) {
            setCurrentState(SwipeState.LEFT);
        } else if (currentX == rightLimit) {
            setCurrentState(SwipeState.RIGHT);
        }
    }

    /**
     * delay is used as the animation duration in milliseconds. Cancelling any running snap first
     * keeps two animators from both driving the translation.
     */
    public final void animateTo(long delay, float value) {
        if (swipeAnimator != null) {
            swipeAnimator.cancel();
        }
        // Starts from the live currentX, so an interrupted snap continues from where it stopped.
        ValueAnimator animator = ValueAnimator.ofFloat(currentX, value);
        animator.setDuration(delay);
        animator.setInterpolator(swipeInterpolator);
        animator.addUpdateListener(updateListener);
        swipeAnimator = animator;
        swipeAnimator.start();
    }

    /**
     * Returns whichever of leftLimit, rightLimit or centerX is closest to value; on ties left
     * wins, then right, then centre. Example with leftLimit -200, centerX 0 and rightLimit 0:
     * value -120 is 80 from left and 120 from the others, giving -200; value -60 ties right and
     * centre at 60 and gives rightLimit 0.
     */
    public final float nearestStateValue(float value) {
        float nMr = Math.abs(value - leftLimit);
        float nM = Math.abs(value - rightLimit);
        float nC = Math.abs(value - centerX);
        float nP = nM > nC ? nC : nM;
        if (!(nMr > nP)) nP = nMr;
        // Stays -1 only if no distance equals the minimum, as when value is NaN.
        float nE = -1;
        if (nP == nMr) {
            nE = leftLimit;
        } else if (nP == nM) {
            nE = rightLimit;
        } else if (nP == nC) {
            nE = centerX;
        }
        return nE;
    }

    /**
     * Reads the XML attributes, each falling back to the field's current value, then builds the
     * child views; the cast below means this only works when this view is a
     * MyFiltersItemSwipeView.
     */
    public final void readAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R$styleable.SwipeView);
        belowLayoutRes = typedArray.getResourceId(R$styleable.SwipeView_below_layout, belowLayoutRes);
        swipedLayoutRes = typedArray.getResourceId(R$styleable.SwipeView_swiped_layout, swipedLayoutRes);
        swipeableLeft = typedArray.getBoolean(R$styleable.SwipeView_swipeable_left, swipeableLeft);
        swipeableRight = typedArray.getBoolean(R$styleable.SwipeView_swipeable_right, swipeableRight);
        swipedGravity = typedArray.getInteger(R$styleable.SwipeView_swiped_gravity, swipedGravity);
        swipedLayoutWidth = typedArray.getInteger(R$styleable.SwipeView_swiped_layout_width, swipedLayoutWidth);
        swipedLayoutHeight = typedArray.getInteger(R$styleable.SwipeView_swiped_layout_height, swipedLayoutHeight);
        swipedMarginStart = typedArray.getDimensionPixelSize(R$styleable.SwipeView_swiped_margin_start, swipedMarginStart);
        swipedMarginEnd = typedArray.getDimensionPixelSize(R$styleable.SwipeView_swiped_margin_end, swipedMarginEnd);
        swipedMarginTop = typedArray.getDimensionPixelSize(R$styleable.SwipeView_swiped_margin_top, swipedMarginTop);
        swipedMarginBottom = typedArray.getDimensionPixelSize(R$styleable.SwipeView_swiped_margin_bottom, swipedMarginBottom);
        belowGravity = typedArray.getInteger(R$styleable.SwipeView_below_gravity, belowGravity);
        belowLayoutWidth = typedArray.getInteger(R$styleable.SwipeView_below_layout_width, belowLayoutWidth);
        belowLayoutHeight = typedArray.getInteger(R$styleable.SwipeView_below_layout_height, belowLayoutHeight);
        belowMarginStart = typedArray.getDimensionPixelSize(R$styleable.SwipeView_below_margin_start, belowMarginStart);
        belowMarginEnd = typedArray.getDimensionPixelSize(R$styleable.SwipeView_below_margin_end, belowMarginEnd);
        belowMarginTop = typedArray.getDimensionPixelSize(R$styleable.SwipeView_below_margin_top, belowMarginTop);
        belowMarginBottom = typedArray.getDimensionPixelSize(R$styleable.SwipeView_below_margin_bottom, belowMarginBottom);
        belowGravity = typedArray.getInteger(R$styleable.SwipeView_below_gravity, belowGravity);
        swipeDuration = typedArray.getInteger(R$styleable.SwipeView_swipe_duration, swipeDuration);
        // Recycling hands the TypedArray back to the system, so it must not be read after this.
        typedArray.recycle();

        MyFiltersItemSwipeView view = (MyFiltersItemSwipeView) this;
        // The back layout becomes swipedView, and its binding is stored on the subclass as
        // belowBinding.
        BelowLayoutBinding binding = new BelowLayoutBinding(LayoutInflater.from(view.getContext())
                .inflate(R.layout.layout_item_my_filters_below, null, false));
        View belowLayoutView = binding.getRoot();
        view.belowBinding = binding;
        swipedView = belowLayoutView;
        // The front row layout becomes belowView, bound as swipedBinding.
        SwipedLayoutBinding binding2 = new FilterItemBinding(LayoutInflater.from(view.getContext())
                .inflate(R.layout.layout_item_my_filters, null, false));
        View swipedLayoutView = binding2.getRoot();
        view.swipedBinding = binding2;
        belowView = swipedLayoutView;
        final FrameLayout.LayoutParams swipedParams = new FrameLayout.LayoutParams(swipedLayoutWidth, swipedLayoutHeight);
        swipedParams.setMargins(swipedMarginStart, swipedMarginTop, swipedMarginEnd, swipedMarginBottom);
        swipedParams.gravity = swipedGravity;
        // The swiped* attributes size and place this view itself, while the below* ones go to the
        // back view.
        setLayoutParams(swipedParams);
        setOnTouchListener(touchListener);
        // The front row takes the touches on it, so Delete under it is reached only once swiped open.
        belowView.setClickable(true);
        // Same listener on the front row, so drags that start on it reach handleTouch with that
        // row as view.
        belowView.setOnTouchListener(touchListener);
        if (swipedView != null) {
            LayoutParams layoutParams = new LayoutParams(belowLayoutWidth, belowLayoutHeight);
            layoutParams.setMargins(belowMarginStart, belowMarginTop, belowMarginEnd, belowMarginBottom);
            layoutParams.gravity = belowGravity;
            swipedView.setLayoutParams(layoutParams);
        }
        // addView order sets the z-order: back view first, front row last and therefore on top.
        removeAllViews();
        addView(swipedView);
        addView(belowView);
        // Read right after inflation, before any layout has positioned the row.
        centerX = belowView != null ? belowView.getLeft() : 0;
    }

    public final void setSwipeListener(SwipeListener listener) {
        // The listener is not stored.
    }

    public final void setSwipeStateChangeListener(SwipeStateListener onSwipeStateChangeListener) {
        swipeStateListener = onSwipeStateChangeListener;
    }

    /**
     * Reads no attributes, so no child views exist until readAttributes is called.
     */
    public SwipeView(Context context) {
        super(context);
        updateListener = animation -> onAnimatorUpdate(this, animation);
        this.gestureDetector = new GestureDetector(getContext(), new SwipeGestureListener(this));
        touchListener = (view, motionEvent) -> handleTouch(this, view, motionEvent);
    }

    public SwipeView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        updateListener = animation -> onAnimatorUpdate(this, animation);
        this.gestureDetector = new GestureDetector(getContext(), new SwipeGestureListener(this));
        touchListener = (view, motionEvent) -> handleTouch(this, view, motionEvent);
        if (attributeSet != null) {
            readAttributes(attributeSet);
        }

    }

    /**
     * getWidth reports the back view's size from its last layout, so the limits sit on centerX
     * until the back view has been laid out and a later measure pass runs.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (swipeableLeft) {
            // Example: centerX 0 and a back width of 200 give leftLimit -200 and, when enabled,
            // rightLimit 200.
            leftLimit = centerX - (swipedView != null ? swipedView.getWidth() : 0);
        }
        if (swipeableRight) {
            rightLimit = centerX + ((swipedView != null) ? swipedView.getWidth() : 0);
        }
        if (swipeableLeft || swipeableRight) {
            swipedWidth = (swipedView != null) ? swipedView.getWidth() : 0;
        }
    }
}
