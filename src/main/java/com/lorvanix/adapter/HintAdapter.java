package com.lorvanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorvanix.model.HotelListmodel;

import java.util.List;

/**
 * Spinner adapter for the hotel lists. Its callers append the "Select Hotel" placeholder as the
 * last entry; getCount leaves that entry out of the drop-down, so setSelection(getCount()) shows
 * the placeholder as a hint that cannot be picked again.
 */
public class HintAdapter extends ArrayAdapter<HotelListmodel> {
    int layoutId;

    /**
     * layoutId is a row layout whose root is a TextView; the entry's name is shown in it.
     */
    public HintAdapter(Context context, List<HotelListmodel> objects, int layoutId) {
        super(context, layoutId, objects);
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // The last entry is the placeholder.
        int count = super.getCount();
        return count > 0 ? count - 1 : count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    /**
     * position may equal getCount() when the placeholder is selected; getItem still reaches it
     * because the list itself holds it.
     */
    private View createView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        ((TextView) view).setText(getItem(position).getName());
        return view;
    }
}
