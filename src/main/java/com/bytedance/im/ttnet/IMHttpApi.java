package com.bytedance.im.ttnet;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Path;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.Map;

/**
 * The two HTTP calls of the IM SDK: a request body posted to a path of the IM host, and a file
 * streamed from a path.
 */
public interface IMHttpApi {

    @POST("{path}")
    Call<String> postBody(@Path(value = "path", encode = false) String path, @Body TypedOutput body, @QueryMap Map<String, String> query);

    @Streaming
    @GET("{path}")
    Call<TypedInput> getStream(@Path(value = "path", encode = false) String path, @QueryMap Map<String, String> query);
}
