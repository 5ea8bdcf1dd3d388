package persistence;

import android.content.Context;

public interface VersionExtractor {
    /**
     * Reads a version string with the given Context.
     */
    String extract(Context context);
}
