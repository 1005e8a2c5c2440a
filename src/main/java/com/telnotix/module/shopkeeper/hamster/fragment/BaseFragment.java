package com.telnotix.module.shopkeeper.hamster.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the fragments that live in the support library's fragment hosts (FragmentActivity).
 */
public class BaseFragment extends Fragment {
}
