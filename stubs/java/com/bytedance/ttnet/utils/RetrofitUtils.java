// Stand-in for ByteDance TTNet (Cronet based), which no registry serves: requests go out through OkHttp.
package com.bytedance.ttnet.utils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Path;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Makes a service from an interface whose methods carry @POST or @GET, with @Path, @QueryMap and @Body
 * parameters, and return Call<String> or Call<TypedInput>. The raw response body is a TypedByteArray,
 * or a stream for @Streaming methods.
 */
public class RetrofitUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @SuppressWarnings("unchecked")
    public static <S> S createSsService(final String baseUrl, Class<S> service) {
        return (S) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(RetrofitUtils.class, args);
            return (Call<Object>) () -> execute(baseUrl, method, args == null ? new Object[0] : args);
        });
    }

    private static SsResponse<Object> execute(String baseUrl, Method method, Object[] args) throws IOException {
        POST post = method.getAnnotation(POST.class);
        GET get = method.getAnnotation(GET.class);
        // The missing-annotation error comes only when execute() runs, while Retrofit throws it as
        // soon as the service method is called.
        if (post == null && get == null) throw new IllegalArgumentException(method.getName() + ": no @POST or @GET");
        String relative = post != null ? post.value() : get.value();
        Map<?, ?> query = null;
        TypedOutput body = null;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            for (Annotation a : annotations[i]) {
                if (a instanceof Path) {
                    Path p = (Path) a;
                    String v = String.valueOf(args[i]);
                    // URLEncoder turns "a b" into "a+b", where Retrofit's path encoding gives
                    // "a%20b"; a null value becomes "null" here instead of an error.
                    if (p.encode()) v = URLEncoder.encode(v, "UTF-8");
                    relative = relative.replace("{" + p.value() + "}", v);
                } else if (a instanceof QueryMap) {
                    query = (Map<?, ?>) args[i];
                } else if (a instanceof Body) {
                    body = (TypedOutput) args[i];
                }
            }
        }
        String url = baseUrl.endsWith("/") || relative.startsWith("/") || relative.isEmpty() ? baseUrl + relative : baseUrl + "/" + relative;
        url = url.replaceAll("(?<!:)//+", "/");
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) throw new IOException("bad url: " + url);
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        if (query != null) {
            for (Map.Entry<?, ?> e : query.entrySet()) {
                // Null keys or values become "null" here, while Retrofit rejects them.
                urlBuilder.addQueryParameter(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        if (post != null) {
            byte[] bytes = new byte[0];
            String mime = "application/octet-stream";
            if (body != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                body.writeTo(out);
                bytes = out.toByteArray();
                mime = body.mimeType();
            }
            request.post(RequestBody.create(MediaType.parse(mime), bytes));
        }
        okhttp3.Response response = CLIENT.newCall(request.build()).execute();
        ResponseBody responseBody = response.body();
        String mime = responseBody != null && responseBody.contentType() != null ? responseBody.contentType().toString() : null;
        TypedInput rawBody;
        if (method.getAnnotation(Streaming.class) != null && responseBody != null) {
            rawBody = new StreamBody(mime, responseBody);
        } else {
            rawBody = new TypedByteArray(mime, responseBody == null ? new byte[0] : responseBody.bytes());
        }
        Response raw = new Response(response.request().url().toString(), response.code(), response.message(), rawBody);
        Object converted = rawBody;
        Type returnType = method.getGenericReturnType();
        if (returnType instanceof ParameterizedType
                && ((ParameterizedType) returnType).getActualTypeArguments()[0] == String.class
                && rawBody instanceof TypedByteArray) {
            converted = new String(((TypedByteArray) rawBody).getBytes(), StandardCharsets.UTF_8);
        }
        // The body is filled in for any status code, unlike Retrofit, where an unsuccessful
        // response has a null body.
        return new SsResponse<>(raw, converted);
    }

    private static class StreamBody implements TypedInput {
        private final String mime;
        private final ResponseBody body;

        StreamBody(String mime, ResponseBody body) {
            this.mime = mime;
            this.body = body;
        }

        @Override
        public String mimeType() {
            return mime;
        }

        @Override
        public long length() {
            return body.contentLength();
        }

        @Override
        public InputStream in() {
            return body.byteStream();
        }
    }
}
