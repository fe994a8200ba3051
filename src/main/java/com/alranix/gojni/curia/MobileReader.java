/*
 * Single-method read contract that returns a MobileReadResult for a requested size n.
 */
package com.alranix.gojni.curia;

public interface MobileReader {
    MobileReadResult read(long n) throws Exception;
}
