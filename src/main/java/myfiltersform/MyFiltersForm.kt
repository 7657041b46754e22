package myfiltersform

import androidx.lifecycle.MutableLiveData
import unnamed.MediaDetails

/** What the My filters screen shows: the user's filters, one row each. */
class MyFiltersForm {
    val filters = MutableLiveData<List<MediaDetails>>(emptyList())
}
