/*
 * Accepts names that start with the prefix and a dot. For example, prefix "data" accepts "data.1"
 * but rejects "data" and "database".
 */
package app.archive;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilter implements FilenameFilter {

    public final String prefix;

    public PrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(prefix + ".");
    }
}
