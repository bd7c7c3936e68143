package net;

import com.velvovik.internal.services.HttpResponse;
import com.velvovik.mediation.bidding.BidPrice;
import com.velvovik.mediation.bidding.BiddingUnit;

import http.HttpRequestBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends a unit's bid request off the main thread and hands the answer to the unit on the main
 * thread: an OpenRTB bid response gives the unit its bid (price, markup, win and loss notice
 * addresses); no content is no fill (code 3), no answer is no connection (code 2).
 */
public final class AuctionRequest {

    private final HttpRequestBuilder request;
    private final BiddingUnit unit;
    private final boolean openRtb;
    private final int timeoutSeconds;

    public AuctionRequest(HttpRequestBuilder request, BiddingUnit unit, boolean openRtb, int timeoutSeconds) {
        this.request = request;
        this.unit = unit;
        this.openRtb = openRtb;
        this.timeoutSeconds = timeoutSeconds;
    }

    public void execute() {
        request.executeAsync(timeoutSeconds * 1000, "AuctionRequest", this::onResponse);
    }

    private void onResponse(HttpResponse response) {
        String body = response.getBody();
        if (response.code == 0) {
            unit.onRequestFailed$com_velvovik_sdk_android(String.valueOf(response.error), 2, -1);
        } else if (response.code == 204 || (response.code == 200 && body == null)) {
            unit.onRequestFailed$com_velvovik_sdk_android("No bid", 3, -1);
        } else if (response.code != 200) {
            unit.onRequestFailed$com_velvovik_sdk_android("Bid server error " + response.code, 0, -1);
        } else {
            try {
                BidPrice bid = openRtb ? parseBid(new JSONObject(body)) : new BidPrice(Double.parseDouble(body));
                if (bid == null) {
                    unit.onRequestFailed$com_velvovik_sdk_android("No bid", 3, -1);
                } else {
                    unit.bid = bid;
                    unit.onBid(bid.price);
                }
            } catch (Exception e) {
                unit.onRequestFailed$com_velvovik_sdk_android("Invalid bid response: " + e, 0, -1);
            }
        }
    }

    /** The bid of the unit's request (its imp id), or the first bid. */
    private BidPrice parseBid(JSONObject response) throws Exception {
        JSONArray seats = response.optJSONArray("seatbid");
        JSONObject found = null;
        for (int i = 0; seats != null && i < seats.length(); i++) {
            JSONArray bids = seats.getJSONObject(i).optJSONArray("bid");
            for (int j = 0; bids != null && j < bids.length(); j++) {
                JSONObject bid = bids.getJSONObject(j);
                if (found == null || unit.requestId.equals(bid.optString("impid"))) found = bid;
            }
        }
        if (found == null) return null;
        BidPrice bid = new BidPrice(found.getDouble("price"));
        bid.adMarkup = found.optString("adm", null);
        bid.winUrl = found.optString("nurl", null);
        bid.lossUrl = found.optString("lurl", null);
        return bid;
    }
}
