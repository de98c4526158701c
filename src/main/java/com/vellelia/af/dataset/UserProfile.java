package com.vellelia.af.dataset;

/**
 * Filled by Gson from the sign-in service's profile JSON.
 */
public class UserProfile {
    String uid;

    public String getUid() {
        return uid;
    }
}
