/*
 * Reads text lines from a byte stream through an 8192-byte buffer and returns each line without
 * its "\n" or "\r\n" ending. A line that lies whole in the buffer is decoded straight from it. A
 * line that crosses a refill is collected in a growing byte stream until its "\n" arrives.
 * readLine and close both lock on the stream, so calls from several threads run one at a time. At
 * end of input readLine throws EOFException, and the bytes of a last line with no "\n" are
 * dropped.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    /**
     * The underlying stream.
     */
    public final InputStream stream;

    /**
     * Only IoUtils.CHARSET is accepted, as the constructor checks.
     */
    public final Charset charset;

    /**
     * Bytes in the range [position, limit) of {@code buffer} are buffered for reading.
     * The buffer is null once the reader is closed.
     */
    public byte[] buffer;
    public int    position;
    /**
     * One past the last valid byte. If a refill throws while this is -1, the next call sees
     * position >= limit, refills again, and the partly collected line is lost.
     */
    public int    limit;

    /**
     * Reads the next line from this input stream.
     *
     * @return the next line from the input.
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) throw new IOException("LineReader is closed");
            if (position >= limit) {
                int    localLimit = buffer.length;
                int readCount  = stream.read(buffer, 0, localLimit);
                if (readCount == -1) throw new EOFException();
                position = 0;
                limit = readCount;
            }

            for (int i = position; i != limit; ++i) {
                byte[] localBuffer  = buffer;
                if (localBuffer[i] == '\n') {
                    int newPosition = position;
                    // A "\r" right before the "\n" is dropped, but only when it is in this same
                    // buffer. Example: the bytes "ab\r\ncd" give "ab" and leave position at 4, on
                    // "c".
                    int offset      = ((i != newPosition) && (localBuffer[i - 1] == '\r') ? i - 1 : i);
                    String result = new String(localBuffer, newPosition, offset - newPosition, charset
                        .name());
                    position = i + 1;
                    return result;
                }
            }

            // The extra 80 bytes leave room for the rest of the line from the next read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(limit - position +
                80) {
                @Override
                public String toString() {
                    // Strips one trailing "\r" from the collected bytes. This covers a "\r" that
                    // ended the previous buffer while its "\n" opens the next one.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                        // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                out.write(buffer, position, limit - position);

                // Mark unterminated line in case the read throws.
                limit = (int) -1;
                byte[] localBuffer2 = buffer;
                int    localCapacity  = localBuffer2.length;
                int readCount   = stream.read(localBuffer2, 0, localCapacity);
                if (readCount == -1) throw new EOFException();
                position = 0;
                limit = readCount;

                for (int i = position; i != limit; ++i) {
                    byte[] localBuffer2_2  = buffer;
                    if (localBuffer2_2[i] == '\n') {
                        int newPosition = position;
                        // A "\n" at index 0 adds no bytes. Any "\r" before it is removed by
                        // toString.
                        if (i != newPosition) {
                            out.write(localBuffer2_2, newPosition, i - newPosition);
                        }
                        position = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    public LineReader(FileInputStream inputStream, Charset charset) {
        if (charset == null) throw new NullPointerException();
        if (!charset.equals(IoUtils.CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.stream = inputStream;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    /**
     * Closes the reader, releasing any resources associated with it.
     */
    @Override
    public void close() throws IOException {
        synchronized (stream) {
            if (buffer != null) {
                // The buffer is cleared before the stream is closed. A second close then does
                // nothing, and later readLine calls throw IOException.
                buffer = null;
                stream.close();
            }
        }
    }

}
