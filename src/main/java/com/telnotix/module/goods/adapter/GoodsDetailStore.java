package com.telnotix.module.goods.adapter;

import com.telnotix.base.model.GoodsItem;
import com.telnotix.base.model.SPECIFICATION_VALUE;

import java.util.ArrayList;

/**
 * The goods shown on the goods detail screen, shared by its pages and the specification chooser:
 * the goods, the specification values chosen so far and the quantity chosen. A specification of
 * attr type 1 takes one value, so choosing a value drops the other value of that specification;
 * type 2 values are chosen together. The screen clears it when it closes.
 */
public class GoodsDetailStore {

    private static GoodsDetailStore instance;

    public GoodsItem goodsItem;

    /** The chosen values, in the order they were chosen. */
    public ArrayList<SPECIFICATION_VALUE> selectedValues = new ArrayList<SPECIFICATION_VALUE>();

    /** The quantity chosen on the specification screen. */
    public int selectedCount = 1;

    public static synchronized GoodsDetailStore getInstance() {
        if (instance == null) {
            instance = new GoodsDetailStore();
        }
        return instance;
    }

    public void clear() {
        goodsItem = null;
        selectedValues.clear();
        selectedCount = 1;
    }

    public void select(SPECIFICATION_VALUE value) {
        if (value == null || isSelected(value.getId())) {
            return;
        }
        if (value.getParentAttr_type() == 1) {
            for (int i = selectedValues.size() - 1; i >= 0; i--) {
                if (sameSpecification(selectedValues.get(i), value)) {
                    selectedValues.remove(i);
                }
            }
        }
        selectedValues.add(value);
    }

    public void addSelected(SPECIFICATION_VALUE value) {
        select(value);
    }

    public void unselect(String valueId) {
        for (int i = selectedValues.size() - 1; i >= 0; i--) {
            if (valueId != null && valueId.equals(selectedValues.get(i).getId())) {
                selectedValues.remove(i);
            }
        }
    }

    /**
     * Whether a value with this id is chosen, or, given a specification's name, whether any value
     * of that specification is chosen.
     */
    public boolean isSelected(String key) {
        if (key == null) {
            return false;
        }
        for (SPECIFICATION_VALUE value : selectedValues) {
            if (key.equals(value.getId()) || key.equals(value.getParentName())) {
                return true;
            }
        }
        return false;
    }

    private static boolean sameSpecification(SPECIFICATION_VALUE a, SPECIFICATION_VALUE b) {
        return a.getParentName() != null && a.getParentName().equals(b.getParentName());
    }
}
