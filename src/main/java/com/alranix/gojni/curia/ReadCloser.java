/*
 * Combines Closer and Reader, redeclaring both methods unchanged; Go2AndroidReader implements it.
 */
package com.alranix.gojni.curia;

public interface ReadCloser extends Closer, Reader {
    @Override
    void close() throws Exception;
    
    @Override
    long read(byte[] p) throws Exception;
}
