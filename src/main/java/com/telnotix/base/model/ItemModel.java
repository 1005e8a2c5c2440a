package com.telnotix.base.model;

import java.io.Serializable;

/**
 * A model that an event (utils.event.ModelItem) can carry to its subscribers.
 */
public interface ItemModel extends Serializable {
}
