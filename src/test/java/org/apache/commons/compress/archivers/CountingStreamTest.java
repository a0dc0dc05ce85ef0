/*
 * Checks ArchiveInputStream's byte count through a subclass whose bulk read passes each result to
 * count: three bytes read give 3, the -1 at the end adds nothing, and pushing back two bytes
 * leaves 1.
 */
package org.apache.commons.compress.archivers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;

public class CountingStreamTest {

    @Test
    public void countsReadBytesIgnoresTheEndAndTakesPushedBackBytesOff() throws Exception {
        ByteArrayInputStream source = new ByteArrayInputStream(new byte[]{(byte) 0xff, 1, 2});
        ArchiveInputStream in = new ArchiveInputStream() {
            @Override
            public int read(byte[] b, int off, int len) {
                int read = source.read(b, off, len);
                count(read);
                return read;
            }
        };
        // 0xff comes back as 255, not as the end marker -1.
        assertEquals(255, in.read());
        assertEquals(2, in.read(new byte[8], 0, 8));
        assertEquals(-1, in.read());
        assertEquals(3, in.getBytesRead());
        in.pushedBackBytes(2L);
        assertEquals(1, in.getBytesRead());
    }
}
