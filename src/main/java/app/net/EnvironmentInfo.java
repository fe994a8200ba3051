/*
 * Constants read from system properties once, when the interface is first initialized; javaVersion
 * falls back to "0" when unset.
 */
package app.net;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public interface EnvironmentInfo {
	String osName = System.getProperty("os.name");
	String osArch = System.getProperty("os.arch");
	String javaVersion = System.getProperty("java.version", "0");
	Set allowedCiphers = new HashSet(Collections.singletonList("AES256"));
}
