/*
 * Covers three archive helpers: ByteReader's little-endian decoding from streams and byte arrays
 * and its ReadException on short input, FileAttributes turning bytes 2 and 3 of an attribute array
 * into POSIX permissions on Linux, and PrefixFilter's file-name test. The permissions test uses a
 * temporary file and removes it in finally, and it is skipped outside Linux.
 */
package app.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Assume;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import app.exception.ReadException;

public class ArchiveHelpersTest {

    /**
     * Taking ints lets values above 127, such as 0xff, be written without casts; the narrowing
     * cast keeps the low 8 bits.
     */
    private static ByteArrayInputStream stream(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) bytes[i] = (byte) values[i];
        return new ByteArrayInputStream(bytes);
    }

    @Test
    public void byteReaderReadsLittleEndianValues() throws Exception {
        ByteReader reader = new ByteReader();
        // Low byte first: 0x34, 0x12 reads as 0x1234, four 0xff bytes give -1 as an int, and 0xfe,
        // 0xff gives 0xfffe (65534), so readShort's result is unsigned.
        ByteArrayInputStream in = stream(0x34, 0x12, 0x78, 0x56, 0x34, 0x12, 0xff, 0xff, 0xff, 0xff, 0xfe, 0xff);
        assertEquals(0x1234, reader.readShort(in));
        assertEquals(0x12345678, reader.readInt(in));
        assertEquals(-1, reader.readInt(in));
        assertEquals(0xfffe, reader.readShort(in));

        byte[] full = {1, 2, 3, 4, 5, 6, 7, (byte) 0x80};
        // The 0x80 in the last position becomes the top byte, so the long is negative.
        assertEquals(0x8007060504030201L, reader.readLong(full, 0));
        // Fewer than 8 bytes left: the high bytes are zero, not left over from the last call.
        assertEquals(0x0201L, reader.readLong(new byte[] {1, 2}, 0));
        // Starting at offset 1 reads 7 then 8, giving 0x0807.
        assertEquals(0x0807L, reader.readLong(new byte[] {9, 7, 8}, 1));
    }

    @Test
    public void byteReaderThrowsReadExceptionOnShortRead() {
        ByteReader reader = new ByteReader();
        // A stream that ends early, even with no bytes at all, is a ReadException rather than a
        // partial value.
        assertThrows(ReadException.class, () -> reader.readInt(stream(1, 2, 3)));
        assertThrows(ReadException.class, () -> reader.readShort(stream(1)));
        assertThrows(ReadException.class, () -> reader.readInt(stream()));
    }

    @Test
    public void fileAttributesAppliesPosixPermissionsOnLinux() throws Exception {
        // Assume marks the test skipped, not failed, on other systems.
        Assume.assumeTrue(System.getProperty("os.name").toLowerCase().contains("nux"));
        Path file = Files.createTempFile("attribs", ".bin");
        try {
            // Byte 2 = 0xA4 and bit 0 of byte 3: rw-r--r--.
            FileAttributes.applyAttributes(file, new byte[] {0, 0, (byte) 0xA4, 0x01});
            assertEquals(PosixFilePermissions.fromString("rw-r--r--"), Files.getPosixFilePermissions(file));

            FileAttributes.applyAttributes(file, new byte[] {0, 0, (byte) 0xFF, 0x01});
            assertEquals(PosixFilePermissions.fromString("rwxrwxrwx"), Files.getPosixFilePermissions(file));

            // Owner read clear: the whole set is replaced.
            FileAttributes.applyAttributes(file, new byte[] {0, 0, (byte) 0xC0, 0x00});
            // Going by these expectations, bit 0 of byte 3 is owner read and bits 7 down to 0 of
            // byte 2 are the other eight permissions in rwx order, so 0xC0 gives owner write and
            // execute only.
            assertEquals(PosixFilePermissions.fromString("-wx------"), Files.getPosixFilePermissions(file));

            // Bytes 2 and 3 both zero, or no bytes: nothing changes.
            FileAttributes.applyAttributes(file, new byte[] {0, 0, 0, 0});
            FileAttributes.applyAttributes(file, new byte[0]);
            // A null array is accepted too and leaves the permissions alone.
            FileAttributes.applyAttributes(file, null);
            assertEquals(PosixFilePermissions.fromString("-wx------"), Files.getPosixFilePermissions(file));
        } finally {
            Files.deleteIfExists(file);
        }
    }

    @Test
    public void prefixFilterNeedsTheDot() {
        PrefixFilter filter = new PrefixFilter("log");
        File dir = new File(".");
        // The name must begin with the prefix followed by a dot, so "log" alone and "logfile"
        // fail, and "mylog.1" fails because the match must be at the start.
        assertTrue(filter.accept(dir, "log.1"));
        assertTrue(filter.accept(dir, "log.txt.2"));
        assertFalse(filter.accept(dir, "logfile"));
        assertFalse(filter.accept(dir, "log"));
        assertFalse(filter.accept(dir, "mylog.1"));
    }
}
