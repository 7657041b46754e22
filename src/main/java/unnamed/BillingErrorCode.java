/*
 * Fixed set of billing failure reasons, each carrying a lowercase string code returned by value();
 * getEntries() exposes every constant in declaration order through a Kotlin EnumEntries list.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BillingErrorCode implements PurchaseError {
    NO_HISTORY_PURCHASES("no_history_purchases"),
    PRODUCT_NOT_FOUND("product_not_found"),
    NO_INTERNET_CONNECTION("no_internet_connection"),
    SUBSCRIPTION_ALREADY_OWNED("subscription_already_owned"),
    UNKNOWN("unknown");

    public static EnumEntries getEntries() {
        return entries;
    }

    /**
     * Built once at class initialization from values(), so getEntries() returns the same list each
     * call.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String value;

    BillingErrorCode(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
