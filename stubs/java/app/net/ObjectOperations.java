// Stand-in for part of the Volcengine TOS SDK (the app holds the rest under tos/, transport/, app/transfer/status),
// which no registry serves: a small client that PUTs and GETs over OkHttp to the endpoint it is configured with.
package app.net;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import com.volcengine.tos.TosClientException;
import com.volcengine.tos.TosException;

import input.UploadPartInput;
import okhttp3.RequestBody;
import okhttp3.Response;
import request.TosCall;

/** Object requests: the upload of one part of a multipart upload. */
public class ObjectOperations {
    private final HttpExecutor executor;
    private final RequestBuilder requestBuilder;
    private boolean crc = true;
    private boolean retry = true;

    public ObjectOperations(HttpExecutor executor, RequestBuilder requestBuilder) {
        this.executor = executor;
        this.requestBuilder = requestBuilder;
    }

    public ObjectOperations withCrc(boolean crc) {
        this.crc = crc;
        return this;
    }

    public ObjectOperations withRetry(boolean retry) {
        this.retry = retry;
        return this;
    }

    /** PUT {bucket}/{key}?partNumber=..&uploadId=.. with the body; a status other than 2xx throws. */
    public TosCall uploadPart(UploadPartInput input, RequestBody body) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("partNumber", String.valueOf(input.getPartNumber()));
        query.put("uploadId", input.getUploadId());
        try (Response response = executor.execute(requestBuilder.newBuilder(input.getBucket(), input.getKey(), query).put(body).build())) {
            if (!response.isSuccessful()) {
                throw new TosClientException("tos: upload part " + input.getPartNumber() + " failed with status " + response.code(), null);
            }
            return new TosCall(response.code(), response.header("ETag"));
        } catch (IOException e) {
            throw new TosClientException("tos: upload part " + input.getPartNumber() + " failed", e);
        }
    }
}
