package infoform

import android.content.Context
import android.os.Build
import devmenuforms.DevMenuScreenState
import devmenuforms.InfoRow
import io.selvimex.ton.video.photo.filters.R
import java.util.Locale

/** The info screen's look and the facts it shows about the app and the device. */
class DevMenuInfoForm(context: Context) {
    val state = DevMenuScreenState()
    val info = listOf(
        InfoRow(R.string.dev_menu_package, context.packageName),
        InfoRow(R.string.dev_menu_device, "${Build.MANUFACTURER} ${Build.MODEL}"),
        InfoRow(R.string.dev_menu_android, "${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"),
        InfoRow(R.string.dev_menu_language, Locale.getDefault().displayName),
    )
}
