package levels;

/**
 * Names of log levels, by the android.util.Log priority numbers.
 */
public abstract class LevelNames {

    /**
     * A number outside VERBOSE (2) to ASSERT (7) gives "LEVEL_" and the number, e.g. "LEVEL_13".
     */
    public static String toName(int level) {
        switch (level) {
            case 2:
                return "VERBOSE";
            case 3:
                return "DEBUG";
            case 4:
                return "INFO";
            case 5:
                return "WARN";
            case 6:
                return "ERROR";
            case 7:
                return "ASSERT";
            default:
                return "LEVEL_" + level;
        }
    }
}
