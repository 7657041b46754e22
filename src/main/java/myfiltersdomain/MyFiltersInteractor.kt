package myfiltersdomain

import unnamed.FilterEntity
import unnamed.FilterRepository

/** The user's filters: the "my_filters" category of the filter repository, its cache and database. */
class MyFiltersInteractor(private val repository: FilterRepository) {

    fun filters(): List<FilterEntity> = repository.getGroupedFilters(false, true).first { it.id == MY_FILTERS }.items

    fun delete(id: String) = repository.removeFilter(id)

    /** Stores the cached filters as the database's, so both hold the same. */
    suspend fun syncFilters() = repository.persistOrder()

    private companion object {
        const val MY_FILTERS = "my_filters"
    }
}
