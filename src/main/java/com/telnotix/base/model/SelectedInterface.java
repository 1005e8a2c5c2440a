package com.telnotix.base.model;

import java.io.Serializable;

/**
 * Base of list entries that the user can select. The flag lives here; subclasses say how it is
 * read and written.
 */
public abstract class SelectedInterface implements Serializable {

    protected boolean selected;

    public abstract boolean isSelected();

    public abstract void setSelected(boolean selected);
}
