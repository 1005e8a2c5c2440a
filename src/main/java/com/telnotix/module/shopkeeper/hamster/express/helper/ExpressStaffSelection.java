package com.telnotix.module.shopkeeper.hamster.express.helper;

import com.telnotix.module.shopkeeper.hamster.express.model.ExpressStaffInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The couriers an assign screen shows and the one picked among them. staffList is the list the
 * screen's adapter shows, so it stays the same object: updates refill it.
 */
public class ExpressStaffSelection {

    public ArrayList<ExpressStaffInfo> staffList = new ArrayList<>();
    private ExpressStaffInfo selected;

    /**
     * Shows the couriers of the latest reply. A courier picked before stays picked when he is among
     * them (by id); otherwise nobody is picked.
     */
    public void updateStaffList(List<ExpressStaffInfo> staff) {
        ArrayList<ExpressStaffInfo> latest = new ArrayList<>(staff);
        staffList.clear();
        ExpressStaffInfo kept = null;
        for (ExpressStaffInfo info : latest) {
            boolean same = selected != null && selected.getStaffId().equals(info.getStaffId());
            info.setSelected(same);
            if (same) {
                kept = info;
            }
            staffList.add(info);
        }
        selected = kept;
    }

    /** Picks one courier; the one picked before is let go. */
    public void select(ExpressStaffInfo staff) {
        for (ExpressStaffInfo info : staffList) {
            info.setSelected(false);
        }
        staff.setSelected(true);
        selected = staff;
    }

    /** The courier picked, or null. */
    public ExpressStaffInfo getSelected() {
        return selected;
    }
}
