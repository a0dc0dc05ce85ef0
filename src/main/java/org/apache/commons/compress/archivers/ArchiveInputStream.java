package org.apache.commons.compress.archivers;

import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that counts bytes read.
 */
public abstract class ArchiveInputStream extends InputStream {
    /**
     * Running byte count; it can go negative if more bytes are pushed back than were counted.
     */
    public long bytesRead;
    /**
     * One-byte buffer reused by read(), so single-byte reads from different threads share it.
     */
    public final byte[] single = new byte[1];

    public ArchiveInputStream() {
        this.bytesRead = 0;
    }

    /**
     * Increments the counter of already read bytes.
     * Doesn't increment if the EOF has been hit (read == -1)
     * 
     * @param read the number of bytes read
     */
    public void count(final int read) {
        // Widening keeps -1 equal to -1, so the end marker is still skipped by the long overload.
        count((long) read);
    }

    /**
     * Increments the counter of already read bytes.
     * Doesn't increment if the EOF has been hit (read == -1)
     * 
     * @param read the number of bytes read
     */
    public void count(final long read) {
        // A -1 end-of-stream marker is not counted; any other value, even negative, is added.
        if (read != -1) {
            // Plain long addition: a sum past Long.MAX_VALUE wraps to a negative value.
            bytesRead = bytesRead + read;
        }
    }

    /**
     * Decrements the counter of already read bytes.
     * 
     * @param pushedBack the number of bytes pushed back
     */
    public void pushedBackBytes(final long pushedBack) {
        // Not checked against bytesRead: pushing back 2 after 3 counted leaves 1, after 1 counted
        // leaves -1.
        this.bytesRead = this.bytesRead - pushedBack;
    }

    /**
     * Returns the current number of bytes read from this stream.
     * @return the number of read bytes
     */
    public long getBytesRead() {
        return bytesRead;
    }

    /**
     * Counting happens only in the subclass's three-argument read; this method adds nothing to
     * bytesRead itself.
     */
    @Override
    public int read() throws IOException {
        // Masking with 0xff returns 0 to 255, so a byte with the high bit set cannot look like the
        // -1 end marker.
        return read(single, 0, 1) != -1 ? single[0] & 0xff : -1;
    }
}
