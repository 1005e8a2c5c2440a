/*
 * Shows a pushed message as a short panel pinned to the top of the screen and routes a tap on it
 * to the screen the message points to. The caller passes the message as raw JSON under
 * "umessage_str". onCreate binds the views, registers on the default EventBus, fills in the title
 * and text, and starts a timer that closes the panel after five seconds. Showing a message posts a
 * close event tagged with its msg_id, and each open panel whose own tag differs finishes on it, so
 * an earlier panel gives way to a newer one. handleClick chooses the target screen, then finishes.
 */
package com.meltarix.android.bendidaogou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.expand.dragLayout.DragLayoutHelper;
import com.telnotix.module.sign.SK_LoginActivity;
import com.telnotix.utils.event.ModelItem;
import com.telnotix.utils.PushHelper;
import com.telnotix.utils.SharedPrefsUtils;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 自定义消息弹出通知
 *
 */
public class NotificationActivity extends Activity {

	private UMessage message;
	/**
	 * Stays empty if the message fails to parse, so the close tag is then the bare
	 * "NOTIFICATION_CLOSE".
	 */
	private String msgId = "";

	@BindView(R.id.tv_message_title)
	TextView tvMessageTitle;

	@BindView(R.id.tv_message_content)
	TextView tvMessageContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_notification);

		new DragLayoutHelper(this);
		// Registration comes before showMessage, so this panel also receives its own close event;
		// its tag matches, so it stays open.
		EventBus.getDefault().register(this);

		// Binding must come before showMessage, which writes into these two text views.
		ButterKnife.bind(this);

		Window window = this.getWindow();
		// Pins the window to the top at full width and only as tall as its content, so it looks
		// like a banner.
		window.setGravity(Gravity.TOP);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		showMessage();

		// 5秒后自动关闭
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 5 * 1000 = 5000 ms, after which the panel closes whether or not it was
					// tapped.
					Thread.sleep(5 * 1000);
					NotificationActivity.this.finish();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	private void showMessage() {

		try {
			// A bad or missing extra is caught below, so message stays null and the views keep
			// their layout text.
			message = new UMessage(new JSONObject(getIntent().getStringExtra("umessage_str")));

			tvMessageTitle.setText(message.title);
			tvMessageContent.setText(message.text);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (message !=null){
			// msgId is set before the post below, so the tag this panel compares against in
			// onEvent matches its own event.
			msgId = message.msg_id;
		}

		EventBus.getDefault().post(new ModelItem("NOTIFICATION_CLOSE"+msgId));
	}

	@OnClick(R.id.ll_message_content_layout)
	public void onClick() {
		handleClick();
	}

	public void handleClick() {
		// With no parsed message there is nowhere to go, and the panel just closes.
		if (message != null) {
			// Same routing as TelnoTixApplication.launchApp.
			if (message.extra != null && !TextUtils.isEmpty(message.extra.get("open_type")) && message.extra.get("open_type").equals("admin_message")) {
				// 管理员消息
				// 判断是否登录
				String sid = SharedPrefsUtils.getString2(this, "sk_userInfo", "sid");
				// Example: open_type "admin_message" with a stored sid and group "express" opens
				// PushActivityForDispatch. Any other group opens SK_PushActivity. An empty sid
				// opens the login screen.
				if (!TextUtils.isEmpty(sid)) {
					// 已登录
					String groupName = getSharedPreferences("sk_userInfo", MODE_PRIVATE).getString("group", "");
					if (!TextUtils.isEmpty(groupName) && groupName.equals("express")) {
						//是配送端
						Intent intent = new Intent(this, PushActivityForDispatch.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						this.startActivity(intent);
					} else {
						Intent intent = new Intent(this, SK_PushActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						this.startActivity(intent);
					}
				} else {
					// 没登陆过
					Intent intent = new Intent(this, SK_LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("from", message.extra.get("open_type"));
					this.startActivity(intent);
				}
			} else {
				// 正常自定义消息
				PushHelper.openMessage(this, message, true);
			}
		}
		this.finish();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onEvent(ModelItem item){
		// Any ModelItem with another name closes this panel. With msg_id "a", a post of
		// "NOTIFICATION_CLOSEb" or "UPDATE_MESSAGE" finishes it, while "NOTIFICATION_CLOSEa" does
		// not.
		if (!item.getName().equals("NOTIFICATION_CLOSE"+msgId)){
			finish();
		}
	}
}
