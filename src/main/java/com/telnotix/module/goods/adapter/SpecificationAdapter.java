/*
 * Shows each product specification as a titled row with its values laid out three to a line, and
 * keeps a running price for the current selection. Selection state lives in the shared
 * GoodsDetailStore singleton, and every cell is styled from it. The itemPrices array holds one
 * price per specification and is seeded from the store in the constructor, then adjusted by the
 * cell click listeners. After seeding and after every click, calculateTotal sums the array and the
 * total is posted to the caller's handler. Each click then calls notifyDataSetChanged so all rows
 * are rebuilt from the store.
 */
package com.telnotix.module.goods.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.SPECIFICATION_VALUE;
import com.telnotix.base.model.Specification;
import com.telnotix.utils.NumberUtils;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;
import java.util.List;

public class SpecificationAdapter extends BaseAdapter {

	private Context context;
	private Resources resources;
	private ArrayList<Specification> specifications;

	/**
	 * Sum of itemPrices; only valid after calculateTotal has run, which each sender below does
	 * just before reading it.
	 */
	float totalPrice = 0f;
	// price contributed by the selected values of each specification
	float[] itemPrices;

	/**
	 * Receives a Message whose obj is the boxed Float total and whose what is left at 0, once from
	 * the constructor and once per value click.
	 */
	public Handler handler;

	/**
	 * The handler must be non-null, because the starting total is sent before the constructor
	 * returns. For example, a type 2 specification with selected values priced 5 and 3 seeds 8,
	 * and a type 1 specification with only its 4-priced value selected seeds 4, so the first
	 * message carries 12.
	 */
	public SpecificationAdapter(Context context, ArrayList<Specification> specifications, Handler handler) {
		this.context = context;
		resources = context.getResources();
		this.specifications = specifications;
		this.handler = handler;
		itemPrices = new float[this.specifications.size()];
		for (int i = 0; i < this.specifications.size(); i++) {
			for (int j = 0; j < specifications.get(i).getValues().size(); j++) {
				// Type 2 adds the price of every selected value in the specification.
				if (2 == specifications.get(i).getValues().get(j).getParentAttr_type()) {
					if (GoodsDetailStore.getInstance().isSelected(specifications.get(i).getValues().get(j).getId())) {
						itemPrices[i] += NumberUtils.toFloat(specifications.get(i).getValues().get(j).getPrice());
					}
				} else if (1 == specifications.get(i).getValues().get(j).getParentAttr_type()) {
					// Type 1 assigns instead of adding, so if several values are selected the last
					// one in list order sets the price.
					if (GoodsDetailStore.getInstance().isSelected(specifications.get(i).getValues().get(j).getId())) {
						itemPrices[i] = NumberUtils.toFloat(specifications.get(i).getValues().get(j).getPrice());
					}
				}

			}
		}
		Message message = new Message();
		// Must run before obj is set, or the message would carry the previous total.
		calculateTotal();
		message.obj = totalPrice;
		handler.sendMessage(message);
	}

	@Override
	public int getCount() {
		return specifications.size();
	}

	@Override
	public Object getItem(int i) {
		return specifications.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {

		SpecificationViewHolder holder;
		View view;

		if (convertView == null) {
			holder = new SpecificationViewHolder();

			view = View.inflate(context, R.layout.specification_cell, null);

			holder.nameView = (TextView) view.findViewById(R.id.specification_name);
			holder.valueContainer = (LinearLayout) view.findViewById(R.id.specification_value);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (SpecificationViewHolder) view.getTag();
		}

		// Attr type 1 gets the single-choice suffix on its title; every other type gets the other
		// suffix.
		if (1 == specifications.get(position).getAttrType()) {
			holder.nameView.setText(specifications.get(position).getName() + resources.getString(R.string.single_choice));
		} else {
			holder.nameView.setText(specifications.get(position).getName() + resources.getString(R.string.double_choice));
		}

		fillValueCells(position, holder);
		return view;
	}

	void fillValueCells(final int position, SpecificationViewHolder holder) {

		// A recycled row may still hold cells for another specification, so they are cleared
		// before the new ones are added.
		holder.valueContainer.removeAllViews();
		final List<SPECIFICATION_VALUE> list = specifications.get(position).getValues();

		if (specifications.get(position).getValues().size() > 0) {
			// each row shows up to three values
			for (int i = 0; i < list.size(); i += 3) {
				final SPECIFICATION_VALUE first;
				// Each line is inflated fresh, so its cells start with the layout's own colours
				// and click handlers. With 7 values, i takes 0, 3 and 6, and on the last line only
				// the first cell is filled.
				LinearLayout valueCellContainer = (LinearLayout) LayoutInflater.from(context).inflate(
						R.layout.specification_value_cell, null);

				first = list.get(i);

				final TextView textOne = (TextView) valueCellContainer.findViewById(R.id.specification_value_text_one);
				final TextView textTwo = (TextView) valueCellContainer.findViewById(R.id.specification_value_text_two);
				final TextView textThree = (TextView) valueCellContainer.findViewById(R.id.specification_value_text_three);

				// Always true here, because the loop condition already guarantees i is within the
				// list.
				if (list.size() > i) {
					SPECIFICATION_VALUE value = list.get(i);
					if (NumberUtils.toFloat(value.getPrice()) == 0) {
						textOne.setText(value.getLabel());
					} else {
						textOne.setText(value.getLabel());
					}

					// Only selected cells change text colour; unselected ones keep the freshly
					// inflated default.
					if (GoodsDetailStore.getInstance().isSelected(value.getId())) {
						textOne.setTextColor(0xffffffff);
						textOne.setBackgroundResource(R.drawable.shape_specification_selected);
					} else {
						textOne.setBackgroundResource(R.drawable.shape_specification_unselected);
					}
					if (list.size() > i + 1) {
						textTwo.setVisibility(View.VISIBLE);
						value = list.get(i + 1);

						if (NumberUtils.toFloat(value.getPrice()) == 0) {
							textTwo.setText(value.getLabel());
						} else {
							textTwo.setText(value.getLabel());
						}

						if (GoodsDetailStore.getInstance().isSelected(value.getId())) {
							textTwo.setTextColor(0xffffffff);
							textTwo.setBackgroundResource(R.drawable.shape_specification_selected);
						} else {
							textTwo.setBackgroundResource(R.drawable.shape_specification_unselected);
						}
					} else {
						// INVISIBLE rather than GONE, so the empty cell still takes its layout
						// space.
						textTwo.setVisibility(View.INVISIBLE);
					}

					if (list.size() > i + 2) {
						textThree.setVisibility(View.VISIBLE);
						value = list.get(i + 2);

						if (NumberUtils.toFloat(value.getPrice()) == 0) {
							textThree.setText(value.getLabel());
						} else {
							textThree.setText(value.getLabel());
						}

						if (GoodsDetailStore.getInstance().isSelected(value.getId())) {
							textThree.setTextColor(0xffffffff);
							textThree.setBackgroundResource(R.drawable.shape_specification_selected);
						} else {
							textThree.setBackgroundResource(R.drawable.shape_specification_unselected);
						}
					} else {
						textThree.setVisibility(View.INVISIBLE);
					}
				}

				// The listener captures position and first, so a click updates the price slot of
				// the specification this row was built for.
				textOne.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Type 2 toggles: a selected value is removed from the store and its price
						// subtracted, an unselected one is added and its price added.
						if (2 == first.getParentAttr_type()) {
							if (GoodsDetailStore.getInstance().isSelected(first.getId())) {
								// The context must be a BaseActivity or this cast throws when a
								// selected value is clicked.
								ColorStateList csl = ((BaseActivity) context).getBaseContext().getResources()
										.getColorStateList(R.color.spec_text_color);
								GoodsDetailStore.getInstance().unselect(first.getId());
								textOne.setTextColor(csl);
								textOne.setBackgroundResource(R.drawable.shape_specification_unselected);
								itemPrices[position] -= NumberUtils.toFloat(first.getPrice());
							} else {
								textOne.setTextColor(0xffffffff);
								textOne.setBackgroundResource(R.drawable.shape_specification_selected);
								GoodsDetailStore.getInstance().select(first);
								itemPrices[position] += NumberUtils.toFloat(first.getPrice());
							}
						}
						// Type 1 selecting replaces the specification's price with this value's
						// price rather than adding to it.
						if (1 == first.getParentAttr_type()) {
							if (GoodsDetailStore.getInstance().isSelected(first.getId())) {
								textOne.setBackgroundResource(R.drawable.shape_specification_unselected);
							} else {
								textOne.setTextColor(0xffffffff);
								textOne.setBackgroundResource(R.drawable.shape_specification_selected);
								GoodsDetailStore.getInstance().select(first);
								itemPrices[position] = NumberUtils.toFloat(first.getPrice());
							}
						}

						// The total is recomputed and sent first, then the whole list is redrawn
						// so every cell, including this row's other cells, is restyled from the
						// store.
						Message message = new Message();
						calculateTotal();
						message.obj = totalPrice;
						handler.sendMessage(message);

						notifyDataSetChanged();
					}
				});

				// The second and third cells only get listeners when a value exists for them;
				// otherwise they stay hidden.
				if (i + 1 < list.size()) {
					final SPECIFICATION_VALUE value = list.get(i + 1);
					textTwo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (2 == value.getParentAttr_type()) {
								if (GoodsDetailStore.getInstance().isSelected(value.getId())) {
									ColorStateList csl = ((BaseActivity) context).getBaseContext().getResources()
											.getColorStateList(R.color.spec_text_color);
									GoodsDetailStore.getInstance().unselect(value.getId());
									textTwo.setTextColor(csl);
									textTwo.setBackgroundResource(R.drawable.shape_specification_unselected);
									itemPrices[position] -= NumberUtils.toFloat(value.getPrice());
								} else {
									textTwo.setTextColor(0xffffffff);
									textTwo.setBackgroundResource(R.drawable.shape_specification_selected);
									GoodsDetailStore.getInstance().select(value);
									itemPrices[position] += NumberUtils.toFloat(value.getPrice());
								}
							}
							if (1 == value.getParentAttr_type()) {
								if (GoodsDetailStore.getInstance().isSelected(value.getId())) {
									textTwo.setBackgroundResource(R.drawable.shape_specification_unselected);
								} else {
									textTwo.setTextColor(0xffffffff);
									textTwo.setBackgroundResource(R.drawable.shape_specification_selected);
									GoodsDetailStore.getInstance().select(value);
									itemPrices[position] = NumberUtils.toFloat(value.getPrice());
								}
							}

							Message message = new Message();
							calculateTotal();
							message.obj = totalPrice;
							handler.sendMessage(message);

							notifyDataSetChanged();
						}
					});
				} else {
					textTwo.setVisibility(View.INVISIBLE);
				}

				if (i + 2 < list.size()) {
					final SPECIFICATION_VALUE value = list.get(i + 2);
					textThree.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (2 == value.getParentAttr_type()) {
								if (GoodsDetailStore.getInstance().isSelected(value.getId())) {
									ColorStateList csl = ((BaseActivity) context).getBaseContext().getResources()
											.getColorStateList(R.color.spec_text_color);
									GoodsDetailStore.getInstance().unselect(value.getId());
									textThree.setTextColor(csl);
									textThree.setBackgroundResource(R.drawable.shape_specification_unselected);
									itemPrices[position] -= NumberUtils.toFloat(value.getPrice());
								} else {
									textThree.setTextColor(0xffffffff);
									textThree.setBackgroundResource(R.drawable.shape_specification_selected);
									GoodsDetailStore.getInstance().select(value);
									itemPrices[position] += NumberUtils.toFloat(value.getPrice());
								}
							}
							if (1 == value.getParentAttr_type()) {
								if (GoodsDetailStore.getInstance().isSelected(value.getId())) {
									textThree.setBackgroundResource(R.drawable.shape_specification_unselected);
								} else {
									textThree.setTextColor(0xffffffff);
									textThree.setBackgroundResource(R.drawable.shape_specification_selected);
									GoodsDetailStore.getInstance().select(value);
									itemPrices[position] = NumberUtils.toFloat(value.getPrice());
								}
							}

							Message message = new Message();
							calculateTotal();
							message.obj = totalPrice;
							handler.sendMessage(message);

							notifyDataSetChanged();
						}
					});
				} else {
					textThree.setVisibility(View.INVISIBLE);
				}

				holder.valueContainer.addView(valueCellContainer);
			}
		}
	}

	/**
	 * Rebuilds the total from scratch each time, so it never accumulates: with itemPrices of 8 and
	 * 4 the result is 12 however often it is called.
	 */
	public void calculateTotal() {
		totalPrice = 0;
		for (int i = 0; i < itemPrices.length; i++) {
			totalPrice += itemPrices[i];
		}
	}

	/**
	 * Caches the title view and the container that fillValueCells refills on every getView.
	 */
	private class SpecificationViewHolder {
		private TextView nameView;
		private LinearLayout valueContainer;
	}

}
