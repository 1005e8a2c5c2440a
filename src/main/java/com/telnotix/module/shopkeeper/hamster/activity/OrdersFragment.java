/*
 * Shows one list of shop orders for a single OrderType: normal orders (all or today-only) or
 * return/service orders. The shopkeeper can act on each entry from here. newInstance packs the
 * type and today flag into arguments, and onCreate reads them back. onCreateView then loads the
 * session from preferences, creates the API handlers, binds the list and fires the first request.
 * Every handler reports to onResponse, which tells replies apart by URL and updates the list,
 * pagination and empty state, while refresh, screen results and events re-issue the request chosen
 * by orderType and todayOnly.
 */
package com.telnotix.module.shopkeeper.hamster.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telnotix.module.shopkeeper.component.api.OrderDetailModel;
import com.telnotix.module.shopkeeper.component.api.OrderListHandler;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.api.ReturnApi;
import com.telnotix.module.shopkeeper.component.api.ShippingOrderHandler;
import com.telnotix.module.shopkeeper.component.view.OrderMoreDialog;
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.component.view.ConfirmDialog;
import com.telnotix.module.shopkeeper.consts.OrderType;
import com.telnotix.module.shopkeeper.hamster.adapter.NewOrdersListAdapter;
import com.telnotix.module.shopkeeper.hamster.adapter.ReturnListAdapter;
import com.telnotix.module.shopkeeper.hamster.model.ORDERS;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.Session;
import com.telnotix.module.shopkeeper.hamster.order.actionlist.SK_ActionListActivity;
import com.telnotix.module.shopkeeper.hamster.order.changeprice.SK_ChangePriceActivity;
import com.telnotix.module.shopkeeper.hamster.order.close.SK_CloseOrderActivity;
import com.telnotix.module.shopkeeper.hamster.order.detail.SK_OrderDetailActivity;
import com.telnotix.module.shopkeeper.hamster.order.expressinfo.SK_ExpressInfoActivity;
import com.telnotix.module.shopkeeper.hamster.order.surepay.SK_SurePayActivity;
import com.telnotix.module.shopkeeper.hamster.order.today.SK_TodayOrdersActivity;
import com.telnotix.module.shopkeeper.util.SoundSettings;
import com.telnotix.module.shopkeeper.util.event.AddressChangedEvent;
import com.telnotix.utils.SharedPrefsUtils;
import com.meltarix.android.youcheng.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * Acts as the response listener for every API handler it creates and as the list's
 * refresh/load-more listener, so all network results and list gestures come back into this one
 * object.
 */
public class OrdersFragment extends Fragment implements ResponseListener, XListView.XListViewListener {
	private View rootView;
	private XListView listView;

	/**
	 * Adapter over ordersModel.orders, attached when orderType is neither RETURN nor SERVICE.
	 */
	private NewOrdersListAdapter ordersAdapter;
	private OrderListHandler ordersModel;
	
	/**
	 * Adapter over returnModel.returnOrders, attached only for RETURN and SERVICE.
	 */
	private ReturnListAdapter returnAdapter;
	private ReturnApi returnModel;
	
	/**
	 * Used to cancel a dispatch from the more menu; its reply arrives under the cancelgrab URL.
	 */
	private ShippingOrderHandler dispatchModel;
	
	/**
	 * Shown whenever the active list has no entries; notNullLayout is made visible once entries
	 * exist.
	 */
	private FrameLayout emptyLayout;
	private FrameLayout notNullLayout;
	
	private Session sessionModel;
	private Activity activity;
	private Resources resources;
	private SharedPreferences preferences;
	private String uid;
	private String sid;
	/**
	 * Read from the preference key "shopapi"; shopApi is set in onCreateView and passed alongside
	 * it to the order list requests.
	 */
	private String shopApiUrl;
	private String shopApi;
	
	//判断当前请求的是今日订单还是全部订单的标记
	private boolean todayOnly;
	
	/**
	 * Its reply, handled in the admin/orders/detail case, opens the sub-order screen when the
	 * order has sub-orders.
	 */
	private OrderDetailModel detailModel;
	
	/**
	 * Taken from the arguments; it picks the handler and adapter, and its getType() is sent with
	 * every list request.
	 */
	private OrderType orderType;

	/**
	 * Keeps the host activity and its resources, which the rest of the class uses for intents,
	 * dialogs, preferences and strings.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		resources = getResources();
	}
	
	/**
	 * Example: newInstance(OrderType.PAYED, true) gives a fragment that loads today's paid orders
	 * and can play the new-order sound through its host.
	 */
	public static OrdersFragment newInstance(OrderType data, boolean today) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("order_type", data);
		bundle.putBoolean("today_order", today);
		OrdersFragment fragment = new OrdersFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keys match those written in newInstance; without arguments orderType and todayOnly keep
		// their field defaults.
		Bundle arguments = getArguments();
		if (arguments != null) {
			orderType = (OrderType) arguments.getSerializable("order_type");
			todayOnly = arguments.getBoolean("today_order");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.sk_frag_myorders, null);
		
		//注册Eventbus
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		// Missing keys read as empty strings; uid and sid are pushed into the Session singleton
		// before any request, so handlers given sessionModel carry them.
		preferences = activity.getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
		uid = preferences.getString("uid", "");
		sid = preferences.getString("sid", "");
		shopApiUrl = preferences.getString("shopapi", "");

		Session.getInstance().setUid(uid);
		Session.getInstance().setSid(sid);
		sessionModel = Session.getInstance();
		
		shopApi = "";
		
		// The null checks keep the handlers, and the lists they hold, across view recreation; each
		// registers this fragment so its replies land in onResponse.
		if (ordersModel == null) {
			ordersModel = new OrderListHandler(activity);
			ordersModel.addResponseListener(this);
		}

		if (returnModel == null) {
			returnModel = new ReturnApi(activity);
			returnModel.addResponseListener(this);
		}
		
		if (dispatchModel == null) {
			dispatchModel = new ShippingOrderHandler(activity);
			dispatchModel.addResponseListener(this);
		}
		
		if (detailModel == null) {
			detailModel = new OrderDetailModel(activity);
			detailModel.addResponseListener(this);
		}
		
		// Views and adapters are set up before the first request so that the reply handling in
		// onResponse has a list to update.
		bindViews();
		
		// Example: RETURN loads returns, PAYED with todayOnly loads today's orders with the saved
		// sound time, and PAYED without it loads all paid orders.
		if (orderType == OrderType.RETURN || orderType == OrderType.SERVICE) {
			returnModel.loadReturns(orderType.getType(), shopApi, true);
		} else if (todayOnly) {
			ordersModel.requestTodayOrders(sessionModel, orderType.getType(), getSoundTime(), shopApiUrl, true);
		} else {
			ordersModel.requestOrders(sessionModel, orderType.getType(), shopApi, shopApiUrl, true);
		}
		
		return rootView;
	}

	/**
	 * Only PAYED passes the stored sound_time setting; any other type passes an empty string.
	 * onResponse rewrites that setting after each successful today PAYED fetch, so the next
	 * request carries the time of the previous one.
	 */
	private String getSoundTime() {
		return orderType.equals(OrderType.PAYED) ? SharedPrefsUtils.getString(activity, "setting", "sound_time") : "";
	}
	
	/** 初始化view */
	private void bindViews() {
		emptyLayout = (FrameLayout) rootView.findViewById(R.id.fl_null);
		notNullLayout = (FrameLayout) rootView.findViewById(R.id.fl_notnull);
 
		listView = (XListView) rootView.findViewById(R.id.listview);
		setupAdapters();
		// Load-more starts disabled and is turned on only after a reply whose pagination reports
		// more pages.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		// The id 0 comes back in onRefresh and onLoadMore, which do not use it.
		listView.setXListViewListener(this, 0);
		listView.setRefreshTime();
	}

	/** 初始化adapter */
	private void setupAdapters() {
		// Both adapters are built over the handlers' own lists, and the fragment never hands them
		// new lists; after a reply it only calls notifyDataSetChanged. Only one is attached,
		// chosen by orderType.
		ordersAdapter = new NewOrdersListAdapter(activity, ordersModel.orders, orderType);
		returnAdapter = new ReturnListAdapter(activity, returnModel.returnOrders);
		
		if (orderType == OrderType.RETURN || orderType == OrderType.SERVICE) {
			listView.setAdapter(returnAdapter);
		} else {
			listView.setAdapter(ordersAdapter);
		}
		
		ordersAdapter.setOnItemViewClickListener(new NewOrdersListAdapter.OnItemViewClickListener() {
			
			@Override
			public void onItemViewClick(View v, int position) {
				// The more icon opens the action menu for that row; a tap on any other view opens
				// the detail screen.
				switch (v.getId()) {
				case R.id.iv_orderlist_more:
					showMoreMenu(v, ordersAdapter.getOrder(position));
					
					break;

				default:
					Intent intent = new Intent(activity, SK_OrderDetailActivity.class);
					intent.putExtra("order_id", ordersAdapter.getOrder(position).getId());
					intent.putExtra("order_type", orderType);
					// Started through the activity, so the result goes to the activity's
					// onActivityResult rather than this fragment's, which has no case for 1001.
					activity.startActivityForResult(intent, 1001);
					activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			}
		});
		
		returnAdapter.setOnItemViewClickListener(new ReturnListAdapter.OnItemViewClickListener() {
			
			@Override
			public void onItemViewClick(View v, int position) {
				// Both actions look up the return id by row position in returnOrders; their
				// replies reload the return list in onResponse.
				switch (v.getId()) {
				case R.id.tv_return_agree:
					returnModel.agreeReturn(returnModel.returnOrders.get(position).getReturn_id());
					break;
				case R.id.tv_return_receive:
					returnModel.receiveReturn(returnModel.returnOrders.get(position).getReturn_id());
					break;
				}
			}
		});
		
	}

	@Override
	public void onRefresh(int id) {
		// Returns pass false as the last argument here, while their first load and post-action
		// reloads pass true; order lists pass true in every case.
		if (orderType == OrderType.RETURN || orderType == OrderType.SERVICE) {
			returnModel.loadReturns(orderType.getType(), shopApi, false);
		} else if (todayOnly) {
			ordersModel.requestTodayOrders(sessionModel, orderType.getType(), getSoundTime(), shopApiUrl, true);
		} else {
			ordersModel.requestOrders(sessionModel, orderType.getType(), shopApi, shopApiUrl, true);
		}
		
	}

	@Override
	public void onLoadMore(int id) {
		// Asks the same handler for the next page; the reply enables or disables load-more again
		// from paginated.getMore().
		if (orderType == OrderType.RETURN || orderType == OrderType.SERVICE) {
			returnModel.loadReturnsPage(orderType.getType(), shopApi);
		} else if (todayOnly) {
			ordersModel.loadMoreTodayOrders(sessionModel, orderType.getType(), getSoundTime(), shopApiUrl);
		} else {
			ordersModel.loadMoreOrders(sessionModel, orderType.getType(), shopApi, shopApiUrl);
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Public entry for other screens to reload orders; the null check skips the call before
	 * onCreateView has created the handler. It never reloads returns.
	 */
	public void refreshOrders() {
		if (ordersModel != null) {
			if (todayOnly) {
				ordersModel.requestTodayOrders(sessionModel, orderType.getType(), getSoundTime(), shopApiUrl, true);
			} else {
				ordersModel.requestOrders(sessionModel, orderType.getType(), shopApi, shopApiUrl, true);
			}
		}
	}
	
	/**
	 * Reads the list of whichever handler matches orderType; an empty list only shows emptyLayout,
	 * and a non-empty one hides it and shows notNullLayout.
	 */
	private void updateEmptyView() {
		if (orderType == OrderType.RETURN || orderType == OrderType.SERVICE) {
			if (returnModel.returnOrders.size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);
				notNullLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (ordersModel.orders.size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);
				notNullLayout.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	private void showMoreMenu(View v, final ORDERS order) {
		// Built from the order's own status code and grab flag rather than the fragment's
		// orderType, so the items offered follow that order's state. Each item below launches its
		// screen with the order's id and then dismisses the menu.
		final OrderMoreDialog moreDialog = new OrderMoreDialog(activity, OrderType.getOrderTypeByType(order.getOrder_status_code()), order.getIs_grab());
		moreDialog.show(v);
		
		//改价
		moreDialog.changePriceItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SK_ChangePriceActivity.class);
				intent.putExtra("order_id", order.getId());
				// Started from the fragment, so code 102 comes back to this fragment's
				// onActivityResult and reloads the list.
				startActivityForResult(intent, 102);
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				
				moreDialog.dismiss();
			}
		});
		
		//确认付款
		moreDialog.surePayItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SK_SurePayActivity.class);
				intent.putExtra("order_id", order.getId());
				// Code 113 is started through the activity, so its result does not reach this
				// fragment.
				activity.startActivityForResult(intent, 113);
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				
				moreDialog.dismiss();
			}
		});
		
		//发货
		moreDialog.sendGoodsItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SK_SendGoodsActivity.class);
				intent.putExtra("order_id", order.getId());
				// Also routed through the activity, with code 111.
				activity.startActivityForResult(intent, 111);
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				
				moreDialog.dismiss();
			}
		});
		
		//查看操作日志
		moreDialog.actionLogItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SK_ActionListActivity.class);
				intent.putExtra("order_id", order.getId());
				// The log and logistics screens are started without asking for a result.
				startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				
				moreDialog.dismiss();
			}
		});
		
		//关闭订单
		moreDialog.closeOrderItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SK_CloseOrderActivity.class);
				intent.putExtra("order_id", order.getId());
				// Code 104 returns here and triggers a reload on success.
				startActivityForResult(intent, 104);
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				
				moreDialog.dismiss();
			}
		});
		
		//查看物流
		moreDialog.expressInfoItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SK_ExpressInfoActivity.class);
				intent.putExtra("order_id", order.getId());
				startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				
				moreDialog.dismiss();
			}
		});
		
		//指派配送
		moreDialog.dispatchItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SK_DispatchOrdersActivity.class);
				intent.putExtra("order_id", order.getId());
				// Code 105 returns here and triggers a reload on success.
				startActivityForResult(intent, 105);
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				
				moreDialog.dismiss();
			}
		});
		
		//取消配送
		moreDialog.cancelDispatchItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Asks for confirmation first; only the ensure button sends the request, and its
				// reply is handled under the cancelgrab URL.
				final ConfirmDialog confirmDialog = new ConfirmDialog(activity, "",
						resources.getString(R.string.sk_orderlist_more_cancel_dispatch_tips));
				confirmDialog.titleView.setVisibility(View.GONE);
				confirmDialog.cancelText.setText(R.string.dialog_cancel);
				confirmDialog.ensureText.setText(R.string.dialog_ensure);
				confirmDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						confirmDialog.dismiss();
					}
				});
				confirmDialog.ensureButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The order id is turned into a string by concatenation.
						dispatchModel.requestCancelGrab(order.getId() + "");
						confirmDialog.dismiss();
					}
				});
				confirmDialog.show();
				
				
				moreDialog.dismiss();
			}
		});
		

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Of these codes, only 102, 104 and 105 are started by this fragment's own code. Each
		// reloads only on RESULT_OK, so a cancelled screen leaves the list as it was. Example:
		// closing an order returns 104 with RESULT_OK and reloads today's or all orders, as
		// todayOnly says.
		switch (requestCode) {
		case 102://改价成功，刷新
			if (resultCode == Activity.RESULT_OK) {
				if (todayOnly) {
					ordersModel.requestTodayOrders(sessionModel, orderType.getType(), getSoundTime(), shopApiUrl, true);
				} else {
					ordersModel.requestOrders(sessionModel, orderType.getType(), shopApi, shopApiUrl, true);
				}
			}
			break;
			
		case 104://关闭订单成功，刷新
			if (resultCode == Activity.RESULT_OK) {
				if (todayOnly) {
					ordersModel.requestTodayOrders(sessionModel, orderType.getType(), getSoundTime(), shopApiUrl, true);
				} else {
					ordersModel.requestOrders(sessionModel, orderType.getType(), shopApi, shopApiUrl, true);
				}
			}
			break;
			
		case 105://指派配送成功，刷新
			if (resultCode == Activity.RESULT_OK) {
				if (todayOnly) {
					ordersModel.requestTodayOrders(sessionModel, orderType.getType(), getSoundTime(), shopApiUrl, true);
				} else {
					ordersModel.requestOrders(sessionModel, orderType.getType(), shopApi, shopApiUrl, true);
				}
			}
			break;
			
			
		case 201://刷新退货列表
			if (resultCode == Activity.RESULT_OK) {
				returnModel.loadReturns(orderType.getType(), shopApi, true);
			}
			break;
			
		case 202://刷新退货列表
			if (resultCode == Activity.RESULT_OK) {
				returnModel.loadReturns(orderType.getType(), shopApi, true);
			}
			break;
			
		case 203://刷新退货列表
			if (resultCode == Activity.RESULT_OK) {
				returnModel.loadReturns(orderType.getType(), shopApi, true);
			}
			break;
			
		case 2001://刷新退货列表
			if (resultCode == Activity.RESULT_OK) {
				returnModel.loadReturns(orderType.getType(), shopApi, true);
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		//解绑Eventbus
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	//Eventbus订阅
 	@Subscribe
	public void onEvent(AddressChangedEvent event) {
		 // Only the ORDERCANCEL message reloads the orders; any other message is ignored.
		 if("ORDERCANCEL".equals(event.getMessage())){
			 if (todayOnly) {
				 ordersModel.requestTodayOrders(sessionModel, orderType.getType(), getSoundTime(), shopApiUrl, true);
			 } else {
				 ordersModel.requestOrders(sessionModel, orderType.getType(), shopApi, shopApiUrl, true);
			 }
		 }
	}
	
	@Override
	public void onResponse(String url, String ret, ApiResponse resp, ApiRequest command) {
		// Replies are told apart by URL; the all-orders and today-orders replies share one branch.
		switch (url) {
		case "admin/orders/list":
		case "admin/orders/today":
			// The cast requires a today-only fragment to be hosted by SK_TodayOrdersActivity; the
			// countdown restarts on every reply, successful or not.
			if (todayOnly) {
				//刷新到了，重启倒计时
				((SK_TodayOrdersActivity) activity).startRefreshCountdown();
			}
			
			if (resp.getCode() == 1) {
				// Saving the current time makes the next today request send it as the sound time;
				// the sound plays only when newOrderCount is exactly 1.
				if (todayOnly && orderType.equals(OrderType.PAYED)) {
					//刷新时间
					SharedPrefsUtils.putString(activity, "setting", "sound_time", SoundSettings.getCurrentTime());
					
					//新订单有声音提示
					if (ordersModel.newOrderCount == 1) {
						((SK_TodayOrdersActivity) activity).playNewOrderSound();
					}
				}
				listView.stopRefresh();
				listView.stopLoadMore();
				listView.setRefreshTime();
				// A getMore() of 0 means there is no further page, so load-more is turned off; any
				// other value turns it on.
				if (ordersModel.paginated.getMore() == 0) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				
				ordersAdapter.notifyDataSetChanged();
	
				updateEmptyView();
			} else {
				// On failure the list keeps what it held, and the empty view follows its current
				// size.
				listView.stopRefresh();
				listView.stopLoadMore();
				if (ordersModel.orders.size() == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
				} else {
					emptyLayout.setVisibility(View.GONE);
					notNullLayout.setVisibility(View.VISIBLE);
				}
			}
			break;

		case "admin/order/return/list": //退货订单列表
			// A failed return-list fetch only stops the refresh and load-more indicators.
			listView.stopRefresh();
			listView.stopLoadMore();
			if (resp.getCode() == 1) {
				listView.setRefreshTime();
				// Same pagination rule as the order list: 0 turns load-more off.
				if (returnModel.paginated.getMore() == 0) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				
				returnAdapter.notifyDataSetChanged();
				
				updateEmptyView();
			}
			break;
			
		case "admin/orders/detail":
			final String error_msg_13 = resources.getString(R.string.error_13);
			final String error_msg_101 = resources.getString(R.string.error_101);

			if (resp.getCode() == 1) {
				// Only an order with sub-orders opens the sub-order screen, with its detail
				// serialized as JSON; if serialization fails the screen still opens without
				// "data". Codes 13 and 101 show fixed error texts, and other codes show nothing.
				if (detailModel.getOrderDetail().getSuborderses().size() > 0) {
					Intent intent = new Intent(activity, SK_SubOrderActivity.class);
					try {
						intent.putExtra("data", detailModel.getOrderDetail().toJson().toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					intent.putExtra("type", orderType.getType());
					intent.putExtra("id", detailModel.getOrderDetail().getOrder_id());
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				} 
			} else if (resp.getCode() == 13) {
				final MessageDialog messageDialog = new MessageDialog(activity, error_msg_13);
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
			} else if (resp.getCode() == 101) {
				final MessageDialog messageDialog = new MessageDialog(activity, error_msg_101);
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
			}
			break;
			
		case "admin/order/return/operate/agree":// 同意退货
			if (resp.getCode() == 1) {
				// Success reloads the returns and confirms with a fixed message; failure shows the
				// server's message.
				returnModel.loadReturns(orderType.getType(), shopApi, true);
				new MessageDialog(activity, resources.getString(R.string.sk_returnlist_agree_succeed)).show();
			} else {
				new MessageDialog(activity, resp.getMessage()).show();
			}
			break;
			
		case "admin/order/return/operate/receive":// 已收到退货
			if (resp.getCode() == 1) {
				returnModel.loadReturns(orderType.getType(), shopApi, true);
				new MessageDialog(activity, resources.getString(R.string.sk_returnlist_received_succeed)).show();
			} else {
				new MessageDialog(activity, resp.getMessage()).show();
			}
			break;
			
		case "admin/order/operate/cancelgrab"://取消配送
			if (resp.getCode() == 1) {
				// Success reloads the order list in the current mode before confirming.
				if (todayOnly) {
					ordersModel.requestTodayOrders(sessionModel, orderType.getType(), getSoundTime(), shopApiUrl, true);
				} else {
					ordersModel.requestOrders(sessionModel, orderType.getType(), shopApi, shopApiUrl, true);
				}
				new MessageDialog(activity, resources.getString(R.string.sk_orderlist_more_cancel_dispatch_succeed)).show();
			} else {
				new MessageDialog(activity, resp.getMessage()).show();
			}
			break;
		}
	}
}
