package com.lorvanix.model;

/**
 * One entry of the hotel spinners: a tie_hotels row, or the "Select Hotel" placeholder with id
 * "-1".
 */
public class HotelListmodel {
    String id;
    String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
