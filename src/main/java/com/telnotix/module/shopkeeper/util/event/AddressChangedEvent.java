package com.telnotix.module.shopkeeper.util.event;

/**
 * Posted on the EventBus when a shopkeeper screen hands a choice or a notice to another: the
 * text (a picked address or date, or a word such as "exit" or "ORDERCANCEL") and, for a pick, the
 * code of the screen that asked for it.
 */
public class AddressChangedEvent {
    private final String message;
    private final int type;

    public AddressChangedEvent(String message) {
        this(message, 0);
    }

    public AddressChangedEvent(String message, int type) {
        this.message = message;
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }
}
