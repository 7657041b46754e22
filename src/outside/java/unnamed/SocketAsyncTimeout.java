/*
 * Reacts to a timeout on one socket by closing it. It also turns timeouts into a
 * SocketTimeoutException that carries the given cause when there is one.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketAsyncTimeout extends TimeoutWatcher
{
    public final Socket socket;

    public SocketAsyncTimeout(Socket socket)
    {
        this.socket = socket;
    }

    @Override
    public final IOException newTimeoutException(IOException cause)
    {
        SocketTimeoutException ste = new SocketTimeoutException("timeout");
        if (cause != null)
        {
            ste.initCause(cause);
        }
        return ste;
    }

    @Override
    public final void timedOut()
    {
        Socket socket = this.socket;
        // Closing the socket makes blocked reads and writes on it fail. A failure to close is
        // logged as a warning and is not thrown.
        try
        {
            socket.close();
        }
        catch (Exception e)
        {
            SocketHelpers.logger().log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        }
        catch (AssertionError e)
        {
            // An AssertionError is rethrown unless SocketHelpers.isExpectedCloseError accepts it;
            // an accepted one is logged like any other close failure.
            if (!SocketHelpers.isExpectedCloseError(e))
                throw e;
            SocketHelpers.logger().log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        }
    }
}
