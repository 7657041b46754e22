/*
 * Click listener that wraps a view's existing listener. It calls that listener first, and then,
 * while the root and clicked views are still alive, describes the clicked view and its hierarchy
 * as JSON and queues a ClickEventTask on a shared executor. Views are held through weak
 * references, so the tracker does not keep them alive. Each entry point returns at once when this
 * object is in ReportFlag.crashingObjects, and any throwable goes to ReportFlag.handleThrowable.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import org.json.JSONObject;

public final class ViewClickTracker implements View.OnClickListener {
    public static final HashSet trackedViews = new HashSet();
    public final WeakReference<View> rootView;
    public final WeakReference<View> clickedView;
    public final String screenName;
    public final View.OnClickListener originalListener;

    public ViewClickTracker(View v, View rootView, String winTitle) {
        this.originalListener = ViewListeners.getExistingOnClickListener(v);
        this.rootView = new WeakReference(rootView);
        this.clickedView = new WeakReference(v);
        // The window title is lowercased and "activity" removed, so "MainActivity" becomes "main".
        this.screenName = winTitle.toLowerCase().replace("activity", "");
    }

    public final void sendClickEvent() {
        if (!ReportFlag.crashingObjects.contains(this)) {
            try {
                View rootViewRef = (View)this.rootView.get();
                View v = (View)this.clickedView.get();
                // Either view may already be collected; then no event is built.
                if (rootViewRef != null && v != null) {
                    try {
                        String buttonText = ViewDescriber.getTextOfView(v);
                        String pathID = PathIdHelper.getPathId(v, buttonText);
                        // Nothing is sent without a path id, or when PredictionHistory already has
                        // this path and text.
                        if (pathID != null && !PredictionHistory.hasEvent(pathID, buttonText)) {
                            JSONObject viewTree = new JSONObject();
                            viewTree.put("view", ViewDescriber.describeHierarchy(rootViewRef, v));
                            viewTree.put("screenname", this.screenName);
                            // Checked again right before queuing, so a tracker added to the set
                            // meanwhile sends nothing.
                            if (ReportFlag.crashingObjects.contains(this)) {
                                return;
                            }

                            ExecutorProvider.getExecutor().execute(new ClickEventTask(viewTree, buttonText, this, pathID));
                        }
                    } catch (Exception ignored) {
                    }
                }

            } catch (Throwable t) {
                ReportFlag.handleThrowable(t, this);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        if (!ReportFlag.crashingObjects.contains(this)) {
            try {
                // Dereferences the view so a null view throws before any listener runs, and the
                // catch below passes that to handleThrowable.
                view.getClass();
                if (this.originalListener != null) {
                    this.originalListener.onClick(view);
                }

                this.sendClickEvent();
            } catch (Throwable t) {
                ReportFlag.handleThrowable(t, this);
            }
        }
    }
}
