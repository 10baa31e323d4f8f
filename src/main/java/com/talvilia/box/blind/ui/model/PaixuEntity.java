/*
 * Pairs a name and an int Id with two independent boolean flags; the setters return this for
 * chaining, and getName returns "" when name is null.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class PaixuEntity implements Serializable {

    private String name;
    private int Id;
    /**
     * Both flags start false, and setting one does not touch the other.
     */
    private boolean _flag, _flag_display;

    public boolean is_flag_display() {
        return _flag_display;
    }

    public PaixuEntity set_flag_display(boolean _flag_display) {
        this._flag_display = _flag_display;
        return this;
    }

    public int getId() {
        return Id;
    }

    public PaixuEntity setId(int id) {
        Id = id;
        return this;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public PaixuEntity setName(String name) {
        this.name = name;
        return this;
    }

    public boolean is_flag() {
        return _flag;
    }

    public PaixuEntity set_flag(boolean _flag) {
        this._flag = _flag;
        return this;
    }
}
