// Stand-in for the provider's callback service (http://sip.provider.example/vsservices/callback.aspx),
// which can't be had here: a small HTTP server on 127.0.0.1 that the client reaches unchanged
// through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<getPort()>. It checks the credentials it
// was started with and the numbers, keeps sessions by guid and walks each call's status
// (source alerting, clients connected, then 105 "nothing new") until it is hung up (4).
package example.provider;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CallbackService {
    private static final int[] STATUS_WALK = {27, 9};
    private static final String NUMBER = "\\+?\\d+";

    private final Map<String, String> passwords;
    private final Map<String, Session> sessions = new HashMap<>();
    private HttpServer server;
    private int logins;

    private static class Session {
        int step;
        boolean hungUp;
    }

    /** @param passwords the accounts it accepts, login to password */
    public CallbackService(Map<String, String> passwords) {
        this.passwords = passwords;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/vsservices/callback.aspx", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** How many logins have succeeded. */
    public synchronized int getLogins() {
        return logins;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String body = answer(query);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String answer(Map<String, String> query) {
        if (query.containsKey("login")) {
            if (!String.valueOf(query.get("password")).equals(passwords.get(query.get("login")))) {
                return response(2, null);
            }
            String numbersCode = checkNumbers(query);
            if (numbersCode != null) {
                return numbersCode;
            }
            String guid = UUID.randomUUID().toString();
            sessions.put(guid, new Session());
            logins++;
            return response(103, guid);
        }
        String cmd = String.valueOf(query.get("cmd"));
        Session session = sessions.get(String.valueOf(query.get("guid")));
        if (session == null) {
            return response(2, null);
        }
        switch (cmd) {
            case "connect":
                String numbersCode = checkNumbers(query);
                if (numbersCode != null) {
                    return numbersCode;
                }
                session.step = 0;
                session.hungUp = false;
                return response(100, null);
            case "getStatus":
                if (session.hungUp) {
                    return response(4, null);
                }
                if (session.step < STATUS_WALK.length) {
                    return response(STATUS_WALK[session.step++], null);
                }
                return response(105, null);
            case "hangUp":
                session.hungUp = true;
                return response(100, null);
            case "end":
                sessions.remove(query.get("guid"));
                return response(100, null);
            default:
                return response(104, null);
        }
    }

    private static String checkNumbers(Map<String, String> query) {
        if (!String.valueOf(query.get("source")).matches(NUMBER)) {
            return response(24, null);
        }
        if (!String.valueOf(query.get("dest")).matches(NUMBER)) {
            return response(25, null);
        }
        return null;
    }

    private static String response(int code, String guid) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><response>");
        xml.append("<code>").append(code).append("</code>");
        xml.append("<text>").append(text(code)).append("</text>");
        xml.append("<account_state>").append(code == 2 ? "unknown" : "active").append("</account_state>");
        if (guid != null) {
            xml.append("<guid>").append(guid).append("</guid>");
        }
        return xml.append("</response>").toString();
    }

    private static String text(int code) {
        switch (code) {
            case 2: return "Login incorrect";
            case 4: return "Hang up";
            case 9: return "Clients connected";
            case 24: return "Wrong source number";
            case 25: return "Wrong destination number";
            case 27: return "Source is alerting";
            case 100: return "OK";
            case 103: return "Login success";
            case 104: return "Wrong Parameters";
            default: return "No change";
        }
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
