/*
 * Enum with a single constant, CROSS_PROMO, carrying its string value; entries is built once from
 * values().
 */
package unnamed;

public enum PromoType {
    CROSS_PROMO("cross_promo");

    private static final EnumEntries entries = BindingAdapters.enumEntries(values());
    private final String value;

    PromoType(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getValue() {
        return value;
    }
}
