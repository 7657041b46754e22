package onboardingform

import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import kotlinx.coroutines.flow.MutableStateFlow

/** One onboarding step: its picture and its title. */
data class OnboardingPage(@RawRes val image: Int, @StringRes val title: Int)

/** The onboarding screen's state: the loaded steps and the one shown. */
class OnboardingForm {
    val syncing = ObservableBoolean()
    val pages = MutableStateFlow<List<OnboardingPage>>(emptyList())
    var position = -1
    val page = ObservableField<OnboardingPage>()
}
