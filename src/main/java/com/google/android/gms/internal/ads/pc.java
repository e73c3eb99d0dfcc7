package com.google.android.gms.internal.ads;

import configstore.ConfigSnapshot;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds a ConfigSnapshot of the configs in b, fetched now. */
public final class pc {
    public JSONObject b = new JSONObject();

    public ConfigSnapshot a() throws JSONException {
        return new ConfigSnapshot(new JSONObject(b.toString()), System.currentTimeMillis());
    }
}
