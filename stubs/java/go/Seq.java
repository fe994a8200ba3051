// Stand-in for the gomobile bind runtime (go.Seq), which gomobile generates into the AAR of a Go library
// and no registry serves: it keeps the table of Java proxies to Go objects by refnum. No Go code runs
// behind it here.
package go;

import java.util.HashMap;
import java.util.Map;

public class Seq {
    /** A Java object that stands for a Go object. */
    public interface GoObject {
        int incRefnum();
    }

    public interface Proxy extends GoObject {
    }

    private static final Map<Integer, GoObject> goRefs = new HashMap<>();
    private static final Map<Integer, Integer> goRefCounts = new HashMap<>();

    public static void touch() {
    }

    /** Tracks the proxy of a Go object, so the Go side's reference lives as long as the proxy. */
    public static synchronized void trackGoRef(int refnum, GoObject obj) {
        goRefs.put(refnum, obj);
    }

    public static synchronized void incGoRef(int refnum, GoObject obj) {
        goRefs.put(refnum, obj);
        goRefCounts.merge(refnum, 1, Integer::sum);
    }
}
