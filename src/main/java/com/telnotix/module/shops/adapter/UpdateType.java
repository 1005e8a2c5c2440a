package com.telnotix.module.shops.adapter;

/**
 * What an add-to-cart animation stands for: a goods newly put into the cart, or one more of a
 * goods already in it.
 */
public enum UpdateType {
    ADD, UPDATE
}
