/*
 * Binds a shopping cart list in which each row is one shop (NEWGOODITEM) and its goods
 * (GOODS_LIST) are inflated into a nested container on every bind. Click handlers change the
 * shared items list in place, then call notifyDataSetChanged so getView rebuilds the rows from
 * that state. Most actions also post a Message to the Handler: what is the action code, arg1 is
 * the shop position and arg2 is the goods index. The balance and shop-delete views go to
 * OnItemActionListener instead. The owner must call setHandler before rows are clicked, because
 * those paths call handler.sendMessage directly.
 */
package com.telnotix.module.shopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.GOODS_LIST;
import com.telnotix.base.model.NEWGOODITEM;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.expand.common.NumberInputDialog;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.module.shopkeeper.util.DebugLog;
import com.telnotix.module.shops.ShopGoodsFragmentActivity;
import com.telnotix.utils.ImageLoader2;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

public class ShoppingCartAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied. The click handlers write checked flags, edit flags and
	 * quantities straight into these objects, so the caller sees every change.
	 */
	public ArrayList<NEWGOODITEM> items;
	/**
	 * Only the values 1 and 2 are tested. With 1 the minus and plus buttons change quantities.
	 * With 2 those buttons only trigger notifyDataSetChanged.
	 */
	public int editMode = 1;
	private LayoutInflater inflater;
	private Context context;
	private Resources resources;
	private Handler handler;
	/**
	 * Set at the start of each getView to the current shop's goods count. Click handlers read a
	 * fresh local count at click time instead, because this field changes with every row bound.
	 */
	int goodsCount = 0;

	/**
	 * While null, clicks on the balance view and the shop delete view do nothing.
	 */
	private OnItemActionListener itemListener = null;

	/**
	 * Gets the clicked view and the shop position. The view shows whether the balance view or the
	 * delete view was clicked.
	 */
	public interface OnItemActionListener {
		void onItemAction(View view, int position);
	}

	/**
	 * The context is later cast to Activity to run transition animations, so an Activity context
	 * is expected here.
	 */
	public ShoppingCartAdapter(Context context, ArrayList<NEWGOODITEM> items) {
		super();
		this.context = context;
		this.items = items;
		this.resources = context.getResources();
		this.inflater = LayoutInflater.from(context);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Only swaps the reference. The caller calls notifyDataSetChanged to redraw.
	 */
	public void setItems(ArrayList<NEWGOODITEM> item) {
		items = item;
	}

	public ArrayList<NEWGOODITEM> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public NEWGOODITEM getGoodsItem(int position) {
		return items.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getGoodsItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	/**
	 * Reassigned on every getView call, either to a new holder or to the tag of the recycled view.
	 */
	ViewHolder holder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;

		goodsCount = items.get(position).getGoods_list().size();
		final NEWGOODITEM item = items.get(position);

		// A new row caches its view lookups in a ViewHolder stored as the tag. A recycled row
		// reads the holder back from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.new_shoppingcart_item, null);
			holder.chooseLayout = (LinearLayout) view
					.findViewById(R.id.choose_shop_item);
			holder.editView = (TextView) view.findViewById(R.id.tv_item_edit);
			holder.totalFeeView = (TextView) view
					.findViewById(R.id.tv_total_fee);
			holder.balanceView = (TextView) view
					.findViewById(R.id.tv_to_balance);
			holder.checkBox = (CheckBox) view
					.findViewById(R.id.checked_shop_item);
			holder.shopNameView = (TextView) view.findViewById(R.id.shop_name);
			holder.deleteView = (ImageView) view
					.findViewById(R.id.iv_shop_delete);
			holder.goodsContainer = (LinearLayout)view.findViewById(R.id.goods_viewgroup);
			holder.selfManageView = (TextView)view.findViewById(R.id.is_self_manage);

			view.setTag(holder);
		}

		else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		// 自营
		if(item.getManage_mode().equals("self")){
			holder.selfManageView.setVisibility(View.VISIBLE);
		}else{
			holder.selfManageView.setVisibility(View.GONE);
		}

		holder.shopNameView.setText(item.getSeller_name());
		// The shop total is formatted from the total object's goods amount, not summed from the
		// goods here.
		holder.totalFeeView.setText(NumberUtils.formatPrice(this.items.get(position).getTotal().getGoodsAmount()));

		final String sellerId = item.getSeller_id();
		holder.shopNameView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty seller id or "0" means there is no shop page to open, so the click is
				// ignored.
				if(!TextUtils.isEmpty(sellerId) && !"0".equals(sellerId)){
					Intent intent = new Intent(context, ShopGoodsFragmentActivity.class);
					intent.putExtra("merchant_id", sellerId);
					context.startActivity(intent);
        			((Activity) context).overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				}
			}
		});

		// 编辑
		holder.editView.setOnClickListener(new OnClickListener() {

			// Flips the shop's edit flag and copies the new value to every goods item, so each
			// goods row switches between its check column and its delete column on the rebuild.
			public void onClick(View v) {
				int goodsCount = items.get(position).getGoods_list().size();
				if (items.get(position).isEdit()) {
					holder.editView.setText(context.getResources().getString(R.string.edit));
					holder.editView.setTextColor(context.getResources().getColor(R.color.new_textColor));
					items.get(position).setIsEdit(false);
					for (int i = 0; i < goodsCount; i++) { //取消商品的删除图标显示
						items.get(position).getGoods_list().get(i).setIsEdit(false);
					}
				} else {
					holder.editView.setText(context.getResources().getString(R.string.finish));
					holder.editView.setTextColor(context.getResources().getColor( R.color.public_theme_color_normal));
					items.get(position).setIsEdit(true);
					for (int i = 0; i < goodsCount; i++) {
						items.get(position).getGoods_list().get(i).setIsEdit(true);
					}
				}
				notifyDataSetChanged();
			}
		});

		// 选择店铺全部商品
		holder.chooseLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Toggles the whole shop. Every goods item is set to "1" with message 5, or to "0"
				// with message 6, so the goods flags match the shop flag.
				int goodsCount = items.get(position).getGoods_list().size();
				if (items.get(position).getIsCheckedbuy()) {
					items.get(position).setIsCheckedbuy(false);
					for (int i = 0; i < goodsCount; i++) {
						items.get(position).getGoods_list().get(i).setIs_checked("0");
					}

					Message msg = new Message();
					msg.what = 6; //不是全选，取消店铺的全选
					msg.arg1 = position;
					handler.sendMessage(msg);

				} else {
					items.get(position).setIsCheckedbuy(true);
					for (int i = 0; i < goodsCount; i++) {
						items.get(position).getGoods_list().get(i).setIs_checked("1");
					}
					Message msg = new Message();
					msg.what = 5;
					msg.arg1 = position;
					handler.sendMessage(msg);
				}
				notifyDataSetChanged();
			}
		});

		//设置店铺的全选
		boolean isAllSelect = true;
		for (int j = 0; j < items.get(position).getGoods_list().size(); j++) {
			if (!this.items.get(position).getGoods_list().get(j).getIs_checked().equals("1")) {//判断商品是否全选
				isAllSelect = false;
				break;
			}
		}
		items.get(position).setIsCheckedbuy(isAllSelect);//如果全选，点选父bin
		holder.checkBox.setChecked(isAllSelect);

		// Outside edit mode the balance view is enabled only when at least one goods item is "1".
		// For example, "0","1" enables it and "0","0" greys it out.
		if (!item.isEdit()) {//非编辑状态
			holder.deleteView.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.editView.setText(context.getResources().getString(R.string.edit));
			holder.editView.setTextColor(context.getResources().getColor(R.color.new_textColor));

			boolean isSelect = false;
			for (int j = 0; j < items.get(position).getGoods_list().size(); j++) {
				if (this.items.get(position).getGoods_list().get(j).getIs_checked().equals("1")) {//看看商品有没有选中项
					isSelect = true;
					break;
				}
			}

			if (isSelect == true) {
				holder.balanceView.setBackgroundColor(resources.getColor(R.color.public_theme_color_normal));
				holder.balanceView.setText(context.getResources().getString(R.string.to_balance));
				holder.balanceView.setClickable(true);
			} else {
				holder.balanceView.setBackgroundColor(resources.getColor(R.color.my_gray));
				holder.balanceView.setText(context.getResources().getString(R.string.to_balance));
				holder.balanceView.setClickable(false);
			}
		} else {//编辑状态
			// In edit mode the balance view becomes delete-all and is always clickable, whatever
			// is checked.
			holder.deleteView.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);
			holder.editView.setText(context.getResources().getString(R.string.finish));
			holder.editView.setTextColor(context.getResources().getColor(R.color.public_theme_color_normal));

			holder.balanceView.setBackgroundColor(resources.getColor(R.color.public_theme_color_normal));
			holder.balanceView.setText(context.getResources().getString(R.string.to_delete_all));
			holder.balanceView.setClickable(true);
		}

		// Both listeners pass the same position. The receiver tells them apart by the view it
		// gets.
		holder.balanceView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemListener != null) {
					itemListener.onItemAction(v, position);
				}
			}
		});

		holder.deleteView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemListener != null) {
					itemListener.onItemAction(v, position);
				}
			}
		});

		// Old child views are removed before the goods are added again, so a recycled row does not
		// show the previous shop's goods.
		if (goodsCount > 0) {
			// 循环每个商品
			holder.goodsContainer.removeAllViews();

			for (int i = 0; i < goodsCount; i++) {
				// Final copies, so the listeners created in this iteration capture this shop and
				// this index.
				final NEWGOODITEM newgoodItem = item;
				final int itemIndex = i;
				View goodsView = inflater.inflate(R.layout.shop_car_item, null);
				TextView mTotal = (TextView) goodsView.findViewById(R.id.shop_car_item_total);
				ImageView mImg = (ImageView) goodsView.findViewById(R.id.shop_car_item_image);
				TextView mText = (TextView) goodsView.findViewById(R.id.shop_car_item_text);
				TextView mText1 = (TextView) goodsView.findViewById(R.id.shop_car_item_spec);
				CheckBox mCheck = (CheckBox) goodsView.findViewById(R.id.shop_car_item_check);
				LinearLayout check_item = (LinearLayout) goodsView.findViewById(R.id.shop_car_check_item);
				ImageView deleteImageView = (ImageView) goodsView.findViewById(R.id.iv_delete);
				LinearLayout shop_car_delete_item = (LinearLayout) goodsView.findViewById(R.id.shop_car_delete_item);
				View linetop = goodsView.findViewById(R.id.shop_item_topline);	//商品上面的线
				View line1 = goodsView.findViewById(R.id.buttom_long_line);		//商品下面的线（顶格）
				View line2 = goodsView.findViewById(R.id.buttom_short_line);		//商品下面的线（缩进）
				View disable_view = goodsView.findViewById(R.id.disable_view);
				final TextView disable_label = (TextView) goodsView.findViewById(R.id.disable_label);

				TextView min = (TextView) goodsView.findViewById(R.id.shop_car_item_min);
				TextView sum = (TextView) goodsView.findViewById(R.id.shop_car_item_sum);
				final TextView editNum = (TextView) goodsView.findViewById(R.id.shop_car_item_editNum);

				final GOODS_LIST goods = item.getGoods_list().get(i);

				// The overlay covers a disabled goods item. Tapping it shows the item's disabled
				// label as a toast.
				OnClickListener alertClick =  new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						new MessageToast(context, goods.getDisabled_label()).show();
					}
				};
				disable_view.setOnClickListener(alertClick);
				DebugLog.log("goods.is_disabed  "+goods.getIs_disabled());
				if (goods.getIs_disabled() == 1){
					disable_view.setVisibility(View.VISIBLE);
					disable_label.setVisibility(View.VISIBLE);
					disable_label.setText(goods.getDisabled_label());
				}else {
					disable_view.setVisibility(View.GONE);
					disable_label.setVisibility(View.GONE);
					disable_label.setText("");
				}



				// Sets the divider lines by position. With one item it shows the top line and the
				// full-width bottom line. With three items, index 0 shows the top line and the
				// short bottom line, index 1 the short line only, and index 2 the full-width line
				// only.
				if (goodsCount == 1) {
					linetop.setVisibility(View.VISIBLE);
					line2.setVisibility(View.GONE);
					line1.setVisibility(View.VISIBLE);
				} else {
					if (i == 0) {//第一个
						linetop.setVisibility(View.VISIBLE); //第一项显示顶部线
						line2.setVisibility(View.VISIBLE);
						line1.setVisibility(View.GONE);
					} else if (i < goodsCount - 1) {//中间位置
						linetop.setVisibility(View.GONE);
						line2.setVisibility(View.VISIBLE);
						line1.setVisibility(View.GONE);
					} else if (i == goodsCount - 1) {//最后一个
						linetop.setVisibility(View.GONE);
						line2.setVisibility(View.GONE);
						line1.setVisibility(View.VISIBLE);
					}
				}
				mCheck.setChecked(item.getGoods_list().get(i).getIs_checked().equals("1"));
				// INVISIBLE rather than GONE keeps the hidden column's space, so the layout does
				// not shift when edit mode toggles.
				if (item.getGoods_list().get(i).isEdit()) {
					check_item.setVisibility(View.INVISIBLE);
					shop_car_delete_item.setVisibility(View.VISIBLE);
				} else {
					check_item.setVisibility(View.VISIBLE);
					shop_car_delete_item.setVisibility(View.INVISIBLE);
				}

				// Toggles one goods item between "1" and "0" and sends 7 (checked) or 8
				// (unchecked) with its index. The rebuild then recomputes the shop checkbox from
				// all goods.
				check_item.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						int goodsCount = items.get(position).getGoods_list().size();

						if (items.get(position).getGoods_list().get(itemIndex).getIs_checked().equals("1")) {
							items.get(position).getGoods_list().get(itemIndex).setIs_checked("0");

							Message msg = new Message();
							msg.what = 8; //取消选中商品
							msg.arg1 = position;
							msg.arg2 = itemIndex;
							handler.sendMessage(msg);

						} else {
							items.get(position).getGoods_list().get(itemIndex).setIs_checked("1");

							Message msg = new Message();
							msg.what = 7;
							msg.arg1 = position;
							msg.arg2 = itemIndex;
							handler.sendMessage(msg);
						}
						notifyDataSetChanged();
					}
				});

				// 删除商品
				deleteImageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						final String title = context.getResources().getString(R.string.delete);// 弹出框标题
						final String content = context.getResources().getString(R.string.delete_or_not);// 弹出框内容
						final MyDialog manageDialog = new MyDialog(context,title, content);
						manageDialog.show();
						manageDialog.yesView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								Message msg = new Message();
								msg.what = 4;
								msg.arg1 = position;
								msg.arg2 = itemIndex;
								handler.sendMessage(msg);
								manageDialog.dismiss();
							}
						});
						manageDialog.noView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								manageDialog.dismiss();
							}
						});
					}
				});

				// 减一
				min.setOnClickListener(new OnClickListener() {
					// The model is decremented before message 1 is sent, so the handler reads the
					// new value. For example, 3 becomes 2. At 1 the quantity does not go to 0: the
					// delete confirmation opens instead. notifyDataSetChanged runs at once, before
					// that dialog is answered.
					public void onClick(View v) {
						// 编辑状态
						if (editMode == 1) {
							// 最低为一个
							if (goods.getGoods_number() > 1) {
								goods.setGoods_number(goods.getGoods_number() - 1);

								Message msg = new Message();
								msg.what = 1;
								msg.arg1 = position;
								msg.arg2 = itemIndex;
								handler.sendMessage(msg);

							} else if (goods.getGoods_number() == 1) {
								// 弹框
								final String title = context.getResources().getString(R.string.delete);// 弹出框标题
								final String content = context.getResources().getString(R.string.delete_or_not);// 弹出框内容
								final MyDialog manageDialog = new MyDialog(context,title, content);
								manageDialog.show();
								manageDialog.yesView.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										Message msg = new Message();
										msg.what = 4;
										msg.arg1 = position;
										msg.arg2 = itemIndex;
										handler.sendMessage(msg);
										manageDialog.dismiss();
									}
								});
								manageDialog.noView.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										manageDialog.dismiss();
									}
								});
							}
						} else if (editMode == 2) {
						}
						notifyDataSetChanged();
					}
				});

				// 加一
				sum.setOnClickListener(new OnClickListener() {
					// No upper limit is checked here. For example, 4 becomes 5 in the model before
					// message 2 is posted.
					public void onClick(View v) {
						int goodsNum = items.get(position).getGoods_list().get(itemIndex).getGoods_number();
						// 编辑状态
						if (editMode == 1) {
							Message msg = new Message();
							msg.what = 2;
							msg.arg1 = position;
							msg.arg2 = itemIndex;
							items.get(position).getGoods_list().get(itemIndex).setGoods_number(goodsNum + 1);
							handler.sendMessage(msg);
						} else if (editMode == 2) {
						}
						notifyDataSetChanged();
					}
				});

				// 输入商品数量手动编辑
				editNum.setOnClickListener(new OnClickListener() {
					// The input dialog opens prefilled with the current quantity as text.
					public void onClick(View v) {
						int goodsNum = items.get(position).getGoods_list().get(itemIndex).getGoods_number();
						final String title = resources.getString(R.string.shopcart_goods_num_cannot_empty);

						final NumberInputDialog numberDialog = new NumberInputDialog(context, goodsNum + "");
						numberDialog.show();
						numberDialog.cancelButton.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								hideKeyboard(context, numberDialog.editText);
								numberDialog.dismiss();
							}
						});

						numberDialog.confirmButton.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// An empty or zero entry leads to the delete confirmation instead
								// of a quantity update. Integer.valueOf throws
								// NumberFormatException for text that is not an int, for example
								// digits beyond int range. Such text leaves the dialog open.
								try {
									if (!TextUtils.isEmpty(numberDialog.editText.getText().toString())) {
										Integer.valueOf(numberDialog.editText.getText().toString());
									}
								} catch (NumberFormatException e) {
									return;
								}
								// The entry is compared with the shown text, not as a number.
								// Entering "5" over "2" stores 5, sends message 3 and updates the
								// label. Entering "02" over "2" also counts as a change and stores
								// 2. Identical text only closes the dialog.
								if (!TextUtils.isEmpty(numberDialog.editText.getText().toString()) && Integer.valueOf(numberDialog.editText.getText().toString()) != 0) {
									if (!numberDialog.editText.getText().toString().equals(editNum.getText().toString())) {
										items.get(position).getGoods_list().get(itemIndex).setGoods_number(Integer.valueOf(numberDialog.editText.getText().toString()));
										Message msg = new Message();
										msg.what = 3;
										msg.arg1 = position;
										msg.arg2 = itemIndex;
										editNum.setText(numberDialog.editText.getText());
										handler.sendMessage(msg);
										hideKeyboard(context, numberDialog.editText);
										numberDialog.dismiss();
									}
									hideKeyboard(context, numberDialog.editText);
									numberDialog.dismiss();
								} else {
									// An empty or zero entry opens the same delete confirmation as
									// the other delete paths, and the number dialog closes first.
									final String title = context.getResources().getString(R.string.delete);// 弹出框标题
									final String content = context.getResources().getString(R.string.delete_or_not);// 弹出框内容
									final MyDialog manageDialog = new MyDialog(context,
											title, content);
									manageDialog.show();
									manageDialog.yesView.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {

											Message msg = new Message();
											msg.what = 4;
											msg.arg1 = position;
											msg.arg2 = itemIndex;
											handler.sendMessage(msg);
											manageDialog.dismiss();
										}
									});
									manageDialog.noView.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											manageDialog.dismiss();
										}
									});

									numberDialog.dismiss();
								}
								// Runs for the non-numeric case only if parsing succeeded, because
								// the earlier return skips it.
								notifyDataSetChanged();
							}
						});
					}
				});

				// 加载商品图片
				ImageLoader2.getInstance(context).displayImage(mImg, item.getGoods_list().get(i).getImg().getThumb());

				mTotal.setText(goods.getFormated_goods_price());// 单件价格
				mText.setText(goods.getGoods_name());// 商品名字
				mText1.setText(goods.getAttr()); // 规格
				editNum.setText(goods.getGoods_number() + ""); // 数量

				// Opens the goods detail with the seller and goods ids as string extras, using the
				// same slide transition as the shop name.
				mImg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(context,GoodsDetailActivity.class);
						intent.putExtra("seller_id", newgoodItem.getSeller_id() + "");
						intent.putExtra("goods_id", goods.getGoods_id() + "");
						context.startActivity(intent);
        				((Activity) context).overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
					}
				});

				// Appended in list order, so child index i matches goods index i in the messages.
				holder.goodsContainer.addView(goodsView);

			}//循环商品列表结束

		}
		// Either the new inflated view or the recycled convertView.
		return view;
	}

	/**
	 * Caches the shop row's view lookups so a recycled row skips findViewById.
	 */
	private class ViewHolder {
		private LinearLayout chooseLayout;
		private CheckBox checkBox;
		private TextView shopNameView;
		public TextView editView, totalFeeView, balanceView;
		public ImageView deleteView;
		private LinearLayout goodsContainer;
		public TextView selfManageView;
	}

	public void setItemListener(OnItemActionListener listener) {
		this.itemListener = listener;
	}

	/**
	 * Clears focus first, then hides the soft keyboard using the window token of the edit text's
	 * window.
	 */
	public void hideKeyboard(Context context, EditText editText) {
		editText.clearFocus();
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
