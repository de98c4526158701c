/*
 * Pairs a display title with an api string, both set once by the constructor.
 */
package com.vellelia.af.dataset;

public class PickerHome {
    String title;
    String api;

    public PickerHome(String title, String api) {
        this.title = title;
        this.api = api;
    }

    public String getTitle() {
        return title;
    }

    public String getApi() {
        return api;
    }
}
