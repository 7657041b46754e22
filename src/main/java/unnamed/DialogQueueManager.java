/*
 * Shows one dialog at a time and holds further requests in queue.items. showDialog builds an
 * alert, loading, delete or plain dialog when nothing is showing, then records it in currentDialog
 * and currentRequest with a dismiss listener. While another dialog is showing, it queues the
 * request instead, unless the id is empty or already queued. dismissAndShowNext dismisses the
 * shown request or drops a queued one, then shows the most recently queued request using the old
 * dialog's context. dismissById routes through it, and reset and hideAll empty the queue.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import io.selvimex.ton.video.photo.filters.resources.R;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class DialogQueueManager {

    @NotNull
    public final DialogDependencies dependencies;

    @NotNull
    public final DialogQueue queue;
    /**
     * Holds the dialog last shown. hideAll, and a dismiss that finds nothing to show next, can
     * leave it set while it is no longer visible; isCurrentlyShowing tolerates this by checking
     * isShowing().
     */
    public Dialog currentDialog;
    /**
     * Cleared when the shown dialog is dismissed through dismissAndShowNext, so isCurrentlyShowing
     * turns false even while currentDialog still references the old dialog.
     */
    public DialogRequest currentRequest;

    public DialogQueueManager(@NotNull DialogQueue queue, @NotNull DialogDependencies dependencies) {
        // These getClass() calls act as null checks: a null argument throws NullPointerException
        // here.
        queue.getClass();
        dependencies.getClass();
        this.queue = queue;
        this.dependencies = dependencies;
    }

    /**
     * If the current request has this id, it is dismissed. Otherwise the request findById returns
     * is removed from the queue. An unknown id does nothing.
     */
    public static void dismissById(DialogQueueManager manager, String id) {
        id.getClass();
        final DialogRequest current = manager.currentRequest;
        if (current == null || !current.id.equals(id)) {
            DialogRequest queued = (DialogRequest) manager.queue.findById(id);
            if (queued != null) {
                manager.dismissAndShowNext(queued);
                return;
            }
            return;
        }
        manager.dismissAndShowNext(current);
    }

    /**
     * Empties the queue, hides the dialog and forgets both current fields. Dialog.hide() does not
     * fire the dismiss listener, so no next dialog is started from here.
     */
    public final void reset() {
        this.queue.items.clear();
        Dialog dialog = this.currentDialog;
        if (dialog != null) {
            dialog.hide();
        }
        this.currentDialog = null;
        this.currentRequest = null;
    }

    /**
     * Unlike reset, this keeps currentDialog and currentRequest. Because the hidden dialog is no
     * longer isShowing(), the next showDialog call shows at once instead of queuing.
     */
    public final void hideAll() {
        this.queue.items.clear();
        Dialog dialog = this.currentDialog;
        if (dialog != null) {
            dialog.hide();
        }
    }

    public final void dismissAndShowNext(@NotNull final DialogRequest dialogRequest) {
        Object last;
        dialogRequest.getClass();
        final Dialog dialog = this.currentDialog;
        final boolean isCurrent = Objects.equals(this.currentRequest, dialogRequest);
        // Only the request actually on screen is dismissed. currentRequest is cleared first, so
        // isCurrentlyShowing is already false when the dismiss listener runs.
        if (isCurrentlyShowing() && isCurrent && dialog != null) {
            this.currentRequest = null;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } else {
            // Any other request is simply dropped from the queue; removing one that was never
            // queued has no effect.
            this.queue.items.remove(dialogRequest);
        }
        final DialogQueue queue = this.queue;
        final ArrayList list = queue.items;
        Context context = null;
        if (list.isEmpty()) {
            last = null;
        } else {
            // The last queued item goes next, so the queue acts as a stack: with items [A, B], B
            // is shown and A keeps waiting.
            last = CollectionsKt.last(list);
        }
        final DialogRequest nextRequest = (DialogRequest) last;
        // The next dialog reuses the context of currentDialog. After reset, that field is null, so
        // queued requests are not shown from here.
        if (dialog != null) {
            context = dialog.getContext();
        }
        if (nextRequest != null && context != null) {
            // When a queued request was dropped while another dialog stays visible, showDialog
            // sees that dialog still showing. Since nextRequest is already queued, the queue is
            // left unchanged.
            if (isCurrent) {
                this.currentDialog = null;
            }
            showDialog(context, nextRequest);
        }
    }

    public final boolean isCurrentlyShowing() {
        final Dialog dialog = this.currentDialog;
        return this.currentRequest != null && dialog != null && dialog.isShowing();
    }

    public final void showDialog(@NotNull Context context, @NotNull DialogRequest initialRequest) {
        DialogOptions loadingData;
        AlertContent alertContent;
        context.getClass();
        initialRequest.getClass();
        final String id = initialRequest.id;
        final DialogRequest currentRequest = this.currentRequest;
        // A request whose id matches the dialog on screen is ignored: it is neither shown nor
        // queued.
        if (isCurrentlyShowing() && currentRequest != null) {
            if (currentRequest.id.equals(id)) {
                return;
            }
        }
        if (!isCurrentlyShowing()) {
            // A queued request being promoted leaves the queue before it is shown, so it is not
            // shown twice.
            this.queue.items.remove(initialRequest);
            final DialogDependencies dependencies = this.dependencies;
            final DialogOptionsResolver resolver = dependencies.optionsResolver;
            final DialogType type = initialRequest.type;
            Dialog dialog = null;
            if (type == DialogType.ALERT) {
                final AlertDialogRequest alertRequest = (AlertDialogRequest) initialRequest;
                AlertContentFactory contentFactory = dependencies.alertContentFactory;
                contentFactory.getClass();
                // The switch on hashCode and equals picks the title, message and confirm text by
                // id. Any other id, including one whose hash collides, gets the generic
                // unknown_error / something_went_wrong content.
                switch (id.hashCode()) {
                    case -1182190226:
                        if (id.equals("no_active_subscriptions_dialog_id")) {
                            alertContent = AlertContentFactory.create(contentFactory, R.string.error, R.string.you_dont_have_active_subscriptions, R.string.okay, 490);
                            break;
                        } else {
                            alertContent = AlertContentFactory.create(contentFactory, R.string.unknown_error, R.string.something_went_wrong, 0, 506);
                            break;
                        }
                    case 338040721:
                        if (id.equals("no_internet_connection_dialog_id")) {
                            alertContent = AlertContentFactory.create(contentFactory, R.string.error, R.string.the_internet_connection_appears_to_be_offline, R.string.okay, 490);
                            break;
                        } else {
                            alertContent = AlertContentFactory.create(contentFactory, R.string.unknown_error, R.string.something_went_wrong, 0, 506);
                            break;
                        }
                    case 1548711595:
                        if (id.equals("you_have_already_subscribed_dialog_id")) {
                            alertContent = AlertContentFactory.create(contentFactory, R.string.error, R.string.you_have_already_subscribed_to_this_item, R.string.okay, 490);
                            break;
                        } else {
                            alertContent = AlertContentFactory.create(contentFactory, R.string.unknown_error, R.string.something_went_wrong, 0, 506);
                            break;
                        }
                    default:
                        alertContent = AlertContentFactory.create(contentFactory, R.string.unknown_error, R.string.something_went_wrong, 0, 506);
                        break;
                }
                resolver.getClass();
                // The resolved options supply cancelable and canceledOnTouchOutside for the alert.
                final DialogOptions alertStyleOptions = DialogOptionsResolver.resolve(id);
                final AlertDialogBuilder alertBuilder = new AlertDialogBuilder(context);
                final AlertStyle styleBuilder = new AlertStyle();
                styleBuilder.title.set(alertContent.title);
                styleBuilder.titleVisible.set(true);
                styleBuilder.message.set(alertContent.message);
                styleBuilder.confirmText.set(alertContent.confirmText);
                styleBuilder.neutralText.set(alertContent.neutralText);
                // Both confirmColor and cancelColor are color resource ids. Context.getColor
                // throws Resources.NotFoundException if either id is not a color.
                final int color = context.getColor(alertContent.confirmColor);
                styleBuilder.confirmColor.set(color);
                styleBuilder.cancelText.set(alertContent.cancelText);
                styleBuilder.cancelHighlighted.set(false);
                styleBuilder.cancelColor.set(context.getColor(alertContent.cancelColor));
                alertBuilder.style = styleBuilder;
                final DialogAction positiveAction = alertRequest.positiveAction;
                // Both actions must be non-null; a null one throws here, before any dialog is
                // created or shown.
                positiveAction.getClass();
                alertBuilder.positiveAction = positiveAction;
                final DialogAction negativeAction = alertRequest.negativeAction;
                negativeAction.getClass();
                alertBuilder.negativeAction = negativeAction;
                alertBuilder.cancelable = alertStyleOptions.cancelable;
                alertBuilder.canceledOnTouchOutside = alertStyleOptions.canceledOnTouchOutside;
                dialog = new AppDialog(alertBuilder);
            } else if (type == DialogType.LOADING) {
                final LoadingDialogRequest loadingRequest = (LoadingDialogRequest) initialRequest;
                resolver.getClass();
                loadingData = DialogOptionsResolver.resolve(id);
                final int theme = R.style.LoadingDialogTheme;
                dialog = new LoadingDialog(context, theme);
                // A loading dialog is always non-cancelable, whatever the resolved options say.
                dialog.setCancelable(false);
            } else if (type == DialogType.DELETE) {
                final DeleteDialogRequest deleteRequest = (DeleteDialogRequest) initialRequest;
                resolver.getClass();
                final DialogOptions deleteStyleOptions = DialogOptionsResolver.resolve(id);
                context.getClass();
                final DeleteDialogBuilder deleteBuilder = new DeleteDialogBuilder();
                deleteBuilder.context = context;
                deleteBuilder.canceledOnTouchOutside = true;
                deleteBuilder.cancelable = true;
                // The resolved options replace the true defaults set just above.
                deleteBuilder.cancelable = deleteStyleOptions.cancelable;
                deleteBuilder.canceledOnTouchOutside = deleteStyleOptions.canceledOnTouchOutside;
                final DialogAction onDelete = deleteRequest.onDelete;
                onDelete.getClass();
                deleteBuilder.onDelete = onDelete;
                dialog = new AppDialog(deleteBuilder);
            } else {
                // Any other type gets a plain, empty Dialog.
                dialog = new Dialog(context);
            }
            // The listener is bound to this request, so a later dismiss can be matched against
            // currentRequest.
            dialog.setOnDismissListener(new DialogDismissListener(this, initialRequest));
            dialog.show();
            // The state is recorded only after show() succeeds, so an exception from show() leaves
            // the previous state in place.
            this.currentDialog = dialog;
            this.currentRequest = initialRequest;
            return;
        }
        this.queue.getClass();
        // A request is queued only if its id is non-empty and no queued request has that id, so
        // repeats of a pending id are dropped.
        if (id.length() != 0 && queue.findById(id) == null) {
            this.queue.items.add(initialRequest);
        }
    }
}
