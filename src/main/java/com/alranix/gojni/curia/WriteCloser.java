/*
 * Combines Closer and Writer, redeclaring close and write unchanged.
 */
package com.alranix.gojni.curia;

public interface WriteCloser extends Closer, Writer {
    @Override
    void close() throws Exception;
    
    @Override
    long write(byte[] p0) throws Exception;
}
