package unnamed

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * The store's in-app review: AnalyticsLifecycleObserver asks [client] for the review info at start,
 * and a save that makes the count (CrossPromoRepository.shouldRequestReview) shows the prompt with it.
 */
class ReviewClient(@Volatile var client: ReviewManager) {

    @Volatile
    var reviewInfo: ReviewInfo? = null
        private set

    fun onReviewInfo(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            reviewInfo = task.result
        } else {
            EventLogger.logError(Analytics.logger, LogSource.USER, TAG, "request review failure", LogParam("error", task.exception))
        }
    }

    /** Shows the review prompt over [activity]; without review info from the store there is none to show. */
    fun launch(activity: Activity) {
        val info = reviewInfo
        if (info == null) {
            EventLogger.log(Analytics.logger, LogSource.USER, TAG, "review prompt skipped: no review info")
            return
        }
        EventLogger.log(Analytics.logger, LogSource.USER, TAG, "review prompt")
        client.launchReviewFlow(activity, info)
    }

    private companion object {
        const val TAG = "ReviewRepository"
    }
}
