package com.facebook;

import org.json.JSONObject;

/** Stand-in for the Facebook SDK's Graph API response: the JSON object the request answered. */
public class GraphResponse {
    private final JSONObject jsonObject;

    public GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * The SDK's response also carries an error; this one has none.
     */
    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
