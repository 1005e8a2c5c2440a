/*
 * Offers a bottom dialog for picking a map app to navigate from one LOCATION to another. The
 * caller says which apps to offer through three flags, and each visible row builds that app's
 * route URI and opens it with an ACTION_VIEW intent. The travel mode comes from setType: bike when
 * it equals TYPE_BIKE, driving in every other case. If no activity can handle the URI, the dialog
 * shows a centred message toast.
 */
package com.telnotix.expand.common;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.telnotix.base.model.LOCATION;
import com.meltarix.android.youcheng.R;

/**
 * 选择用哪个地图应用导航：列出已安装的腾讯、百度、高德地图，
 * 点选后用该应用规划从from到to的路线（默认驾车，setType("type_bike")为骑行）
 */
public class ChooseGuideDialog extends Dialog {

    public static final String TYPE_BIKE = "type_bike";

    private final LOCATION from;
    private final LOCATION to;
    private String type = "";

    /**
     * The dialog does not check which apps are installed; it shows exactly the rows whose flags
     * are true.
     */
    public ChooseGuideDialog(Context context, LOCATION from, LOCATION to,
                             boolean hasTencentMap, boolean hasBaiduMap, boolean hasAmapMap) {
        super(context, R.style.widgets_bottom_dialog);
        this.from = from;
        this.to = to;
        View view = LayoutInflater.from(context).inflate(R.layout.widgets_choose_guide_dialog, null);
        setContentView(view);

        View tencent = view.findViewById(R.id.widgets_guide_tencent);
        View baidu = view.findViewById(R.id.widgets_guide_baidu);
        View amap = view.findViewById(R.id.widgets_guide_amap);
        tencent.setVisibility(hasTencentMap ? View.VISIBLE : View.GONE);
        baidu.setVisibility(hasBaiduMap ? View.VISIBLE : View.GONE);
        amap.setVisibility(hasAmapMap ? View.VISIBLE : View.GONE);
        tencent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(tencentUri());
            }
        });
        baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(baiduUri());
            }
        });
        amap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(amapUri());
            }
        });
        view.findViewById(R.id.widgets_guide_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /**
     * 出行方式："type_bike"骑行，其他为驾车
     */
    public void setType(String type) {
        // Null becomes the empty string, which selects driving, so isBike never compares against
        // null.
        this.type = type == null ? "" : type;
    }

    private boolean isBike() {
        return TYPE_BIKE.equals(type);
    }

    /**
     * Coordinates are written with String.valueOf and passed without conversion to all three apps.
     */
    private static String lat(LOCATION location) {
        return String.valueOf(location.getLatitude());
    }

    private static String lng(LOCATION location) {
        return String.valueOf(location.getLongitude());
    }

    private String tencentUri() {
        // Coordinates are written latitude first, comma separated; the referer is this app's
        // package name.
        return "qqmap://map/routeplan?type=" + (isBike() ? "bike" : "drive")
                + "&fromcoord=" + lat(from) + "," + lng(from)
                + "&tocoord=" + lat(to) + "," + lng(to)
                + "&referer=" + getContext().getPackageName();
    }

    private String baiduUri() {
        // coord_type=gcj02 declares the coordinates to Baidu as GCJ-02; the mode is riding or
        // driving.
        return "baidumap://map/direction?origin=" + lat(from) + "," + lng(from)
                + "&destination=" + lat(to) + "," + lng(to)
                + "&coord_type=gcj02&mode=" + (isBike() ? "riding" : "driving")
                + "&src=" + getContext().getPackageName();
    }

    private String amapUri() {
        // Start and end use separate lat/lon parameters; t is "3" for bike and "0" otherwise.
        return "amapuri://route/plan/?sourceApplication=" + getContext().getPackageName()
                + "&slat=" + lat(from) + "&slon=" + lng(from)
                + "&dlat=" + lat(to) + "&dlon=" + lng(to)
                + "&dev=0&t=" + (isBike() ? "3" : "0");
    }

    private void open(String uri) {
        // The dialog closes before the launch, so it is gone whether the launch succeeds or fails.
        dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // NEW_TASK lets startActivity work even when the dialog's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when the chosen app cannot handle the URI, e.g. it was uninstalled after the
            // flags were computed.
            MessageToast toast = new MessageToast(getContext(), R.string.widgets_guide_no_app);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
