package com.telnotix.module.goods;

/**
 * Callback that animates an item into the cart, either as an add or an update.
 */
public abstract interface OnAddToCartAnimationLitsener
{
  public abstract void animateAddToCart(int[] location, OnAddToCartAnimationLitsener.UpdateType updateType, String goodsId, int goodsCount, String productId);
  
  public static enum UpdateType
  {
    ADD,  UPDATE;
    
    private UpdateType() {}
  }
}
