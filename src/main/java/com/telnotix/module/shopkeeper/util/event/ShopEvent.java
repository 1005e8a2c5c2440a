package com.telnotix.module.shopkeeper.util.event;

/**
 * Posted on the EventBus when the shop itself changed; the home page subscribes to it.
 */
public class ShopEvent {
}
