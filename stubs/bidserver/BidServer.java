// Stand-in for an OpenRTB bid endpoint and its win/loss notice addresses, and for the
// mediation-config server: a small HTTP server on loopback (port chosen at start; the settings
// point the SDK at getAddress()). A bid request (POST under /bid/) gets one bid per imp whose tagid
// has demand (unit id -> price; test code fills it) at or above the imp's floor, else 204; every
// request and every notice (GET under /notice/) is recorded; GET /config answers the settings text set in config.
package bidserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BidServer {

    public final Map<String, Double> demand = new ConcurrentHashMap<>();
    public final List<String> notices = new CopyOnWriteArrayList<>();
    public final List<JSONObject> requests = new CopyOnWriteArrayList<>();
    public volatile String config;
    private final HttpServer server;

    public BidServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/bid/", this::onBidRequest);
        server.createContext("/notice/", this::onNotice);
        server.createContext("/config", exchange -> reply(exchange, config != null ? 200 : 404, config));
        server.start();
    }

    public String getAddress() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void onBidRequest(HttpExchange exchange) throws IOException {
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            requests.add(request);
            JSONArray imps = request.getJSONArray("imp");
            JSONArray bids = new JSONArray();
            for (int i = 0; i < imps.length(); i++) {
                JSONObject imp = imps.getJSONObject(i);
                String unit = imp.optString("tagid");
                Double price = demand.get(unit);
                if (price == null || price < imp.optDouble("bidfloor", 0.0)) continue;
                String id = UUID.randomUUID().toString();
                String notice = getAddress() + "/notice/%s?unit=" + unit + "&bid=" + id + "&price=${AUCTION_PRICE}";
                bids.put(new JSONObject()
                        .put("id", id)
                        .put("impid", imp.optString("id"))
                        .put("price", price)
                        .put("crid", "cr-" + id)
                        .put("adm", new JSONObject().put("crid", "cr-" + id).put("unit", unit).toString())
                        .put("nurl", String.format(notice, "win"))
                        .put("lurl", String.format(notice, "loss") + "&reason=${AUCTION_LOSS}"));
            }
            if (bids.length() == 0) {
                reply(exchange, 204, null);
                return;
            }
            JSONObject response = new JSONObject()
                    .put("id", request.optString("id"))
                    .put("cur", "USD")
                    .put("seatbid", new JSONArray().put(new JSONObject().put("bid", bids)));
            reply(exchange, 200, response.toString());
        } catch (Exception e) {
            reply(exchange, 400, String.valueOf(e));
        }
    }

    private void onNotice(HttpExchange exchange) throws IOException {
        notices.add(exchange.getRequestURI().toString());
        reply(exchange, 200, null);
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
