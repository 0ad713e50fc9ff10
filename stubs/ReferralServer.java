/*
 * Server stand-in for the app's web API, which can't be had here: it keeps users, tokens, categories
 * and referrals in memory and computes every answer from them. `java stubs/ReferralServer.java [port]`
 * starts it on loopback (port 8080 by default). Seed: the user 9876543210 / ravi@123, three
 * categories, and 45 of his referrals in Uber Attachments, every third one paid, with ride summaries.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ReferralServer {
    static final int PAGE_SIZE = 20;

    record User(int id, String name, String password) {}

    record Referral(int userId, int categoryId, String name, String status, int paidAmt, String mobileNumber,
                    List<Map<String, Object>> rides) {}

    final Map<String, User> users = new HashMap<>(); // by mobile number
    final Map<String, User> tokens = new HashMap<>();
    final List<Map<String, Object>> categories = new ArrayList<>();
    final List<Referral> referrals = new ArrayList<>();
    final HttpServer server;

    public ReferralServer(int port) throws IOException {
        users.put("9876543210", new User(1, "Ravi Kumar", "ravi@123"));
        String[][] seed = {{"Motor Insurance", "Rs.500", "Insurance"}, {"Uber Attachments", "Rs.1000", "Attachment"},
                {"Used Cars", "Rs.2000", "Sales"}};
        for (String[] c : seed) {
            categories.add(map("id", categories.size() + 1, "categoryName", c[0], "referralPrice", c[1],
                    "categoryTypeId", map("categoryTypeName", c[2])));
        }
        for (int i = 1; i <= 45; i++) {
            int paid = i % 3 == 0 ? 100 * i : 0;
            List<Map<String, Object>> rides = paid == 0 ? List.of() : List.of(
                    map("status", "Paid", "rideCount", i, "amtPaid", paid),
                    map("status", "Pending", "rideCount", 2, "amtPaid", 0));
            referrals.add(new Referral(1, 2, "Friend " + i, paid == 0 ? "Documents pending" : "Attached", paid,
                    String.valueOf(9000000000L + i), rides));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        User user = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
        Map<String, Object> reply;
        if (path[0].equals("login")) {
            User found = users.get(field(body, "username"));
            if (found == null || !found.password().equals(field(body, "password"))) {
                reply = result(false, "Invalid mobile number or password", null);
            } else {
                String token = UUID.randomUUID().toString();
                tokens.put(token, found);
                reply = result(true, "Login successful", map("userName", found.name(), "token", token, "id", found.id()));
            }
        } else if (path[0].equals("register")) {
            String mobile = field(body, "username");
            if (users.containsKey(mobile)) {
                reply = result(false, "This mobile number is already registered", null);
            } else {
                users.put(mobile, new User(users.size() + 1, field(body, "name"), field(body, "password")));
                reply = result(true, "Registered", null);
            }
        } else if (user == null || (path.length > 1 && !path[0].equals("rides") && Integer.parseInt(path[1]) != user.id())) {
            reply = result(false, "Unauthorized", null);
        } else if (path[0].equals("category")) {
            reply = result(true, "", categories);
        } else {
            List<Referral> own = referrals.stream().filter(r -> r.userId() == user.id()).collect(Collectors.toList());
            if (path[0].equals("rides")) {
                reply = result(true, "", own.stream().filter(r -> r.mobileNumber().equals(path[1]))
                        .flatMap(r -> r.rides().stream()).collect(Collectors.toList()));
            } else {
                int categoryId = Integer.parseInt(path[2]);
                own.removeIf(r -> r.categoryId() != categoryId || (path[0].equals("payment") && r.paidAmt() == 0));
                if (path[0].equals("followup")) {
                    int from = Math.min(own.size(), (Integer.parseInt(path[3]) - 1) * PAGE_SIZE);
                    own = own.subList(from, Math.min(own.size(), from + PAGE_SIZE));
                }
                reply = result(true, "", own.stream().map(r -> map("name", r.name(), "status", r.status(),
                        "paidAmt", r.paidAmt(), "mobileNumber", r.mobileNumber())).collect(Collectors.toList()));
            }
        }
        byte[] bytes = json(reply).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static Map<String, Object> result(boolean status, String message, Object data) {
        return map("resultStatus", status, "resultMessage", message, "data", data);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The string value of a field of a flat JSON object, or "" when it is missing. */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : "";
    }

    static String json(Object value) {
        if (value instanceof Map<?, ?> m) {
            return m.entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue()))
                    .collect(Collectors.joining(",", "{", "}"));
        }
        if (value instanceof List<?> l) {
            return l.stream().map(ReferralServer::json).collect(Collectors.joining(",", "[", "]"));
        }
        if (value instanceof String s) {
            return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
        }
        return String.valueOf(value);
    }

    public static void main(String[] args) throws IOException {
        ReferralServer server = new ReferralServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Referral server stand-in on http://localhost:" + server.port() + "/");
    }
}
