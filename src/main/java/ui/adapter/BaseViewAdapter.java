/*
 * Generic ListView adapter: it counts and indexes items in the datas list, and in getView it gets
 * a ViewHolder (inflating layoutId or reusing the recycled row's holder), passes it with the item
 * to the subclass's convert, then returns the holder's row view.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 有关ListView的通用适配器
 */
public abstract class BaseViewAdapter<T> extends BaseAdapter {

    public final int layoutId;
    public Context context;
    public List<T> datas;

    public BaseViewAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows empty instead of failing.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(context, convertView, parent,layoutId, position);
        convert(viewHolder, getItem(position),position);
        return viewHolder.getView();
    }
    /**
     * 提供一个abstract方法，并且把viewHolder暴露出来，让子类自由的控制view
     */
    public abstract void convert(ViewHolder viewHolder, T item,int position);

}
