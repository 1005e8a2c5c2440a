package com.telnotix.module.shopkeeper.hamster.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnotix.module.shopkeeper.hamster.activity.SK_CustomerCenterActivity;
import com.meltarix.android.youcheng.R;

/**
 * The shopkeeper main screen's tab host: it holds the home page (HomeFragment) and opens the
 * settings, which the home page's header and menu ask for through getInstance().
 */
public class TabsFragment extends Fragment {

    private static TabsFragment instance;

    /** The tab host of the main screen now shown. */
    public static TabsFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sk_frag_tabs, container, false);
        if (getChildFragmentManager().findFragmentById(R.id.sk_tab_content) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.sk_tab_content, new HomeFragment()).commit();
        }
        return view;
    }

    /** The shopkeeper's settings: account, password, phone, locks and sign-out. */
    public void openSettings() {
        startActivity(new Intent(getActivity(), SK_CustomerCenterActivity.class));
        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
