package com.alranix.gojni.curia;

/**
 * Byte-array write contract returning a long, implemented by Mobile2GoWriter and taken by its
 * constructor.
 */
public interface Writer {
    long write(byte[] p0) throws Exception;
}
