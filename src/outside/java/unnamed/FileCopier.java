/*
 * Copies a file, or creates a directory in its place, and writes a string to an output stream in a
 * given charset. copyFile refuses a missing source or an existing target before streaming bytes.
 * writeText encodes short strings in one call and longer ones in chunks, reusing one encoder and a
 * pair of buffers.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

import kotlin.io.FileAlreadyExistsException;
import kotlin.io.FileSystemException;
import kotlin.io.NoSuchFileException;

public abstract class FileCopier extends Coroutines {
    public static void copyFile(File file, File file2) throws IOException {
        if (!file.exists()) {
            throw new NoSuchFileException(file);
        }
        if (file2.exists()) {
            throw new FileAlreadyExistsException(file, file2, "The destination file already exists.");
        }
        if (file.isDirectory()) {
            // A directory source only gets an empty target directory; its contents are not copied.
            if (file2.mkdirs()) {
                return;
            }
            throw new FileSystemException(ErrorFormatter.format(file, file2, "Failed to create target directory."));
        }
        File parentFile = file2.getParentFile();
        if (parentFile != null) {
            // The mkdirs result is ignored, so an unusable parent surfaces when FileOutputStream
            // is opened.
            parentFile.mkdirs();
        }
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            try {
                StreamCopier.copy(fileInputStream, fileOutputStream);
            } catch (Throwable e) {
                // On a failed copy, the output stream goes to closeFinally with the error. The
                // rethrow then reaches the outer catch, which does the same for the input.
                BindingAdapters.closeFinally(fileOutputStream, e);
                throw e;
            }
            fileOutputStream.close();
        } catch (Throwable e) {
            BindingAdapters.closeFinally(fileInputStream, e);
            throw e;
        }
        fileInputStream.close();
    }

    public static final void writeText(FileOutputStream fileOutputStream, String str, Charset charset) throws IOException {
        String message;
        int length;
        charset.getClass();
        int textLength = str.length();
        if (textLength < 16384) {
            byte[] bytes = str.getBytes(charset);
            bytes.getClass();
            fileOutputStream.write(bytes);
            return;
        }
        CharsetEncoder newEncoder = charset.newEncoder();
        CodingErrorAction codingErrorAction = CodingErrorAction.REPLACE;
        CharsetEncoder encoder = newEncoder.onMalformedInput(codingErrorAction).onUnmappableCharacter(codingErrorAction);
        CharBuffer charBuffer = CharBuffer.allocate(8192);
        encoder.getClass();
        // Sized for a full 8192-char chunk at the worst-case bytes per char. UTF-8 reports 3.0,
        // which gives 24576 bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(((int) (float) Math.ceil(encoder.maxBytesPerChar())) * 8192);
        byteBuffer.getClass();
        int carry = 0;
        int start = 0;
        while (start < textLength) {
            // Each round takes as many chars as fit after any carried one. With 20000 chars and no
            // carry, the rounds cover 0-8192, 8192-16384 and 16384-20000, and the last is flagged
            // as end of input.
            length = Math.min(8192 - carry, textLength - start);
            int end = start + length;
            char[] chars = charBuffer.array();
            chars.getClass();
            str.getChars(start, end, chars, carry);
            ((Buffer) charBuffer).limit(length + carry);
            if (!encoder.encode(charBuffer, byteBuffer, end == textLength).isUnderflow()) {
                message = "Check failed.";
                ErrorReporter.fail(message);
                return;
            }
            fileOutputStream.write(byteBuffer.array(), 0, byteBuffer.position());
            if (charBuffer.position() == charBuffer.limit()) {
                start = end;
                carry = 0;
            } else {
                // A char the encoder left unread, such as a high surrogate split from its pair,
                // moves to index 0 and is encoded with the next chunk.
                charBuffer.put(0, charBuffer.get());
                carry = 1;
                start = end;
            }
            ((Buffer) charBuffer).clear();
            ((Buffer) byteBuffer).clear();
        }
    }
}
