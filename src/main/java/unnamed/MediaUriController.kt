package unnamed

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel, которая собирает список элементов
 * для [currentUri] через переданный [mediaUriBuilder]
 */
class MediaUriController(
    val mediaLoader: MediaLoader,
    val mediaUriBuilder: MediaItemBuilder,
) : BaseViewModel() {

    /**
     * Stays Uri.EMPTY until set; loadItems reads whatever value it holds when called.
     */
    var currentUri = Uri.EMPTY

    val _handler: ConverterWrapper = ConverterWrapper(this)

    /** Запускает обновление в фоновом потоке */
    fun refresh() {
        viewModelScope.launch(Dispatchers.IO, block = RefreshBlock(this, null, 2))
    }

    /**
     * Собирает список элементов для [currentUri] и передаёт его
     * в корутину на главном потоке
     *
     * Возвращает запущенную задачу
     */
    fun loadItems(): Job {
        // Items are built on the calling thread before the launch; only their delivery runs on
        // Main.
        val items = mediaUriBuilder.buildItems(currentUri, mediaUriBuilder.source.query(false, false))
        return viewModelScope.launch(Dispatchers.Main, block = OtherShareBlock(this, items, null, 9))
    }
}
