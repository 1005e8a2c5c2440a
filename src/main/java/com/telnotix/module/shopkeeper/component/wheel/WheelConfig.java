package com.telnotix.module.shopkeeper.component.wheel;

/**
 * How the wheels look: the height of a row in pixels, how many rows show, the text size in sp
 * and the colours of the picked row and the others.
 */
public class WheelConfig {
    public int itemHeight;
    public int visibleItems = 5;
    public float textSize = 16;
    public int selectedColor = 0xFF333333;
    public int normalColor = 0xFFAAAAAA;
}
