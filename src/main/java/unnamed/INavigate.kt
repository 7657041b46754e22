package unnamed

import androidx.lifecycle.MutableLiveData
import events.Event
import navigation.NavigateTo

/** What a screen hands to the router: the navigation requests of its view model. */
interface INavigate {
    val navigationEvent: MutableLiveData<Event<NavigateTo>>
}
