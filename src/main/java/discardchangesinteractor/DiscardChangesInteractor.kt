package discardchangesinteractor

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Resets the editor's changes: [editorResets] is the app's one flow of reset requests, which the
 * editor's view model collects to put its form back to the original.
 */
class DiscardChangesInteractor(private val editorResets: MutableSharedFlow<Unit>) {

    suspend fun resetChanges() {
        editorResets.emit(Unit)
    }
}
