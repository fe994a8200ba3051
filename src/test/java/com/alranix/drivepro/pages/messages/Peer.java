/*
 * Acts as a second signed-in user of the DriveServer over plain HTTP. The constructor requests an
 * SMS code, logs in with the code the server recorded, and builds a Cookie header from the
 * returned passport_id and session_key; call and upload send that header. call encodes name/value
 * pairs as a query string for GET and DELETE or as a form body otherwise, and parses the JSON
 * answer into a Map. data unwraps that envelope and fails on a nonzero err. upload writes a
 * multipart body by hand and parses its answer the same way.
 */
package com.alranix.drivepro.pages.messages;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubs.driveserver.DriveServer;

/**
 * Another user on another phone: logs in to the stand-in drive server by SMS code and sends
 * its requests over HTTP with its own session, as that phone's app would.
 */
public class Peer {

    private final DriveServer server;
    /**
     * Empty until login, so the constructor's two login calls go out with an empty Cookie header.
     */
    private String cookie = "";
    public final long id;

    public Peer(DriveServer server, String phone) throws Exception {
        this.server = server;
        call("POST", "/auth/v3/code", "phone", phone);
        // The code request must come first so that lastSmsCode has a code; data throws if login
        // fails, so construction fails with it.
        Map<String, Object> data = data(call("POST", "/auth/v2/person/login/phonecode", "phone", phone, "code", server.lastSmsCode(phone)));
        // Gson parses JSON numbers in a raw Map as Double, hence the cast to Number; 12345 arrives
        // as 12345.0 and longValue gives 12345.
        id = ((Number) data.get("passport_id")).longValue();
        cookie = "passport_id=" + id + "; session_key=" + data.get("session_key");
    }

    /** The answer's envelope {err, msg, data}; params are name, value pairs sent as a form. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> call(String method, String path, Object... params) throws Exception {
        StringBuilder form = new StringBuilder();
        // Steps through the params in pairs, and a trailing name without a value is dropped;
        // ("phone", "138", "x") gives "phone=138". Only values are encoded, names go in as given.
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
        }
        // GET and DELETE carry the form in the URL and send no body; any other method writes it as
        // a form-encoded body.
        boolean query = method.equals("GET") || method.equals("DELETE");
        // The "?" is added only when there are parameters.
        URL url = new URL("http://localhost:" + server.getPort() + path + (query && form.length() > 0 ? "?" + form : ""));
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        http.setRequestMethod(method);
        http.setRequestProperty("Cookie", cookie);
        if (!query) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws an IOException on an error status, so such an answer fails the
        // call instead of returning an envelope.
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return new Gson().fromJson(bytes.toString("UTF-8"), Map.class);
        }
    }

    /** Puts a file into a team's folder in one multipart request (/upload/v3/doc/commit); the answer's envelope. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> upload(long quqiId, long parentId, String name, byte[] bytes) throws Exception {
        String boundary = "peer-boundary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The two text fields come first, each as its own part ending in CRLF, and then the file
        // part.
        for (String[] field : new String[][] {{"quqi_id", String.valueOf(quqiId)}, {"parent_id", String.valueOf(parentId)}}) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n" + field[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(bytes);
        // The closing delimiter is the boundary with a trailing "--".
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/upload/v3/doc/commit").openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("Cookie", cookie);
        http.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toByteArray());
        }
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            in.transferTo(answer);
            return new Gson().fromJson(answer.toString("UTF-8"), Map.class);
        }
    }

    /** The data of a call that must succeed (err 0). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> data(Map<String, Object> answer) {
        // err is read through Number because Gson gives a Double; the returned data is whatever
        // map the envelope holds under "data".
        if (((Number) answer.get("err")).intValue() != 0) throw new AssertionError("server answered " + answer);
        return (Map<String, Object>) answer.get("data");
    }
}
