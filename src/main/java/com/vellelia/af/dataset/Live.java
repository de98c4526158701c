/*
 * Mutable bean for one live-stream entry. Every field is a string that starts null and is filled
 * one setter at a time, and each setter stores its value as given, null included. Numeric-looking
 * values such as the ids and the view count stay text, so no parsing or validation happens here.
 */
package com.vellelia.af.dataset;

/**
 * A live stream entry, as read by HomeParser and LiveParser.
 */
public class Live {
    String channel;
    String name;
    String thumbnail;
    /**
     * The content, product and project ids are separate strings; none is checked against the
     * others.
     */
    String content_id;
    String product_id;
    String project_id;
    String life_style;
    String scope;
    String page_name;
    String content_type;
    /**
     * Held as the received text, so a malformed count is kept as given and never fails here.
     */
    String view_count;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getLife_style() {
        return life_style;
    }

    public void setLife_style(String life_style) {
        this.life_style = life_style;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }
}
