/*
 * Stand-in for the attribution SDK (com.adjust.sdk), which the registry does not serve: what the
 * SDK tells the app when it has attributed the install.
 */
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
