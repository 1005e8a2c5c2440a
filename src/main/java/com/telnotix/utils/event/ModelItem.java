/*
 * Bus event that carries an ItemModel on top of BusEvent's flag, message and count. The
 * constructors pass these values to super and then assign the same fields again. The model is set
 * only through setModel.
 */
package com.telnotix.utils.event;

import com.telnotix.base.model.ItemModel;

/**
 * 携带模型对象的事件
 */
public class ModelItem extends BusEvent {


    public ItemModel getModel() {
        return model;
    }

    public void setModel(ItemModel model) {
        this.model = model;
    }

    private ItemModel model;

    public ModelItem(boolean flag, int sumNum) {
        super(flag, sumNum);
        this.flag = flag;
        this.sumNum = sumNum;
    }

    public ModelItem(String message, int sumNum) {
        super(message, sumNum);
        this.message = message;
        this.sumNum = sumNum;
    }

    public ModelItem(String message) {
        super(message);
        this.message = message;

    }

}
