/*
 * Shows the user's account balance and leads to the deposit, withdrawal and recharge-history
 * screens. On start it subscribes to EventBus and asks BankCardPresenter for the bound bank cards;
 * the withdraw button uses that list to decide between opening withdrawal directly and offering to
 * bind a card first. After a card is bound, onActivityResult refetches the list and sets
 * needRefresh, and onApiResult then opens withdrawal if the new list is non-empty. A "changed"
 * event refreshes the balance from the session.
 */
package com.telnotix.module.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.model.ApiResult;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.BankCardPresenter;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.withdraw.TelnoTixUserInfoBankcardActivity;
import com.telnotix.module.withdraw.TelnoTixWithdrawalActivity;
import com.telnotix.utils.LogUtil;
import com.telnotix.utils.event.ModelItem;
import com.meltarix.android.youcheng.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 账户页面
 */
public class AccountActivity extends BaseActivity implements ApiResultCallback{

	private TextView titleText;
	private TextView moneyText;
	private TextView rightSaveText;

	private Button rechargeButton;
	private Button withdrawButton;
	private ImageView backButton;

	/**
	 * Set only after returning from the bind-card screen, so the next successful card reply opens
	 * withdrawal. It is cleared as soon as it is used, so later replies do nothing.
	 */
	private boolean needRefresh;
	private BankCardPresenter presenter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_account);

		// Paired with the unregister call in onDestroy; without it, onEvent would keep receiving
		// balance changes after the screen is gone.
		EventBus.getDefault().register(this);
		presenter = new BankCardPresenter(this);
		presenter.addResponseListener(this);

		initViews();
		// Fills presenter.bankcards for the withdraw button. This first reply also reaches
		// onApiResult, but needRefresh is still false there, so nothing opens.
		presenter.getBankcards();
	}

	/**
	 * 初始化view
	 */
	public void initViews() {
		titleText = (TextView) findViewById(R.id.top_view_text);
		backButton = (ImageView) findViewById(R.id.top_view_back);
		moneyText = (TextView) findViewById(R.id.account_money);
		rightSaveText = (TextView) findViewById(R.id.top_right_save);
		rightSaveText.setText(resources.getString(R.string.accoubt_record));
		rightSaveText.setVisibility(View.VISIBLE);

		// The balance is filled in only when the session user has an id; otherwise the text keeps
		// its layout default.
		if(session.getUser().getId() != null) {
			moneyText.setText(session.getUser().getFormated_user_money());
		}

		rechargeButton = (Button) findViewById(R.id.account_rechange);
		withdrawButton = (Button) findViewById(R.id.account_withdraw);

		titleText.setText(resources.getString(R.string.account_user));
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();				
			}
		});

		rechargeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AccountActivity.this, DepositActivity.class);
				startActivity(intent);
			}
		});
		
		withdrawButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 进入提现页面，弹框提示是否绑定银行卡
				if (presenter.bankcards.size()>0) {
					Intent intent = new Intent(AccountActivity.this, TelnoTixWithdrawalActivity.class);
					startActivity(intent);
				} else {
					// With no card bound, the dialog's yes button opens the bind-card screen for a
					// result, and its no button just closes the dialog.
					final MyDialog dialog = new MyDialog(AccountActivity.this, resources.getString(R.string.tips), resources.getString(R.string.info_bankcard_null));
					dialog.setMode(2);
					dialog.setOnNoClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.setOnYesClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
							Intent intent = new Intent(AccountActivity.this, TelnoTixUserInfoBankcardActivity.class);
							// 判断是否来自 AccountActivity
							intent.putExtra("account_enter", true);
							// Request code 3 must match the check in onActivityResult, otherwise
							// the refetch and the automatic move to withdrawal never happen.
							AccountActivity.this.startActivityForResult(intent, 3);
						}
					});
					dialog.show();

				}
			}
		});
		rightSaveText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 充值记录
				Intent intent = new Intent(AccountActivity.this, RechargeHistoryActivity.class);
				startActivity(intent);
			}
		});
	}

	// 接收绑定银行卡界面 AccountActivity 返回时的finish状态
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK return from the bind-card request refetches the cards. needRefresh is set at
		// the same time so that the reply can finish the withdraw tap the user started.
		if (requestCode == 3 && resultCode == RESULT_OK){
			// 网络请求绑定银行卡列表
			presenter.getBankcards();
			//点击“提现”按钮
			needRefresh=true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(ModelItem event) {
		// Only events whose message is exactly "changed" refresh the balance, and only while the
		// session still has a user.
		if ("changed".equals(event.getMessage())) {
			LogUtil.info("===accountUSER_CHANGE===");
			if (session.getUser() != null) {
				moneyText.setText(session.getUser().getFormated_user_money());
			}
		}
	}
	@Override
	public void onApiResult(String url, String content, ApiResult apiResult) {
		// Card replies act only on success and only while needRefresh is set. If the list is still
		// empty after binding, the flag is cleared anyway and no screen opens.
		if (url=="user/info/bankcard"){
			if (apiResult.getSucceed()==1){
				if (needRefresh){
					needRefresh=false;
					// 已绑定银行卡时进入提现页面
					if (presenter.bankcards.size()>0) {
						Intent intent = new Intent(this, TelnoTixWithdrawalActivity.class);
						startActivity(intent);
					}
				}
			}
		}
	}
}
