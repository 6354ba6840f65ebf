// Stand-in for the Telegram Bot API server: answers POST /bot<token>/sendPhoto on loopback.
package telegram;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Refuses an unknown token (401) or a photo without chat_id, caption or photo (400), and keeps
 * every photo it accepted. Run alone: java telegram.BotApiStub PORT TOKEN...
 */
public final class BotApiStub implements AutoCloseable {
    /** One accepted sendPhoto call. */
    public static final class SentPhoto {
        public final String token;
        public final String chatId;
        public final String caption;
        public final byte[] photo;

        SentPhoto(String token, String chatId, String caption, byte[] photo) {
            this.token = token;
            this.chatId = chatId;
            this.caption = caption;
            this.photo = photo;
        }
    }

    public final List<SentPhoto> received = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> tokens;
    private final HttpServer server;

    public BotApiStub(int port, Set<String> tokens) throws IOException {
        this.tokens = tokens;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to use in place of the API's. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int slash = path.indexOf('/', 1);
        if (!path.startsWith("/bot") || slash < 0 || !"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 404, error(404, "Not Found"));
            return;
        }
        String token = path.substring(4, slash);
        if (!tokens.contains(token)) {
            answer(exchange, 401, error(401, "Unauthorized"));
            return;
        }
        if (!path.substring(slash + 1).equals("sendPhoto")) {
            answer(exchange, 404, error(404, "Not Found: method not found"));
            return;
        }
        Map<String, byte[]> fields = parseMultipart(exchange.getRequestHeaders().getFirst("Content-Type"),
                exchange.getRequestBody().readAllBytes());
        for (String name : new String[] {"chat_id", "caption", "photo"}) {
            if (!fields.containsKey(name)) {
                answer(exchange, 400, error(400, "Bad Request: " + name + " is empty"));
                return;
            }
        }
        String chatId = new String(fields.get("chat_id"), StandardCharsets.UTF_8);
        String caption = new String(fields.get("caption"), StandardCharsets.UTF_8);
        received.add(new SentPhoto(token, chatId, caption, fields.get("photo")));
        answer(exchange, 200, "{\"ok\":true,\"result\":{\"message_id\":" + received.size()
                + ",\"chat\":{\"id\":" + quote(chatId) + "},\"caption\":" + quote(caption) + "}}");
    }

    static Map<String, byte[]> parseMultipart(String contentType, byte[] body) {
        Map<String, byte[]> fields = new HashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return fields;
        }
        byte[] delimiter = ("--" + contentType.substring(at + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            String part = new String(body, partStart, next - partStart, StandardCharsets.ISO_8859_1);
            int headersEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headersEnd > 0 && nameAt >= 0 && nameAt < headersEnd) {
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                int valueStart = partStart + headersEnd + 4;
                int valueEnd = next - 2; // the CRLF before the next delimiter
                byte[] value = new byte[Math.max(0, valueEnd - valueStart)];
                System.arraycopy(body, valueStart, value, 0, value.length);
                fields.put(name, value);
            }
            start = next;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String error(int code, String description) {
        return "{\"ok\":false,\"error_code\":" + code + ",\"description\":" + quote(description) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Set<String> tokens = new java.util.HashSet<>(java.util.Arrays.asList(args).subList(1, args.length));
        BotApiStub stub = new BotApiStub(Integer.parseInt(args[0]), tokens);
        System.out.println("Bot API stand-in at " + stub.url() + " for " + tokens.size() + " token(s)");
    }
}
