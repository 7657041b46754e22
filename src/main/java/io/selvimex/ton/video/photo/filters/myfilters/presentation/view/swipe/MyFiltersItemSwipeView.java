package io.selvimex.ton.video.photo.filters.myfilters.presentation.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.BelowLayoutBinding;
import unnamed.OwnerRef;
import unnamed.StateHolder;
import unnamed.SwipeView;
import unnamed.SwipedLayoutBinding;

/**
 * A row of the user's filters: the filter on top (swipedBinding), its delete button beneath
 * (belowBinding). Each state it takes goes to stateHolder's callback. It swipes to the left, which
 * uncovers the delete button at its end: set here, as the build's aapt cannot give the SwipeView
 * attributes their ids.
 */
public final class MyFiltersItemSwipeView extends SwipeView {
    public StateHolder stateHolder;
    public BelowLayoutBinding belowBinding;
    public SwipedLayoutBinding swipedBinding;

    public MyFiltersItemSwipeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setSwipeStateChangeListener(new OwnerRef(this));
        swipeableLeft = true;
        swipedView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }
}
