// Stand-in for ByteDance TTNet (Cronet based), which no registry serves: requests go out through OkHttp.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.InputStream;

public interface TypedInput {
    String mimeType();

    long length();

    InputStream in() throws IOException;
}
