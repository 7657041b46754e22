package io.selvimex.ton.video.photo.filters.gallery.presentation.viewmodel

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] in [scope] on [context] the first time [load] is called; the started job is kept in
 * [job], and later calls find it there and start nothing.
 */
class AssetLoader(
    private val job: Ref.ObjectRef<Job>,
    private val scope: CoroutineScope,
    private val context: CoroutineContext,
    private val block: suspend () -> Unit,
) {
    @Synchronized
    fun load() {
        if (job.element == null) {
            job.element = scope.launch(context) { block() }
        }
    }
}
