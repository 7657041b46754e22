/*
 * Checks that navigate on a bare BaseViewModel subclass posts the target as NavigateTo with Unit
 * data, and that the same call also posts a refresh event.
 */
package io.selvimex.android.core.viewmodels

import io.selvimex.android.core.viewmodels.BaseViewModel.Companion.navigate
import navigation.NavTarget
import navigation.NavigateTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {

    private object Target : NavTarget

    private class Model : BaseViewModel()

    @Test
    fun navigateSendsTheTargetOnceAndAsksForARefresh() {
        val model = Model()

        model.navigate(Target)

        val event = model.navigationEvent.value!!
        assertEquals(NavigateTo(Target, Unit), event.getContentIfNotHandled())
        /**
         * The event hands out its content once: a second read gives null, so an observer cannot
         * act on the same navigation twice.
         */
        assertNull(event.getContentIfNotHandled())
        assertNotNull(model.refreshEvent.value!!.getContentIfNotHandled())
    }
}
