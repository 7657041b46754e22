/*
 * Adds four getters, for navigator, analytics, storage and config, on top of ComponentBase and
 * Container.
 */
package unnamed;

public interface AppComponent extends ComponentBase, Container {
    Navigator getNavigator();
    AnalyticsTracker getAnalytics();
    CallArgs getStorage();
    CaptionCueTrack getConfig();
}
