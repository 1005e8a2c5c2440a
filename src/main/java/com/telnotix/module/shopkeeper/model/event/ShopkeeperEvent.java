package com.telnotix.module.shopkeeper.model.event;

/**
 * An event of the shopkeeper app on the EventBus. The mall's shop goods page subscribes to it
 * only so that it stays registered; it reads nothing from it.
 */
public class ShopkeeperEvent {
}
