/*
 * Stand-in for the attribution SDK (com.adjust.sdk), which the registry does not serve: the
 * attribution that the app hands on to the purchases SDK (Adjust makes it when the first session
 * starts). Nothing reads its fields yet.
 */
package com.adjust.sdk;

public class AdjustAttribution {
}
