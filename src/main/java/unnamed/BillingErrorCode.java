package unnamed;

public enum BillingErrorCode implements PurchaseError {
    NO_HISTORY_PURCHASES("no_history_purchases"),
    PRODUCT_NOT_FOUND("product_not_found");

    public static EnumEntries getEntries() {
        return entries;
    }

    /**
     * Built once from values(), so entries keep declaration order.
     */
    private static final EnumEntries entries = BindingAdapters.enumEntries(values());

    private final String value;

    BillingErrorCode(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
