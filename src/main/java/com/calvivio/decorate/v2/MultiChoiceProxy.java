/*
 * Keeps a list's selection as a HashSet of data items and refreshes the adapter given to
 * adapterProxy after every change. setItemChecked is the one path that changes the set: it skips
 * null and no-op calls, lets the interceptor veto, updates the set, reports the change, then
 * refreshes. selectAll and cancelAll go through it item by item, so each item gets the same veto
 * and callback. setItemChecked does not look at selectMode; switching to NONE clears the set
 * directly without consulting the interceptor.
 */
package com.calvivio.decorate.v2;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.calvivio.decorate.SelectMode;

import java.util.HashSet;

/**
 * 给列表加上多选：记住选中的数据项(按 equals)，选中变化后刷新列表。
 * 只有多选模式下 isSelectFlag() 为 true；切回 NONE 时清空选择。
 */
public class MultiChoiceProxy<T> {

    public final Context context;
    /**
     * Items are matched by equals and hashCode, so those must stay stable while an item is
     * selected.
     */
    public final HashSet<T> selectedItems = new HashSet<T>();
    public SelectMode selectMode = SelectMode.NONE;
    public BaseAdapter adapter;
    public OnKeyCheckInterceptor<T> interceptor;

    public MultiChoiceProxy(Context context) {
        this.context = context;
    }

    /**
     * 把 adapter 设给列表，以后由本类刷新它
     */
    public void adapterProxy(BaseAdapter adapter, AbsListView listView) {
        this.adapter = adapter;
        // With a null list the adapter is kept only for refreshing.
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public void setOnCheckInterceptor(OnKeyCheckInterceptor<T> interceptor) {
        this.interceptor = interceptor;
    }

    public void setMultiMode(SelectMode mode) {
        // A null mode is treated as NONE.
        this.selectMode = mode == null ? SelectMode.NONE : mode;
        if (selectMode == SelectMode.NONE) {
            selectedItems.clear();
        }
        refresh();
    }

    public boolean isSelectFlag() {
        return selectMode == SelectMode.Multi;
    }

    public boolean isChecked(T item) {
        return selectedItems.contains(item);
    }

    public void setItemChecked(T item, boolean checked) {
        // Null items and calls that would not change anything return before the interceptor, so it
        // only ever sees real changes.
        if (item == null || isChecked(item) == checked) {
            return;
        }
        // A veto leaves the set unchanged, with no callback and no refresh.
        if (interceptor != null && interceptor.interceptCheckChange(item, checked)) {
            return;
        }
        if (checked) {
            selectedItems.add(item);
        } else {
            selectedItems.remove(item);
        }
        // Runs after the set is updated, so isChecked inside the callback already reflects the
        // change.
        if (interceptor != null) {
            interceptor.onCheckChanged(item, checked);
        }
        refresh();
    }

    public int getCheckedItemCount() {
        return selectedItems.size();
    }

    public HashSet<T> getSelectedItems() {
        // Returns a copy, so callers cannot change the selection through it.
        return new HashSet<T>(selectedItems);
    }

    /**
     * 选中列表中的全部数据项(被拦截的除外)
     */
    @SuppressWarnings("unchecked")
    public void selectAll() {
        if (adapter == null) {
            return;
        }
        // Each accepted item refreshes once, plus one final refresh. Example: of three items with
        // one vetoed, two are added and notifyDataSetChanged runs three times.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item != null) {
                // Unchecked cast: the adapter's items must be of type T.
                setItemChecked((T) item, true);
            }
        }
        refresh();
    }

    /**
     * 取消全部选中
     */
    public void cancelAll() {
        // Iterates a copy because setItemChecked removes from selectedItems; looping over the set
        // itself would throw ConcurrentModificationException.
        for (T item : new HashSet<T>(selectedItems)) {
            // Items whose uncheck is vetoed stay selected.
            setItemChecked(item, false);
        }
        refresh();
    }

    private void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
