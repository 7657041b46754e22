package unnamed

import android.net.Uri
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.viewModelScope
import io.selvimex.android.core.viewmodels.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel, которая собирает список элементов
 * для [currentUri] через переданный [listBuilder]
 */
class MediaUriController(
    val listItems: FilterListItems,
    val listBuilder: FilterListBuilder,
) : BaseViewModel() {

    /**
     * Stays Uri.EMPTY until set; loadItems reads whatever value it holds when called.
     */
    var currentUri = Uri.EMPTY

    /** Запускает обновление в фоновом потоке */
    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads the filters from the database again, then hands on the list built from them.
            val items = listBuilder.resolveItems(currentUri)
            withContext(Dispatchers.Main) { deliver(items as List<Any>) }
        }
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
        val items = listBuilder.buildItems(currentUri, listBuilder.source.getGroupedFilters(false, false))
        return viewModelScope.launch(Dispatchers.Main) { deliver(items) }
    }

    private fun deliver(items: List<Any>) {
        listItems.items.clear()
        listItems.items.addAll(items)
    }
}

/** Where MediaUriController puts the list it built, for the screen that shows it. */
class FilterListItems {
    val items = ObservableArrayList<Any>()
}
