/*
 * Converts a Task into a value; parsing may throw IOException or JSONException.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

import org.json.JSONException;

public interface TaskResultParser {
    Object parse(final Task result) throws IOException, JSONException;
}
