package com.zaltabex.lib_data.entity.key;

/**
 * One action unlocked by a completed reward video; type is the action's label.
 */
public class AdjiliEntity {
    private String type;

    public AdjiliEntity(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
