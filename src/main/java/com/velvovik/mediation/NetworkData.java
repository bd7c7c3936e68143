package com.velvovik.mediation;

import org.json.JSONObject;

/** A network's entry in the mediation settings: its name, label and settings. */
public interface NetworkData {
    String getNetwork();

    String getLabel();

    JSONObject getSettings();
}
