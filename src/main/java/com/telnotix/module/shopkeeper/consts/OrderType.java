package com.telnotix.module.shopkeeper.consts;

/**
 * The order lists of the shopkeeper app. The type is what the order requests send and what an
 * order's order_status_code holds.
 */
public enum OrderType {
    ALL("all"),
    AWAIT_PAY("await_pay"),
    PAYED("payed"),
    AWAIT_SHIP("await_ship"),
    SHIPPED("shipped"),
    FINISHED("finished"),
    RETURN("return"),
    SERVICE("service");

    private final String type;

    OrderType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /** The list an order status code belongs to; an unknown code gives ALL. */
    public static OrderType getOrderTypeByType(String type) {
        for (OrderType orderType : values()) {
            if (orderType.type.equals(type)) {
                return orderType;
            }
        }
        return ALL;
    }
}
