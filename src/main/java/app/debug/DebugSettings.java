/*
 * Holds mutable debug flags: a verbosity level compared by isAtLeast and named through LevelNames,
 * with System.err as the error stream.
 */
package app.debug;

import java.io.PrintStream;

import levels.LevelNames;

public final class DebugSettings {

    public boolean enabled = true;
    public int level = 13;
    public boolean silent = false;
    public boolean strict = false;
    public final PrintStream errorStream = System.err;

    public boolean isAtLeast(int verbosity) {
        return this.level >= verbosity;
    }

    public String describe() {
        return LevelNames.toName(level);
    }
}
