package com.module.createchapter.bean;

/**
 * One letter category in the chip list; select is 1 for the chosen one, else 0.
 */
public class TypeBean {
    private String name;
    private int select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
