package com.telnotix.module.shopkeeper.hamster.model;

/**
 * A request whose reply goes to onMessageResponse(String, String, StateEntity). Its type is the
 * level a region request asked for, read back as getLevel().
 */
public class StateEntity extends ApiRequest {

    public int getType() {
        return level;
    }

    public void setType(int type) {
        this.level = type;
    }
}
