/*
 * One-method contract: encode an object against a caller-given context, possibly throwing
 * IOException.
 */
package unnamed;

import java.io.IOException;

public interface Encoder {
    void encode(Object obj, Object context) throws IOException;
}
