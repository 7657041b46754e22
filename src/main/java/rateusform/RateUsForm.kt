package rateusform

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import io.selvimex.ton.video.photo.filters.R

/**
 * The rate-us dialog's state: the title and the two buttons' texts, as string resource ids.
 * isDisliking is true while the dialog asks whether the user likes the app; the dislike button
 * clears it and switches the texts to the apology.
 */
class RateUsForm {
    val isDisliking = ObservableBoolean(true)
    val dislikeTitle = ObservableInt(R.string.love_the_ton_app)
    val primaryButtonText = ObservableInt(R.string.yes_i_love_it)
    val secondaryButtonText = ObservableInt(R.string.no_i_dont)
}
