/*
 * The three data processing option keys, each paired with its raw string key, which getRawValue
 * returns.
 */
package unnamed;

public enum DataProcessingKey {
    OPTIONS("data_processing_options"),
    COUNTRY("data_processing_options_country"),
    STATE("data_processing_options_state");
    
    public static final DataProcessingKeyCompanion Companion = new DataProcessingKeyCompanion();
    private final String rawValue;

    DataProcessingKey(String str) {
        this.rawValue = str;
    }

    public final String getRawValue() {
        return this.rawValue;
    }
}
