/*
 * A checked IOException that carries only a message and adds no behavior.
 */
package unnamed;

import java.io.IOException;

public final class ProtoIoException extends IOException {
	private static final long serialVersionUID = -4338378848813561757L;

	public ProtoIoException(String message) {
		super(message);
	}
}
