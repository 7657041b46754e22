/*
 * Touch listener whose behaviour is chosen by kind. Kind 0 tracks touch-up timing on a
 * SwipeGesture, kind 1 passes events to SwipeView.handleTouch for a MyFiltersItemSwipeView, and
 * any other kind does the same for a SwipeView. The target must match its kind, or the cast fails.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import io.selvimex.ton.video.photo.filters.myfilters.presentation.view.swipe.MyFiltersItemSwipeView;

public final class SwipeTouchListener implements View.OnTouchListener {

    public final int kind;
    public final Object target;

    public SwipeTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (kind) {
            case 0: {
                SwipeGesture gesture = (SwipeGesture) target;
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    long now = SystemClock.uptimeMillis();
                    // A negative difference is handled the same as a gap over 300 ms.
                    long diff = now - gesture.lastTouchUpTime;
                    // Only a touch-up within 300 ms of the previous one counts as quick succession
                    if (diff < 0 || diff > 300L) {
                        gesture.withinTapInterval = false;
                    }
                    gesture.onTouchUp();
                    // Reset right after onTouchUp, so false lasts only through that call;
                    // touch-ups at 1000 and 1200 ms keep it true, at 1000 and 1500 ms clear it.
                    gesture.withinTapInterval = true;
                    gesture.lastTouchUpTime = SystemClock.uptimeMillis();
                }
                // Returning false leaves the event unconsumed.
                return false;
            }
            case 1: {
                return SwipeView.handleTouch(((MyFiltersItemSwipeView) target), v, e);
            }
            default: {
                final SwipeView swipeView = (SwipeView) target;
                return SwipeView.handleTouch(swipeView, v, e);
            }
        }
    }
}
