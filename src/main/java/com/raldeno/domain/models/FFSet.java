package com.raldeno.domain.models;

/** A product set of the home page: its title and where a click on it leads (destination type and id). */
public class FFSet {

    private String title;
    private String destinationType;
    private int id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDestinationType() {
        return destinationType;
    }

    public void setDestinationType(String destinationType) {
        this.destinationType = destinationType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
