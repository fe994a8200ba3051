/*
 * Builds an OkHttp request body that streams a file from a byte offset, so an upload can resume
 * part-way. create returns an anonymous RequestBody whose length and content both start at seek.
 * Each writeTo call reopens the file, so the body can be written more than once.
 */
package com.alranix.drivepro.http.core;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class RequestBodyUtil {
    /**
     * A null file throws NullPointerException here rather than when the body is written. For
     * example, a 10,000-byte file with seek 4,000 reports and sends 6,000 bytes.
     */
    public static RequestBody create(final MediaType contentType, final File file, final long seek) {
        if (file == null) throw new NullPointerException("content == null");

        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length() - seek;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                RandomAccessFile randomAccessFile = null;
                FileInputStream fis = null;
                try {
                    randomAccessFile = new RandomAccessFile(file, "r");
                    randomAccessFile.seek(seek);
                    // The stream shares the RandomAccessFile's descriptor, so reading starts at
                    // the seeked offset instead of byte 0.
                    fis = new FileInputStream(randomAccessFile.getFD());
                    source = Okio.source(fis);
                    sink.writeAll(source);
                } finally {
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                    if (fis != null) {
                        fis.close();
                    }
                    if (source != null) {
                        Util.closeQuietly(source);
                    }
                }
            }
        };
    }
}
