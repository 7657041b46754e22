/*
 * Reacts to values collected from a flow on behalf of a GalleryViewModel. The eventType fixed at
 * construction decides both what type each value must have and what the sink does with it.
 * Depending on eventType, a value launches a SettingsMenuCoroutine on the view model's scope,
 * fires onMediaChanged, or writes into the view model's form state. Every branch returns Unit.
 */
package unnamed;

import android.net.Uri;

import androidx.lifecycle.ViewModelKt;

import io.selvimex.ton.video.photo.filters.gallery.presentation.viewmodel.GalleryViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;

public final class PermissionEventSink implements FlowCollector<Object> {
    public final int eventType;
    public final GalleryViewModel host;

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        // A value of the wrong type for this eventType fails its cast with ClassCastException.
        switch (eventType) {
            case 0:
                value = (Unit) value;
                // The coroutine runs on the view model's scope with the main dispatcher, so it is
                // cancelled along with the view model.
                BuildersKt.launch(ViewModelKt.getViewModelScope(host), Dispatchers.getMain(), CoroutineStart.DEFAULT, new SettingsMenuCoroutine(host, null, 2));
                break;
            case 1:
                // The Uri itself is ignored; its arrival only signals onMediaChanged.
                value = (Uri) value;
                host.onMediaChanged.invoke(Unit.INSTANCE);
                break;
            case 2:
                value = (Unit) value;
                host.form.selectedSourceId.setValue(host.interactor.settings.source.id);
                break;
            case 3:
                PermissionEventResult result = (PermissionEventResult) value;
                PermissionKind kind = result.permission;
                boolean isGranted = result.granted;
                // Only the image-and-video read permission is acted on: granted launches variant 0
                // and denied launches variant 1. Results for any other PermissionKind do nothing.
                if (kind == PermissionKind.READ_IMAGES_AND_VIDEO_PERMISSION && isGranted) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(host), Dispatchers.getMain(), CoroutineStart.DEFAULT, new SettingsMenuCoroutine(host, null, 0));
                } else if (kind == PermissionKind.READ_IMAGES_AND_VIDEO_PERMISSION && !isGranted) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(host), Dispatchers.getMain(), CoroutineStart.DEFAULT, new SettingsMenuCoroutine(host, null, 1));
                }
                break;

            default:
                // Any eventType other than 0 to 3 lands here and expects a Boolean. The form shows
                // permission as granted when either flag is true. For example, false from the
                // event with settings enabled still sets true.
                boolean booleanValue = ((Boolean) value).booleanValue();
                host.form.permissionGranted.setValue(booleanValue || host.interactor.settings.isEnabled());
                break;
        }
        return Unit.INSTANCE;

    }

    public PermissionEventSink(GalleryViewModel host, int eventType) {
        this.eventType = eventType;
        this.host = host;
    }
}
