package com.renvoto.gomlaexpress.app.Models;

/**
 * A selling unit (e.g. a box or a kilo), as stored in the "units" collection.
 */
public class Unit {
    private String id;
    private String name;

    public Unit() {
    }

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
