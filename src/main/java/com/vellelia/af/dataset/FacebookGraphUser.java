package com.vellelia.af.dataset;

/**
 * Filled by Gson from the Graph page JSON.
 */
public class FacebookGraphUser {
    String id;

    public String getId() {
        return id;
    }
}
