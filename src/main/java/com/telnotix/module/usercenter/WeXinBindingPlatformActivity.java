/*
 * Shows the user's third-party connections from a bound-status request and works in one of two
 * modes, chosen by the "label" intent extra. One entry, matched by a fixed connect code, fills a
 * header row that shows its bound state. Every other entry with status "1" goes into a list. With
 * label "0", tapping the header opens WeXinBindingActivity and re-requests the status when it
 * returns. With any other label, tapping the header or a list row returns that entry's connect
 * code and name as the activity result. onApiResult fills label-dependent state (connectCode,
 * bankName, bindingEnd) that the click handlers read later.
 */
package com.telnotix.module.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.BaseActivity;
import com.telnotix.base.request.ApiResultCallback;
import com.telnotix.base.request.BankCardPresenter;
import com.telnotix.base.model.TelnoTix_USER_INFO_BANKCARD;
import com.telnotix.base.model.ApiResult;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.usercenter.adapter.BankCardAdapter;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

public class WeXinBindingPlatformActivity extends BaseActivity implements ApiResultCallback {
    @BindView(R.id.platform_center_topview)
    TelnoTixTopView platform_center_topview;
    @BindView(R.id.platform_binding_list)
    ListView binding_list;
    /**
     * A new adapter is built on every successful status reply rather than reusing this one.
     */
    BankCardAdapter bindingAdapter;
    private BankCardPresenter presenter;
    /**
     * Holds only the list entries, so a row position indexes straight into it.
     */
    public ArrayList<TelnoTix_USER_INFO_BANKCARD> platformList = new ArrayList<>();
    @BindView(R.id.platform_card_name)
    TextView platform_card_name;
    @BindView(R.id.platform_withdraw_yes)
    TextView platform_withdraw_yes;
    @BindView(R.id.platform_img)
    ImageView platform_img;
    @BindView(R.id.ll_platform_withdraw)
    LinearLayout ll_platform_withdraw;
    @BindView(R.id.platform_binding_text)
    TextView platform_binding_text;
    /**
     * "0" selects binding-management mode and any other value selects picking mode; it is read in
     * initView and by the click handlers and onApiResult.
     */
    private String label;
    @BindView(R.id.platform_img_new)
    ImageView platform_img_new;
    @BindView(R.id.platform_withdraw_view)
    View platform_withdraw_view;
    /**
     * Set to the header entry on each status reply and overwritten by a list-row tap; these are
     * the values returned as connect_code and bank_name.
     */
    private String bankName, connectCode;
    /**
     * True when the header entry's status is "1"; it is passed to the binding screen as IsEnd.
     */
    private boolean bindingEnd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wexin_binding_platform);
        // Views must be bound before initView, which uses platform_center_topview and sets the
        // title.
        ButterKnife.bind(this);
        // initView also sets label, which the header click handler and onApiResult depend on.
        initView();
        presenter = new BankCardPresenter(this);
        // The listener is registered before the first request so that the status reply reaches
        // onApiResult.
        presenter.addResponseListener(this);
        presenter.requestBindedStatus();

        ll_platform_withdraw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Management mode opens the binding screen under request code 110. Picking mode
                // returns whatever connect code and name onApiResult last stored for the header
                // entry.
                if (label.equals("0")) {
                    Intent intent = new Intent(WeXinBindingPlatformActivity.this, WeXinBindingActivity.class);
                    intent.putExtra("IsEnd", bindingEnd);
                    startActivityForResult(intent, 110);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("connect_code", connectCode);
                    intent.putExtra("bank_name", bankName);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        // A row tap always records the tapped entry, but it only ends the activity in picking
        // mode. In management mode the recorded values are replaced by the next status reply.
        binding_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                connectCode = platformList.get(position).getConnect_code();
                bankName = platformList.get(position).getConnect_name();
                // This reads the label again from the intent instead of the field; both hold the
                // same value, which initView took from that extra.
                if (!getIntent().getStringExtra("label").equals("0")) {
                    Intent intent = new Intent();
                    intent.putExtra("connect_code", connectCode);
                    intent.putExtra("bank_name", bankName);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        platform_center_topview.setLeftType(TelnoTixTopView.LEFT_IMAGE);
        platform_center_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The label picks the title text here, and the same value later picks the row layout and
        // click behavior.
        label = getIntent().getStringExtra("label");
        if (label.equals("0")) {
            platform_center_topview.setTitleText(res.getString(R.string.bind_weixin));
        }else {
            platform_center_topview.setTitleText(res.getString(R.string.bind_weixin_xuanzhe));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 110 is the code used when launching the binding screen. The status is fetched again
        // whatever resultCode is, so the header and list refresh after the user returns.
        if (requestCode == 110) {
            presenter.requestBindedStatus();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onApiResult(String urlStr, String content, ApiResult result) {
        // Only the bound-status reply is handled here; replies for other urls fall through and are
        // ignored.
        switch (urlStr) {
            case "user/connect/binded/status":
                if (result.getSucceed() == 1) {
                    // The list is emptied first, so a repeat reply after returning from the
                    // binding screen does not add entries twice.
                    platformList.clear();
                    for (int i = 0; i < presenter.connectList.size(); i++) {
                        // Example: entries H (the header code, status "1"), B (status "1") and C
                        // (status "0") give a header shown as bound and a list holding only B. C
                        // is dropped.
                        if (presenter.connectList.get(i).getConnect_code().equals("sns_wechat_app")) {
                            platform_card_name.setText(presenter.connectList.get(i).getConnect_name());
                            connectCode = presenter.connectList.get(i).getConnect_code();
                            bankName = presenter.connectList.get(i).getConnect_name();
                            if (presenter.connectList.get(i).getStatus().equals("1")) {
                                platform_withdraw_yes.setText(res.getString(R.string.platform_bind));
                                // In management mode a bound header shows platform_img_new and
                                // hides the divider view. In picking mode it shows a check image
                                // and the divider only when selected_status is "1".
                                if (label.equals("0")) {
                                    platform_img.setImageResource(R.drawable.header_right_arrow);
                                    platform_img.setVisibility(View.GONE);
                                    platform_img_new.setVisibility(View.VISIBLE);
                                    platform_withdraw_view.setVisibility(View.GONE);
                                }else {
                                    if (presenter.connectList.get(i).getSelected_status().equals("1")) {
                                        platform_img.setImageResource(R.drawable.chenk_one);
                                        platform_img.setVisibility(View.VISIBLE);
                                        platform_img_new.setVisibility(View.GONE);
                                        platform_withdraw_view.setVisibility(View.VISIBLE);
                                    }else {
                                        // INVISIBLE keeps the image's space in the row, so the
                                        // layout does not shift between selected and unselected.
                                        platform_img.setVisibility(View.INVISIBLE);
                                        platform_img_new.setVisibility(View.GONE);
                                    }
                                }
                                bindingEnd = true;

                            }else {
                                // Unbound: the arrow image is set and shown, and the bound
                                // indicator is hidden.
                                platform_withdraw_yes.setText(res.getString(R.string.bind_no));
                                platform_img.setImageResource(R.drawable.header_right_arrow);
                                platform_img.setVisibility(View.VISIBLE);
                                platform_img_new.setVisibility(View.GONE);
                                bindingEnd = false;
                            }

                        }else {
                            if (presenter.connectList.get(i).getStatus().equals("1")) {
                                platformList.add(presenter.connectList.get(i));
                            }
                        }

                    }
                    // The heading above the list appears only when at least one other bound entry
                    // exists.
                    if (platformList.size() > 0) {
                        platform_binding_text.setVisibility(View.VISIBLE);
                    }else {
                        platform_binding_text.setVisibility(View.GONE);
                    }
                    // The adapter gets the label, so its rows can render differently in each mode.
                    bindingAdapter = new BankCardAdapter(WeXinBindingPlatformActivity.this, platformList, label);
                    binding_list.setAdapter(bindingAdapter);
                }else {
                    // On failure the server's error text is shown centered, and the header and
                    // list keep their previous contents.
                    MessageToast toast = new MessageToast(WeXinBindingPlatformActivity.this, result.getErrorDesc());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
        }
    }
}
