/*
 * Tests FilterRepository against an in-memory Room database that is built for each test and closed
 * after it. repository() wires eleven FilterSource objects, the caller's lists going to the first
 * ones in order, along with a FilterCache and the three FilterListConverter modes. filter() gives
 * each FilterEntity its id in both of the first two fields and sets the fifth argument only for
 * the my_filters category. stored() reads the rows back through a FilterStatement and orders them
 * by index.
 */
package io.selvimex.ton.video.photo.filters.applyfilter

import android.graphics.Bitmap
import androidx.room.Room
import androidx.room.util.performSuspending
import io.selvimex.ton.video.photo.filters.database.data.DataBase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.FilterEntity
import unnamed.FilterListConverter
import unnamed.FilterCache
import unnamed.FilterRepository
import unnamed.FilterSource
import unnamed.FilterStatement
import unnamed.PresetNames

@RunWith(RobolectricTestRunner::class)
class FilterRepositoryTest {

    private val context = RuntimeEnvironment.getApplication()
    private val database = Room.inMemoryDatabaseBuilder(context, DataBase::class.java).build()

    @After
    fun close() = database.close()

    private fun filter(id: String, category: String, position: Int = 0, selected: Boolean = true, key: String? = null) =
        FilterEntity(id, id, category, false, category == "my_filters", position, selected, key, null, 10f, null, null, null, null, null, null)

    private fun repository(cache: FilterCache, vararg sources: List<FilterEntity>): FilterRepository {
        // Example: two lists passed fill all[0] and all[1], and all[2] through all[10] get empty
        // lists.
        val all = (0 until 11).map { FilterSource(sources.getOrElse(it) { emptyList() }) }
        return FilterRepository(
            context.resources, context, cache, database, all[0], all[1], all[2], all[3], all[4], all[5], all[6],
            all[7], all[8], all[9], all[10], PresetNames(context.resources),
            FilterListConverter(FilterListConverter.DEDUPLICATE), FilterListConverter(FilterListConverter.ORDER), FilterListConverter(FilterListConverter.RANK),
        )
    }

    /** The stored filters by position: their ids and positions. */
    private fun stored(): List<Pair<String, Int>> = runBlocking {
        performSuspending(database, true, false, FilterStatement<List<FilterEntity>>(13))
    }.sortedBy { it.index }.map { it.id to it.index }

    @Test
    fun anEmptyDatabaseTakesTheSourcesOnceWithoutRepeatedIdsAndLaterLoadsReadTheDatabase() {
        // x1 is in both the base and bw sources. It is kept once, in base, and bw does not become
        // a group.
        val first = repository(
            FilterCache(),
            listOf(filter("x1", "base", 0), filter("x2", "base", 1)),
            listOf(filter("x1", "bw", 0), filter("p1", "portraits", 0)),
        )
        val groups = runBlocking { first.refreshFilters() }
        assertEquals(listOf(listOf("x1", "x2"), listOf("p1")), groups.map { g -> g.items.map { it.id } })
        // Each filter is stored once, three rows in all.
        assertEquals(listOf("p1", "x1", "x2"), stored().map { it.first }.sorted())

        // The second repository offers "new", but the database already has rows, so it returns the
        // stored filters and "new" does not appear.
        val reloaded = runBlocking { repository(FilterCache(), listOf(filter("new", "base"))).refreshFilters() }
        assertEquals(listOf("base", "portraits"), reloaded.map { it.id })
        assertEquals(listOf(listOf("x1", "x2"), listOf("p1")), reloaded.map { g -> g.items.map { it.id } })
    }

    @Test
    fun groupsFollowThePresetsWithTheUsersFiltersFirst() {
        val repository = repository(
            FilterCache(),
            listOf(filter("r1", "retro"), filter("g1", "gone"), filter("b1", "base", 0, selected = false), filter("b2", "base", 1)),
        )
        val groups = runBlocking { repository.refreshFilters() }
        // The group for "gone" is missing, and base comes before retro even though retro's filter
        // was listed first.
        assertEquals(listOf("base", "retro"), groups.map { it.id })
        // refreshFilters still lists b1, whose selected is false.
        assertEquals(listOf("b1", "b2"), groups[0].items.map { it.id })

        // getGroupedFilters(false, true) adds a my_filters group ahead of the others.
        assertEquals(listOf("my_filters", "base", "retro"), repository.getGroupedFilters(false, true).map { it.id })
        // getGroupedFilters(true, false) leaves out the unselected b1.
        assertEquals(listOf(listOf("b2"), listOf("r1")), repository.getGroupedFilters(true, false).map { g -> g.items.map { it.id } })

        // groupByCategory puts my_filters first as well.
        val mine = repository.groupByCategory(listOf(filter("m1", "my_filters"), filter("b3", "base")), false)
        assertEquals(listOf("my_filters", "base"), mine.map { it.id })
    }

    @Test
    fun removingAFilterRenumbersTheRestAndTheirOrderIsStored() {
        val repository = repository(FilterCache(), listOf(filter("a", "base", 0), filter("b", "base", 1), filter("c", "bw", 0)))
        runBlocking { repository.refreshFilters() }

        repository.removeFilter("a")
        runBlocking { repository.persistOrder() }

        // Positions are renumbered across categories, not within each one: a0, b1, c0 becomes b0,
        // c1.
        assertEquals(listOf("b" to 0, "c" to 1), stored())
    }

    @Test
    fun lookupTablesAreCachedByKeyAndGivenBackToFiltersReadFromTheDatabase() {
        val table = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val cache = FilterCache()
        val repository = repository(cache, listOf(filter("l1", "base", key = "lut_1.png").apply { thumbnail = table }, filter("n1", "base")))
        runBlocking { repository.refreshFilters() }
        assertEquals(mapOf("lut_1.png" to table), cache.thumbnails)

        // The repository with no sources reads the database and gets the same bitmap instance back
        // from the shared cache. n1 stays without a thumbnail.
        val reloaded = runBlocking { repository(cache).refreshFilters() }
        assertSame(table, reloaded.single().items.single { it.id == "l1" }.thumbnail)
        assertTrue(reloaded.single().items.single { it.id == "n1" }.thumbnail == null)
    }
}
