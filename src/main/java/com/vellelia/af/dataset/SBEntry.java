/*
 * Read-only holder of a drawer entry's template, title, type and url, all set by the constructor;
 * SpringboardListAdapter shows only the title.
 */
package com.vellelia.af.dataset;

/**
 * One springboard (drawer) entry.
 */
public class SBEntry {
    String template;
    String title;
    String type;
    String url;

    public SBEntry(String template, String title, String type, String url) {
        this.template = template;
        this.title = title;
        this.type = type;
        this.url = url;
    }

    public String getTemplate() {
        return template;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
