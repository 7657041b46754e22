package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import io.selvimex.ton.video.photo.filters.R
import navigation.NavTarget

/** A dialog that a view model asks for by navigating to it; DialogQueueManager shows it. */
abstract class DialogRequest(@JvmField val id: String, @JvmField val type: DialogType) : NavTarget

enum class DialogType { ALERT, LOADING, DELETE }

fun interface DialogAction {
    fun invoke()
}

/** An alert whose texts DialogQueueManager picks by [id]; its buttons run these actions. */
class AlertDialogRequest @JvmOverloads constructor(
    id: String,
    @JvmField val positiveAction: DialogAction = DialogAction {},
    @JvmField val negativeAction: DialogAction = DialogAction {},
) : DialogRequest(id, DialogType.ALERT)

class LoadingDialogRequest(id: String, type: DialogType) : DialogRequest(id, type)

class DeleteDialogRequest(id: String, @JvmField val onDelete: DialogAction) : DialogRequest(id, DialogType.DELETE)

/** The requests waiting while another dialog is shown; the last one comes next. */
class DialogQueue {
    @JvmField
    val items = ArrayList<DialogRequest>()

    fun findById(id: String) = items.firstOrNull { it.id == id }
}

class DialogDependencies(
    @JvmField val optionsResolver: DialogOptionsResolver,
    @JvmField val alertContentFactory: AlertContentFactory,
)

class DialogOptions(@JvmField val cancelable: Boolean, @JvmField val canceledOnTouchOutside: Boolean)

class DialogOptionsResolver {
    companion object {
        /** No dialog of the app asks to be kept open yet: Back and a touch outside close each. */
        @JvmStatic
        fun resolve(id: String) = DialogOptions(cancelable = true, canceledOnTouchOutside = true)
    }
}

/** The texts and button colours of an alert; a null text has no button. */
class AlertContent(
    @JvmField val title: String,
    @JvmField val message: String,
    @JvmField val confirmText: String,
    @JvmField val neutralText: String?,
    @JvmField val confirmColor: Int,
    @JvmField val cancelText: String?,
    @JvmField val cancelColor: Int,
)

class AlertContentFactory(@JvmField val resources: Resources) {
    companion object {
        /**
         * An alert with [title], [message] and a confirm button. [defaults] holds the parts left at
         * their default: 16, the confirm text ("OK"). The alerts have no neutral or cancel button.
         */
        @JvmStatic
        fun create(factory: AlertContentFactory, title: Int, message: Int, confirm: Int, defaults: Int): AlertContent {
            val resources = factory.resources
            val confirmText = if (defaults and 16 != 0) R.string.ok else confirm
            return AlertContent(
                resources.getString(title), resources.getString(message), resources.getString(confirmText),
                null, R.color.bright_turquoise, null, R.color.nobel,
            )
        }
    }
}

/** What an AppDialog alert shows. */
class AlertStyle {
    @JvmField val title = ObservableField<String>()
    @JvmField val titleVisible = ObservableBoolean()
    @JvmField val message = ObservableField<String>()
    @JvmField val confirmText = ObservableField<String>()
    @JvmField val neutralText = ObservableField<String>()
    @JvmField val confirmColor = ObservableInt()
    @JvmField val cancelText = ObservableField<String>()
    @JvmField val cancelHighlighted = ObservableBoolean()
    @JvmField val cancelColor = ObservableInt()
}

class AlertDialogBuilder(@JvmField val context: Context) {
    @JvmField var style = AlertStyle()
    @JvmField var positiveAction = DialogAction {}
    @JvmField var negativeAction = DialogAction {}
    @JvmField var cancelable = true
    @JvmField var canceledOnTouchOutside = true
}

class DeleteDialogBuilder {
    @JvmField var context: Context? = null
    @JvmField var cancelable = true
    @JvmField var canceledOnTouchOutside = true
    @JvmField var onDelete = DialogAction {}
}

/** An alert (title, message, confirm, neutral and cancel buttons) or the delete question. */
class AppDialog : Dialog {

    constructor(builder: AlertDialogBuilder) : super(builder.context) {
        val style = builder.style
        setContentView(R.layout.dialog_app_alert)
        requireViewById<TextView>(R.id.alert_title).apply {
            text = style.title.get()
            visibility = if (style.titleVisible.get() && !text.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        requireViewById<TextView>(R.id.alert_message).text = style.message.get()
        val cancelColor = if (style.cancelHighlighted.get()) style.confirmColor.get() else style.cancelColor.get()
        button(R.id.alert_confirm, style.confirmText.get(), style.confirmColor.get(), builder.positiveAction)
        button(R.id.alert_neutral, style.neutralText.get(), style.cancelColor.get(), DialogAction {})
        button(R.id.alert_cancel, style.cancelText.get(), cancelColor, builder.negativeAction)
        setCancelable(builder.cancelable)
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside)
    }

    constructor(builder: DeleteDialogBuilder) : super(builder.context!!) {
        setContentView(R.layout.dialog_app_alert)
        requireViewById<View>(R.id.alert_title).visibility = View.GONE
        requireViewById<View>(R.id.alert_message).visibility = View.GONE
        val resources = context.resources
        button(R.id.alert_confirm, resources.getString(R.string.delete), context.getColor(R.color.coral_red), builder.onDelete)
        button(R.id.alert_neutral, null, 0, DialogAction {})
        button(R.id.alert_cancel, resources.getString(R.string.cancel), context.getColor(R.color.nobel), DialogAction {})
        setCancelable(builder.cancelable)
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside)
    }

    /** A button with [text] that runs [action] and closes the dialog; without text it is hidden. */
    private fun button(id: Int, text: String?, color: Int, action: DialogAction) {
        requireViewById<Button>(id).apply {
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            this.text = text
            setTextColor(color)
            setOnClickListener {
                action.invoke()
                dismiss()
            }
        }
    }
}

/** A spinner over the screen while a purchase or a restore runs. */
class LoadingDialog(context: Context, theme: Int) : Dialog(context, theme) {
    init {
        setContentView(ProgressBar(context))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

/** When a dialog closes, however it closes, the manager shows what is queued next. */
class DialogDismissListener(private val manager: DialogQueueManager, private val request: DialogRequest) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        manager.dismissAndShowNext(request)
    }
}
