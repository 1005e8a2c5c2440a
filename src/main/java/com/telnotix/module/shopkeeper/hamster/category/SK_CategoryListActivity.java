/*
 * Manages the merchant's categories through a CategoryComponent that this screen listens to.
 * onCreate wires the list, the tap, long-tap and add handlers, then asks for the category list.
 * Every reply comes back to onResponse: the list call copies each category name into names for the
 * ArrayAdapter, and any other successful call asks for the list again. Tap and add both go through
 * askName, which passes on only a trimmed, non-empty name. Rows are matched to the component's
 * merchantCategories by position, so names must keep that list's order.
 */
package com.telnotix.module.shopkeeper.hamster.category;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.telnotix.module.shopkeeper.component.api.CategoryComponent;
import com.telnotix.module.shopkeeper.component.api.ResponseListener;
import com.telnotix.module.shopkeeper.hamster.activity.BaseActivity;
import com.telnotix.module.shopkeeper.hamster.model.ApiRequest;
import com.telnotix.module.shopkeeper.hamster.model.ApiResponse;
import com.telnotix.module.shopkeeper.hamster.model.CATEGORY;
import com.meltarix.android.youcheng.R;

import java.util.ArrayList;

/**
 * The shop's own goods categories: a tap renames one, a long tap deletes it, the add button makes
 * a new top-level one. The list is loaded again after each change.
 */
public class SK_CategoryListActivity extends BaseActivity implements ResponseListener {

    /**
     * Holds merchantCategories, the list that the row handlers index and onResponse copies names
     * from.
     */
    private CategoryComponent categoryApi;
    private ArrayAdapter<String> adapter;
    /**
     * Final and handed to the ArrayAdapter once; it is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing it.
     */
    private final ArrayList<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_category_list);
        showTitleBar(resources.getString(R.string.sk_category_list));
        categoryApi = new CategoryComponent(this);
        // Registered before any request is sent, so every reply reaches onResponse.
        categoryApi.addListener(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        ListView list = (ListView) findViewById(R.id.listView);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the component's list directly, which works because
                // names was filled from it in the same order.
                final CATEGORY category = categoryApi.merchantCategories.get(position);
                askName(category.getCat_name(), new NameListener() {
                    @Override
                    public void onName(String name) {
                        // The category's current parent id is passed back unchanged; the other
                        // trailing arguments are the same fixed values the add call sends.
                        categoryApi.updateMerchantCategory(category.getCat_id(), name, category.getParent_id(), 1, false, "", "");
                    }
                });
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final CATEGORY category = categoryApi.merchantCategories.get(position);
                new AlertDialog.Builder(SK_CategoryListActivity.this)
                        .setMessage(resources.getString(R.string.sk_category_delete_tip, category.getCat_name()))
                        .setPositiveButton(R.string.dialog_ensure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                categoryApi.deleteMerchantCategory(category.getCat_id());
                            }
                        })
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .show();
                // Returning true consumes the long tap, so the row's ordinary tap handler does not
                // also open the rename dialog.
                return true;
            }
        });
        findViewById(R.id.tv_category_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askName("", new NameListener() {
                    @Override
                    public void onName(String name) {
                        // Same fixed trailing arguments as the rename, with 0 in the parent slot.
                        categoryApi.addMerchantCategory(name, 0, 1, false, "", "");
                    }
                });
            }
        });
        categoryApi.requestMerchantCategories();
    }

    interface NameListener {
        void onName(String name);
    }

    /**
     * Shows an edit box prefilled with current, which is "" for a new category. On confirm the
     * text is trimmed, so "  Fruit " becomes "Fruit". A name that is empty or only spaces gets a
     * toast and no call, and the dialog closes either way.
     */
    private void askName(String current, final NameListener listener) {
        final EditText edit = new EditText(this);
        edit.setText(current);
        new AlertDialog.Builder(this)
                .setTitle(R.string.sk_category_name)
                .setView(edit)
                .setPositiveButton(R.string.dialog_ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = edit.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            showToast(resources.getString(R.string.sk_category_name_null));
                        } else {
                            listener.onName(name);
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    @Override
    public void onResponse(String method, String body, ApiResponse status, ApiRequest apiRequest) {
        // A failure of any call stops here, so a failed add, rename or delete does not reload the
        // list.
        if (status.getSucceed() != 1) {
            showToast(status.getErrorDesc());
            return;
        }
        // Replies are told apart only by this path string; every other path counts as a change.
        if ("admin/goods/merchant/category/list".equals(method)) {
            names.clear();
            for (CATEGORY category : categoryApi.merchantCategories) {
                names.add(category.getCat_name());
            }
            adapter.notifyDataSetChanged();
            // The placeholder shows when the reloaded list has no categories.
            findViewById(R.id.fl_null).setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            // added, renamed or deleted: the list shows the shop's categories as they are now
            categoryApi.requestMerchantCategories();
        }
    }
}
