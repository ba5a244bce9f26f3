package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * What is published on a chat channel: the message as a JSON string and its push payload.
 */
public class PubNubMessage {
    @SerializedName("pn_other")
    private final String pnOther;
    @SerializedName("pn_apns")
    private final PnApns pnApns;

    public PubNubMessage(String pnOther, PnApns pnApns) {
        this.pnOther = pnOther;
        this.pnApns = pnApns;
    }
}
