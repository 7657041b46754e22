package viewmodelbase

import androidx.lifecycle.ViewModel

/** Root of the app's view models: an androidx ViewModel, so that subclasses have viewModelScope. */
abstract class AppViewModel : ViewModel()
