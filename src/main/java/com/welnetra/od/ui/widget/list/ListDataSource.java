/*
 * The list contract the paging helpers drive: setItems replaces the whole list and addItems
 * appends to it.
 */
package com.welnetra.od.ui.widget.list;

import java.util.List;

/**
 * The items of a list screen, as the paging helpers see them.
 */
public interface ListDataSource<T> {

    int getDataCount();

    boolean isInvalidPosition(int pos);

    void addItems(List<T> items);

    List<T> getItems();

    void setItems(List<T> items);
}
