// Stand-in for the app's backend HTTP API: the HTTP side (form and multipart parsing, JSON replies,
// images, uploads and the admin pages), handing each API call to Backend.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** A file part of a multipart request, or an upload kept by the server. */
    record Upload(String filename, String type, byte[] data) {
    }

    private static final List<String> URL_KEYS = List.of("logo", "photo", "url", "path", "icon", "cover", "place_map", "licence");
    private static final byte[][] IMAGES = {resource("placeholder_blue.png"), resource("placeholder_green.png"),
            resource("placeholder_grey.png")};
    static final byte[] VIDEO = resource("placeholder.mp4");

    private final HttpServer http;
    private final Backend backend;

    private StubServer(HttpServer http, Backend backend) {
        this.http = http;
        this.backend = backend;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one), with fresh state from seed.json. */
    public static StubServer start(int port) throws IOException {
        Backend backend;
        try {
            backend = new Backend(new JSONObject(new String(resource("seed.json"), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IllegalStateException("seed.json does not fit", e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer server = new StubServer(http, backend);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The verification code last sent to this phone or e-mail (register or password reset), or null. */
    public String code(String username) {
        return backend.code(username);
    }

    /** The merchant's side of a paid order: marks it consumed (order_status "2"). */
    public boolean consume(String orderid) {
        return backend.consume(orderid);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/";
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", IMAGES[Math.floorMod(path.hashCode(), IMAGES.length)]);
            } else if (path.startsWith("/media/")) {
                send(ex, 200, "video/mp4", VIDEO);
            } else if (path.startsWith("/upload/")) {
                Upload file = backend.file(path);
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, file.type(), file.data());
                }
            } else if (path.equals("/admin/about.html") || path.equals("/admin/infor.jsp")) {
                Map<String, String> query = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), query);
                String html = backend.page(path.endsWith(".html") ? "about" : query.getOrDefault("id", ""));
                send(ex, html == null ? 404 : 200, "text/html;charset=utf-8",
                        (html == null ? backend.html("页面不存在", "") : html).getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, String> fields = new HashMap<>();
                Map<String, Upload> files = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), fields);
                byte[] body = ex.getRequestBody().readAllBytes();
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (type.startsWith("multipart/")) {
                    multipart(body, type, fields, files);
                } else {
                    form(new String(body, StandardCharsets.UTF_8), fields);
                }
                String param = fields.getOrDefault("param", "").trim();
                JSONObject reply = backend.call(path.substring(1), new JSONObject(param.isEmpty() ? "{}" : param), files);
                int code = reply == null ? 404 : 200;
                reply = reply == null ? Backend.fail("999", "无效请求") : new JSONObject(reply.toString());
                absolute(reply, base);
                send(ex, code, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", Backend.fail("-100", "服务器异常").toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** Turns the server-relative paths under the URL keys into absolute URLs on the host the client used. */
    private static void absolute(Object value, String base) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (String key : Backend.keys(object)) {
                Object v = object.opt(key);
                if (v instanceof String && URL_KEYS.contains(key) && ((String) v).startsWith("/")) {
                    object.put(key, base + ((String) v).substring(1));
                } else {
                    absolute(v, base);
                }
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                absolute(array.opt(i), base);
            }
        }
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void multipart(byte[] body, String type, Map<String, String> fields, Map<String, Upload> files) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) {
            return;
        }
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = header(head, "(?:^|[;\\s])name=\"([^\"]*)\"");
            String filename = header(head, "filename=\"([^\"]*)\"");
            if (name != null && filename == null) {
                fields.put(name, new String(data, StandardCharsets.UTF_8));
            } else if (name != null && data.length > 0) {
                String partType = header(head, "(?i)content-type:\\s*([^\\r\\n;]+)");
                files.put(name, new Upload(filename, partType == null ? "application/octet-stream" : partType.trim(), data));
            }
            at = next;
        }
    }

    private static String header(String head, String regex) {
        Matcher m = Pattern.compile(regex).matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] resource(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name)) {
            if (in == null) {
                throw new IllegalStateException("missing class-path resource /stubserver/" + name);
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
