/*
 * Callback for animating goods into the cart, tagged as a new addition or update.
 */
package com.telnotix.module.goods;

public interface OnAddToCartAnimationLitsener
{
  public void animateAddToCart(int[] location, UpdateType updateType, String goodsId, int goodsCount, String productId);
  
  public static enum UpdateType
  {
    ADD,  UPDATE;
  }
}
