package unnamed;

import android.net.Uri;

import kotlin.Unit;

/**
 * The behaviour and the expected type of each emitted value are chosen by eventType. A mismatched
 * value type fails with ClassCastException.
 */
public final class PermissionEventSink implements EventCollector {
    public final int eventType;
    public final PermissionHost host;

    @Override
    public final Object emit(Object value, SuspendContinuation continuation) {
        int eventType = this.eventType;
        PermissionHost host = this.host;
        switch (eventType) {
            case 0:
                value = (Unit) value;
                CoroutineLauncher.launch(ViewModelScopes.scopeOf(host), MainDispatcher.instance, null, new SettingsMenuCoroutine(host, null, 2), 2);
                break;
            case 1:
                // The Uri itself is ignored; its arrival only signals onResult.
                value = (Uri) value;
                host.onResult.invoke(Unit.INSTANCE);
                break;
            case 2:
                value = (Unit) value;
                host.state.selectedSourceId.setValue(host.settingsHolder.settings.source.id);
                break;
            case 3:
                PermissionEventResult result = (PermissionEventResult) value;
                PermissionKind kind = result.permission;
                boolean isGranted = result.granted;
                // Only the images-and-video permission is handled. Coroutine variant 0 runs when
                // it is granted and variant 1 when it is denied; other permissions are ignored.
                if (kind == PermissionKind.READ_IMAGES_AND_VIDEO_PERMISSION && isGranted) {
                    CoroutineLauncher.launch(ViewModelScopes.scopeOf(host), MainDispatcher.instance, null, new SettingsMenuCoroutine(host, null, 0), 2);
                } else if (kind == PermissionKind.READ_IMAGES_AND_VIDEO_PERMISSION && !isGranted) {
                    CoroutineLauncher.launch(ViewModelScopes.scopeOf(host), MainDispatcher.instance, null, new SettingsMenuCoroutine(host, null, 1), 2);
                }
                break;

            default:
                boolean booleanValue = ((Boolean) value).booleanValue();
                // The permission counts as granted if either the emitted value or the settings
                // flag is true.
                host.state.permissionGranted.setValue(booleanValue || host.settingsHolder.settings.isEnabled());
                break;
        }
        return Unit.INSTANCE;

    }

    public PermissionEventSink(PermissionHost permissionHost, int i) {
        this.eventType = i;
        this.host = permissionHost;
    }
}
