/*
 * Checks that NewShopGoodsCartListAdapter turns taps on its row controls into calls on the two
 * listeners it is given. Both listeners append a line to the same calls list, so one ordered list
 * records every call. The list is compared whole at the end. Rows are built with getView from
 * GOODS_LIST items parsed from JSON, and each control is clicked on a freshly built row.
 */
package com.telnotix.module.scanshopping.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.meltarix.android.youcheng.R;
import com.telnotix.base.model.GOODS_LIST;
import com.telnotix.module.scanshopping.listener.CaptureCallback;
import com.telnotix.module.scanshopping.listener.CartItemListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The scan cart's rows: -/+ and the check boxes reach the screen as cart changes. */
@RunWith(RobolectricTestRunner.class)
public class NewShopGoodsCartListAdapterTest {

    /**
     * One text line per listener call, in call order, in the form the final assertion compares.
     */
    private final ArrayList<String> calls = new ArrayList<>();

    /**
     * Builds one cart line from JSON with a rec_id, a quantity and an is_checked string. With one
     * line at "1" and one at "0", the adapter reports that not all lines are selected.
     */
    private GOODS_LIST line(String recId, int number, String checked) throws Exception {
        return GOODS_LIST.fromJson(new JSONObject().put("rec_id", recId).put("goods_id", 1)
                .put("goods_number", number).put("is_checked", checked));
    }

    @Test
    public void minusOnTheLastOneDeletesTheLineAndSelectAllReportsEveryLine() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<GOODS_LIST> lines = new ArrayList<>(Arrays.asList(line("7", 3, "1"), line("8", 1, "0")));
        NewShopGoodsCartListAdapter adapter = new NewShopGoodsCartListAdapter(activity, lines);
        adapter.setListener(new CaptureCallback() {
            public void deleteGoods(ArrayList<String> recIds) {
                calls.add("deleteGoods " + recIds);
            }

            public void deleteGood(String recId) {
                calls.add("deleteGood " + recId);
            }

            public void changeGoodsNumber(String recId, int quantity) {
                calls.add("number " + recId + " " + quantity);
            }
        });
        adapter.setCheckChangeListener(new CartItemListener() {
            public void checkGoods(boolean checked, String recId) {
                calls.add("check " + recId + " " + checked);
            }

            public void checkAllGoods(boolean checked, ArrayList<String> recIds) {
                calls.add("checkAll " + checked + " " + recIds);
            }
        });
        // A bare FrameLayout gives getView a parent to inflate rows against.
        FrameLayout parent = new FrameLayout(activity);

        assertEquals(3, adapter.getGoodsNumber());
        assertEquals(false, adapter.isAllSelected());
        // Both requests are worked out from the stored 3 (3 - 1 = 2, then 3 + 1 = 4). Reporting a
        // change therefore leaves the line's own quantity as it was.
        adapter.getView(0, null, parent).findViewById(R.id.goods_edit_delete).performClick();
        adapter.getView(0, null, parent).findViewById(R.id.goods_edit_add).performClick();
        // Minus on a line of quantity 1 does not ask for 0. It reports deleteGood with the line's
        // rec_id instead.
        adapter.getView(1, null, parent).findViewById(R.id.goods_edit_delete).performClick();
        adapter.getView(1, null, parent).findViewById(R.id.item_check).performClick();
        // setAllSelected reports a single checkAll call carrying every line's rec_id in list
        // order, not one check call per line.
        adapter.setAllSelected(false);

        assertEquals(Arrays.asList("number 7 2", "number 7 4", "deleteGood 8", "check 8 true",
                "checkAll false [7, 8]"), calls);
        assertEquals(0, adapter.getGoodsNumber());
    }
}
