/*
 * Byte-array read contract returning a long, implemented by Go2AndroidReader and Mobile2GoReader.
 */
package com.alranix.gojni.curia;

public interface Reader {
    long read(byte[] p) throws Exception;
}
