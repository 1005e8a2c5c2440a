/*
 * Shows one delivery staff member's profile as a list header, with their delivery records listed
 * under it. onCreate reads the staff id, creates an ExpressStaffComponent and registers this
 * activity as its listener. Loads start from onCreate, pull-to-refresh, load-more and a successful
 * edit. Results come back through onResponse, which fills the header from presenter.staffDetail
 * and refreshes the adapter built over presenter.expressList. The header's edit, location and call
 * actions open other screens or place a phone call after a confirmation dialog and the CALL_PHONE
 * permission check.
 */
package com.telnotix.module.shopkeeper.hamster.express;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.PermissionRequestSKActivity;
import com.telnotix.expand.common.TelnoTixTopView;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.shopkeeper.component.api.ExpressStaffComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.component.imagecircle.CircleImage;
import com.telnotix.module.shopkeeper.component.view.MessageDialog;
import com.telnotix.module.shopkeeper.component.view.XListView;
import com.telnotix.module.shopkeeper.hamster.express.adapter.ExpressRecordListAdapter;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.utils.ImageLoader2;
import com.meltarix.android.youcheng.R;

/**
 * 配送员详情页
 */

public class SK_ExpressStaffDetailActivity extends PermissionRequestSKActivity implements ResponseListener, XListView.XListViewListener {
    /**
     * Holds the header views. It is set in bindViews and read by bindStaffInfo on each successful
     * load.
     */
    private ViewHolder viewHolder;
    private ExpressRecordListAdapter adapter;
    private ExpressStaffComponent presenter;
    private String staffId;
    /**
     * The latest call-confirmation dialog. Its yes and no listeners dismiss through this field, so
     * they act on whichever dialog was created last.
     */
    private MyDialog dialog;

    @BindView(R.id.express_detail_topview)
    TelnoTixTopView expressDetailTopview;
    @BindView(R.id.fl_null)
    FrameLayout flNull;
    @BindView(R.id.listview)
    XListView listview;
    @BindView(R.id.fl_notnull)
    FrameLayout flNotnull;

    /**
     * Order matters here. Views are bound before the top bar and list are set up. The presenter
     * must exist before bindViews, because the adapter is built over
     * presenter.expressList. staffId comes from the "staff_id" extra and is null if the caller
     * leaves it out.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_express_staff_detail);
        ButterKnife.bind(this);
        staffId = getIntent().getStringExtra("staff_id");
        presenter = new ExpressStaffComponent(this);
        presenter.addListener(this);
        bindViews();
        presenter.loadStaffDetail(staffId, true);
    }

    private void bindViews() {
        expressDetailTopview.setTitleText(R.string.sk_express_staff_detail);
        expressDetailTopview.setLeftBackImage(R.drawable.sk_header_back_arrow, new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        expressDetailTopview.setRightType(TelnoTixTopView.RIGHT_TEXT);
        expressDetailTopview.setRightText(R.string.sk_express_edit, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen opens only after staffDetail carries a non-empty staff_id.
                // Request code 101 is the one onActivityResult checks.
                if (!TextUtils.isEmpty(presenter.staffDetail.getStaff_id())) {
                    Intent intent = new Intent(SK_ExpressStaffDetailActivity.this, SK_ExpressStaffEditActivity.class);
                    intent.putExtra("staff_detail", presenter.staffDetail);
                    startActivityForResult(intent, 101);
                }
            }
        });

        // The header is added before setupAdapter attaches the adapter; keep that order if
        // these calls move.
        LinearLayout headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sk_layout_express_staff_detail, null);
        viewHolder = new ViewHolder(headerView);
        listview.addHeaderView(headerView);
        setupAdapter();

        // Load-more starts disabled. onResponse turns it on or off from the pagination result of
        // each load.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        // The id 0 given here is ignored by onRefresh and onLoadMore, since both act on staffId
        // alone.
        listview.setXListViewListener(this, 0);
        listview.setRefreshTime();

    }

    /**
     * The adapter is handed presenter.expressList itself, so after a load onResponse only calls
     * notifyDataSetChanged and never builds a new adapter.
     */
    private void setupAdapter() {
        adapter = new ExpressRecordListAdapter(this, presenter.expressList);
        listview.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh(int id) {
        // Pull-to-refresh passes false as the second argument, while onCreate and onActivityResult
        // pass true.
        presenter.loadStaffDetail(staffId, false);
    }

    @Override
    public void onLoadMore(int id) {
        // Load-more calls reloadStaffDetail, not loadStaffDetail. Its completion arrives under the
        // detail action like every other load.
        presenter.reloadStaffDetail(staffId);
    }

    /**
     * Views of the staff header inflated in bindViews, bound when constructed.
     */
    static class ViewHolder {
        @BindView(R.id.civ_express_avatar)
        CircleImage civExpressAvatar;
        @BindView(R.id.tv_express_info)
        TextView tvExpressInfo;
        @BindView(R.id.tv_express_is_online)
        TextView tvExpressIsOnline;
        @BindView(R.id.tv_express_mobile)
        TextView tvExpressMobile;
        @BindView(R.id.tv_assign_num)
        TextView tvAssignNum;
        @BindView(R.id.tv_not_finish_num)
        TextView tvNotFinishNum;
        @BindView(R.id.tv_finished_num)
        TextView tvFinishedNum;
        @BindView(R.id.iv_express_location)
        ImageView ivExpressLocation;
        @BindView(R.id.iv_express_call)
        ImageView ivExpressCall;

        /**
         * ButterKnife fills the annotated fields from the inflated header view passed in here.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void bindStaffInfo() {
        // Runs after each successful detail load. The three counts go through String.valueOf, so
        // numbers are shown as text, e.g. an assign count of 12 becomes "12".
        ImageLoader2.getInstance(this).displayImage(viewHolder.civExpressAvatar, presenter.staffDetail.getAvatar_img(), ImageLoader2.TYPE_STAFF_AVATAR);
        viewHolder.tvExpressInfo.setText(presenter.staffDetail.getStaff_name());
        viewHolder.tvExpressMobile.setText(presenter.staffDetail.getMobile());
        viewHolder.tvAssignNum.setText(String.valueOf(presenter.staffDetail.getAssign_count()));
        viewHolder.tvNotFinishNum.setText(String.valueOf(presenter.staffDetail.getUnfinished_count()));
        viewHolder.tvFinishedNum.setText(String.valueOf(presenter.staffDetail.getFinished_count()));
        // Only the exact status "online" shows the badge. Any other value hides it with GONE, so
        // it takes no space.
        if (presenter.staffDetail.getOnline_status().equals("online")) {
            viewHolder.tvExpressIsOnline.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvExpressIsOnline.setVisibility(View.GONE);
        }

        // These listeners are set again on every successful load, each replacing the one before.
        // They read staffDetail at tap time, not at bind time.
        viewHolder.ivExpressLocation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(presenter.staffDetail.getStaff_id())) {
                    Intent intent = new Intent(SK_ExpressStaffDetailActivity.this, SK_ExpressLocationActivity.class);
                    intent.putExtra("staff_id", presenter.staffDetail.getStaff_id());
                    startActivity(intent);
                }
            }
        });
        viewHolder.ivExpressCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final String mobile = presenter.staffDetail.getMobile();
                String text = resources.getString(R.string.setting_call_or_not);
                // With no mobile number the tap does nothing: no dialog is created.
                if (!TextUtils.isEmpty(mobile)) {
                    dialog = new MyDialog(SK_ExpressStaffDetailActivity.this, text, mobile, MyDialog.DialogStyle.TELNOTIX_ADMIN);
                    dialog.show();
                    dialog.yesView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The call starts only once CALL_PHONE is granted. If it is denied,
                            // the callback does nothing and the dialog stays open.
                            checkAndRequestPermissions(resources.getString(R.string.permission_call_phone), new PermissionCallback() {
                                @Override
                                public void onPermissionsGranted() {
                                    // ACTION_CALL places the call straight away with the "tel:"
                                    // URI built from the number, rather than opening the dialer.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                                    startActivity(intent);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onPermissionsDenied() {

                                }
                            }, Manifest.permission.CALL_PHONE);

                        }
                    });
                    dialog.noView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

    }

    /**
     * Only flNull is toggled here: it shows when the record list is empty. flNotnull is left as it
     * is.
     */
    private void updateEmptyView() {
        if (presenter.expressList.size() == 0) {
            flNull.setVisibility(View.VISIBLE);
        } else {
            flNull.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(String action, String result, ApiResponse response, ApiRequest api) {
        // Only the detail action is handled. Responses for any other action fall through the
        // switch untouched.
        switch (action) {
            //获取配送员详情
            case "admin/express/staff/detail":
                // Both branches stop the refresh and load-more spinners, so the list never stays
                // stuck showing loading.
                if (response.getSucceed() == 1) {
                    bindStaffInfo();
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    listview.setRefreshTime();
                    // A more value of 0 means there are no further pages, so load-more is
                    // disabled. Any other value, such as 1, enables it.
                    if (presenter.pagination.getMore() == 0) {
                        listview.setPullLoadEnable(false);
                    } else {
                        listview.setPullLoadEnable(true);
                    }
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                } else {
                    listview.stopRefresh();
                    listview.stopLoadMore();
                    // On failure the header and list keep whatever they showed before. Only the
                    // error text is shown.
                    new MessageDialog(SK_ExpressStaffDetailActivity.this, response.getErrorDesc()).show();
                }
                break;
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screen (request 101) gets here. This screen then
        // passes RESULT_OK to its own caller and closes.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            presenter.loadStaffDetail(staffId, true);
            setResult(RESULT_OK);
            finish();
        }
    }
}
