/*
 * Binds database cursor rows to a RecyclerView, inflating the like_adapter layout for each row.
 * onBindViewHolder receives a cursor from the base CursorRecyclerViewAdapter, reads the row it is
 * on into a fresh LikeListItem, and hands that item to the layout through data binding.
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
import com.lorvanix.model.LikeListItem;

import java.text.ParseException;

public class CommmonCursorAdapter extends CursorRecyclerViewAdapter<CommmonCursorAdapter.ViewHolder> {
    public CommmonCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with attachToRoot false because RecyclerView adds each row view
        // itself; the binding's root becomes the holder's view.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.like_adapter, parent, false);
        return new ViewHolder(viewDataBinding.getRoot(), viewDataBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Cursor cursor) throws ParseException {
        if (viewHolder != null) {
            // BR.likeListItem must be the id of the layout's variable;
            // executePendingBindings applies it now so a recycled row never shows stale data.
            viewHolder.viewDataBinding.setVariable(BR.likeListItem, new LikeListItem().fromCursor(cursor));
            viewHolder.viewDataBinding.executePendingBindings();
        }
    }

    /**
     * Keeps the binding beside its root view, so a bind can set variables without looking the
     * binding up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewDataBinding viewDataBinding;
        public ViewHolder(View view, ViewDataBinding viewDataBinding) {
            super(view);
            this.viewDataBinding = viewDataBinding;
        }
    }
}
