package io.selvimex.ton.video.photo.filters.gallery.presentation.viewmodel

import io.selvimex.android.core.viewmodels.BaseViewModel.Companion.navigate
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import navigation.NavigationEvent
import unnamed.AlbumRecord
import unnamed.MediaItemRecord
import unnamed.MenuAction
import unnamed.MenuEntry
import unnamed.PermissionEventSink

/** The permission's answers show or hide the notice; whether access is granted shows the media. */
suspend fun GalleryViewModel.observeFormState(): Unit = coroutineScope {
    launch { interactor.permissionResults.collect(PermissionEventSink(this@observeFormState, 3)) }
    form.permissionGranted.collect { granted ->
        form.modeValue = granted
        form.mode.set(granted)
    }
}

/** The PRO badge shows only for a user without the premium access. */
suspend fun GalleryViewModel.observeSubscriptions() = interactor.observeSubscriptions().collect { form.hasAccess.set(it) }

/** The album picked becomes the one shown. */
suspend fun GalleryViewModel.observeSettings() {
    interactor.settingsChanges.collect(PermissionEventSink(this, 2))
}

/** Whether the app may read the media. */
suspend fun GalleryViewModel.observeFlags() {
    interactor.accessFlags.collect(PermissionEventSink(this, 4))
}

/** The menu's entries are made; a change in MediaStore reads the media again. */
suspend fun GalleryViewModel.observeEvents(): Unit = coroutineScope {
    launch { interactor.menuRequests.collect(PermissionEventSink(this@observeEvents, 0)) }
    interactor.mediaChanges().collect(PermissionEventSink(this@observeEvents, 1))
}

fun GalleryViewModel.observeBanners() = interactor.observeBanners()

fun GalleryViewModel.observeAds() = interactor.observeAds()

/** The items of the album shown, as gallery cells. */
suspend fun GalleryViewModel.observeAssetsReady() {
    interactor.mediaState.items.combine(form.selectedSourceId) { items, albumId ->
        items[albumId].orEmpty().map { interactor.converter.convert(it, emptyArray()) as MediaItemRecord }
    }.collect { form.items.set(it) }
}

/** The albums' titles, and the album shown: the one picked, or the first while it has no items. */
suspend fun GalleryViewModel.observeAssetsTitles() {
    interactor.mediaState.albums.combine(form.selectedSourceId) { albums, albumId ->
        albums to (albums.firstOrNull { it.id == albumId } ?: albums.firstOrNull())
    }.collect { (albums, album) ->
        form.albums.set(albums)
        form.selectedValue = album
        form.selected.set(album)
    }
}

fun GalleryViewModel.selectAlbum(album: AlbumRecord) = interactor.selectAlbum(album)

/** The picked photo or video opens in the editor. */
fun GalleryViewModel.openItem(item: MediaItemRecord) = navigateWithData(NavigationEvent.APPLY_FILTER, item)

/** The menu closes and opens the entry's place. */
fun GalleryViewModel.openMenuEntry(entry: MenuEntry) {
    form.flag.set(false)
    navigate(
        when (entry.action) {
            MenuAction.SUPPORT -> NavigationEvent.SUPPORT
            MenuAction.MORE_APPS -> NavigationEvent.MORE_APPS
            MenuAction.SETTINGS -> NavigationEvent.SETTINGS
        }
    )
}
