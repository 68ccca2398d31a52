/*
 * Caches one inflated list row and the lookups of its child views, so repeated binding avoids
 * findViewById. The holder is stored as the row's tag when created, and get takes it back from
 * that tag when the list hands over a recycled row. findView fills the id-to-view cache on first
 * request, and the chained setters use it to bind text, images, visibility and click listeners,
 * each returning the holder.
 */
package ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用的ViewHolder，创建Adapter时不必重复编写新的ViewHolder
 *
 * 	通用的ViewHolder，只用缓存当前项的布局
 *  item布局中的View的增删、改、查不是ViewHolder关注的范围
 */
public class ViewHolder {
	/**
	 * 存放控件的，以ID作为key值
     * SparseArray为Android所提供的Api，一种轻量级的内部维护了一个int数字数组的数据存储对象，用于代替HashMap
      */
	public SparseArray<View> views = new SparseArray<>();

    /**
     * 用于缓存item布局
     */
    public View itemView;

    /**
     * 构造方法，由布局加载器加载Item的View
     *
     * @param position 作为回调方法getView中ViewHolder.get方法的参数
     */
    public ViewHolder(Context context, ViewGroup parent, int layoutId,
                       int position) {
        // 创建布局加载器并创建布局对象
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // 绑定ViewHolder
        itemView.setTag(this);
    }

    /**
     * 对外提供一个ViewHolderget的静态方法
     */
    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        // A null convertView means no recycled row exists, so a new one is inflated; otherwise the
        // holder in its tag is reused, which requires each recycled row to have come from this
        // constructor.
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            return (ViewHolder) convertView.getTag();
        }
    }

    /**
     * 根据控件ID获取对应的View
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);

        // On a cache miss the view is searched once and stored; an id missing from the layout
        // stores null, so it is searched again on the next call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }

        // Unchecked cast: the caller's target type must match the view's real class, or a
        // ClassCastException is raised at the caller's assignment.
        return (T) view;
    }

    /**
     * 返回itemView以便于在getView方法中返回ViewHolder
     */
    public View getView() {
        return itemView;
    }

    /**
     * 给TextView绑定数据
     *
     */
    public ViewHolder setText(int viewId, String content) {
        TextView tv = findView(viewId);
        tv.setText(content);
        return this;
    }

    /**
     * 给TextView绑定数据
     *
     */
    public ViewHolder setTextRes(int viewId, int textResId) {
        TextView tv = findView(viewId);
        tv.setText(textResId);
        return this;
    }


    /**
     * 给ImageView绑定数据
     */
    public ViewHolder setImageRes(int viewId, int resId) {
        ImageView view = findView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 给View设置可见性
     */
    public ViewHolder setVisibility(int viewId, int visibility) {
        View view = findView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    /**
     * 给View绑定点击事件
     */
    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
