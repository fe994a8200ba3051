// Stand-in for ByteDance TTNet (Cronet based), which no registry serves: requests go out through OkHttp.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.OutputStream;

public interface TypedOutput {
    String mimeType();

    long length();

    void writeTo(OutputStream out) throws IOException;
}
