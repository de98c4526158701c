package com.vellelia.truelifelogin.authentication;

/**
 * Holds the client flow (string trueid_client_flow) for the login library.
 */
public class AppDataHelper {
    private static AppDataHelper instance;
    private String client_flow;

    public static synchronized AppDataHelper getInstance() {
        if (instance == null) {
            instance = new AppDataHelper();
        }
        return instance;
    }

    public void setClient_flow(String client_flow) {
        this.client_flow = client_flow;
    }
}
