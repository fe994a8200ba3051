// Stand-in for the Getui push SDK, which no registry serves: it registers (a client id kept on the device) and
// delivers nothing by itself.
package com.igexin.sdk;

public interface IUserLoggerInterface {
    void log(String s);
}
