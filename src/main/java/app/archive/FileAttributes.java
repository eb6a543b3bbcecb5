/*
 * Applies archived attribute bytes to an extracted path, picking the mapping from the os.name
 * system property. On Windows, bits of byte 0 become DOS flags. On Mac or Linux, bytes 2 and 3
 * become the nine POSIX permission bits. On any other OS nothing happens. IOExceptions are
 * swallowed, so a failed update leaves the file unchanged with no signal to the caller.
 */
package app.archive;

import app.ads.AdManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.DosFileAttributeView;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashSet;
import java.util.Set;

import static java.nio.file.attribute.PosixFilePermission.*;

public class FileAttributes {

    public static void applyAttributes(Path path, byte[] attribs) {
        if (attribs == null || attribs.length == 0)
            return;

        // The match is a case-insensitive substring check, so any os.name containing "win" takes
        // this branch.
        if (System.getProperty("os.name").toLowerCase().contains("win")) { // Windows
            // A zero byte 0 skips the DOS update entirely, so the existing flags stay as they are.
            if (attribs[0] != 0) {
                DosFileAttributeView attr = Files.getFileAttributeView(path, DosFileAttributeView.class,
                        LinkOption.NOFOLLOW_LINKS);
                try {
                    // Bits 0, 1, 2 and 5 map to read-only, hidden, system and archive. For
                    // example, 0x21 sets read-only and archive and clears hidden and system.
                    attr.setReadOnly(AdManager.isBitSet(attribs[0], 0));
                    attr.setHidden(AdManager.isBitSet(attribs[0], 1));
                    attr.setSystem(AdManager.isBitSet(attribs[0], 2));
                    attr.setArchive(AdManager.isBitSet(attribs[0], 5));
                } catch (IOException e) {
                }
            }
        } else if (System.getProperty("os.name").toLowerCase().contains("mac")
                || System.getProperty("os.name").toLowerCase().contains("nux")) { // Mac/Linux/Unix
            // This branch indexes bytes 2 and 3, so it needs an array of at least four bytes.
            if (attribs[2] != 0 || attribs[3] != 0) {
                try {
                    Set<PosixFilePermission> perms = new HashSet<PosixFilePermission>();
                    // Byte 3 bit 0 is mode bit 8 and byte 2 holds mode bits 7 to 0. For example,
                    // mode 0755 (0x1ED) gives byte2 0xED and byte3 0x01, which is owner rwx, group
                    // r-x, others r-x.
                    addPermission(attribs[3], 0, perms, OWNER_READ);
                    addPermission(attribs[2], 7, perms, OWNER_WRITE);
                    addPermission(attribs[2], 6, perms, OWNER_EXECUTE);
                    addPermission(attribs[2], 5, perms, GROUP_READ);
                    addPermission(attribs[2], 4, perms, GROUP_WRITE);
                    addPermission(attribs[2], 3, perms, GROUP_EXECUTE);
                    addPermission(attribs[2], 2, perms, OTHERS_READ);
                    addPermission(attribs[2], 1, perms, OTHERS_WRITE);
                    addPermission(attribs[2], 0, perms, OTHERS_EXECUTE);
                    // The call replaces the whole permission set, so any bit left clear here is
                    // removed from the file.
                    Files.setPosixFilePermissions(path, perms);
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Only ever adds perm when the bit is set; it never removes anything from perms.
     */
    public static void addPermission(byte mode, int bit, Set<PosixFilePermission> perms, PosixFilePermission perm) {
        if (AdManager.isBitSet(mode, bit))
            perms.add(perm);
    }
}
