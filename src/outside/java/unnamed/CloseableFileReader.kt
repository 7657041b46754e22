/*
 * Reads and parses a file once per open scope; after close, reads report an error and return null.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

class CloseableFileReader(
    private  val file: File,
    private val reader: StreamParser
) : Disposable {
    private val closed = AtomicBoolean(false)

    suspend fun readFile(): Any? {
        if (closed.get()) {
            ErrorReporter.report("This scope has already been closed.")
            return null
        }

        try {
            return FileInputStream(file).use { inputStream ->
                reader.parse(inputStream)
            }
        } catch (e: FileNotFoundException) {
            // A missing file gets one more open attempt if it exists by now; otherwise the
            // parser's empty result is returned.
            if(file.exists()) return FileInputStream(file).use { inputStream ->
                reader.parse(inputStream)
            }

            return reader.empty()
        }
    }

    override fun close() {
        closed.set(true)
    }
}
