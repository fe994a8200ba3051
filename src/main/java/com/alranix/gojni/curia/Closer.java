/*
 * One close method that may throw any Exception, shared by both reader handles and both combined
 * interfaces.
 */
package com.alranix.gojni.curia;

public interface Closer {
    void close() throws Exception;
}
