/*
 * Shows cursor rows in the home_adapter layout. Each row becomes a HomeListItem, built with its
 * no-argument constructor and bound as homeListItem. Unlike CommonAdapter's home_adapter case, the
 * item here gets no callback, activity, adapter, position or post type.
 */
package com.lorvanix.adapter;

import android.content.Context;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvanix.BR;
import com.lorvanix.R;
import com.lorvanix.model.HomeListItem;

import java.text.ParseException;

public class HomeAdapter extends CursorRecyclerViewAdapter<HomeAdapter.ViewHolder> {
    public HomeAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated unattached, because RecyclerView attaches row views itself.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_adapter, parent, false);
        return new ViewHolder(viewDataBinding.getRoot(), viewDataBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Cursor cursor) throws ParseException {
        if (viewHolder != null) {

            // BR.homeListItem is the same id CommonAdapter uses for this layout.
            viewHolder.viewDataBinding.setVariable(BR.homeListItem, new HomeListItem().fromCursor(cursor));
            // Applies the binding immediately, so a reused holder shows this row and not the one
            // it held before.
            viewHolder.viewDataBinding.executePendingBindings();
        }
    }

    /**
     * Keeps each row's binding with its view, so a bind needs no lookup.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewDataBinding viewDataBinding;
        public ViewHolder(View view, ViewDataBinding viewDataBinding) {
            super(view);
            this.viewDataBinding = viewDataBinding;
        }
    }
}
