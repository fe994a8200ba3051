// Stand-in for the package class that gomobile generates for the native Go library Curia (libgojni), which
// is not in the project and no registry serves. It hands out Bridge handles so the code that makes one
// runs; the Bridge's own methods are native and need the Go library, which this machine lacks.
package com.alranix.gojni.curia;

import go.Seq;

public abstract class Curia {
    private static int nextRefnum = 1;

    static {
        Seq.touch();
    }

    private Curia() {
    }

    public static void touch() {
    }

    /** A bridge for the given user agent. */
    public static synchronized Bridge createBridge(String userAgent) {
        return new Bridge(nextRefnum++);
    }
}
