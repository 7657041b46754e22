package unnamed

import androidx.databinding.BaseObservable

/** The root layout's bound model. */
open class ObservableModel : BaseObservable()
