/*
 * Stand-in for the support-chat SDK (com.helpscout.beacon), which the registry does not serve:
 * only the members that the app calls. It keeps the session attributes that the app sends until the
 * next chat opens (com.helpscout.beacon.ui.BeaconActivity), which shows them.
 */
package com.helpscout.beacon;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The support chat's session: the attributes that the next chat takes. */
public final class Beacon {

    private static final int MAX_ATTRIBUTES = 20;

    private static final List<Map<String, String>> pending = new ArrayList<>();

    private Beacon() {
    }

    /** Adds [attributes] to the next chat; a map of more than 20 is dropped whole (false). */
    public static synchronized boolean setSessionAttributes(Map<String, String> attributes) {
        if (attributes.size() > MAX_ATTRIBUTES) {
            return false;
        }
        pending.add(new LinkedHashMap<>(attributes));
        return true;
    }

    /** How many sets of attributes the next chat has not shown yet. */
    public static synchronized int getUnreadCount() {
        return pending.size();
    }

    /** The attributes sent since the last chat, later ones replacing earlier keys; the chat takes them. */
    public static synchronized Map<String, String> takeSessionAttributes() {
        Map<String, String> attributes = new LinkedHashMap<>();
        for (Map<String, String> sent : pending) {
            attributes.putAll(sent);
        }
        pending.clear();
        return attributes;
    }
}
