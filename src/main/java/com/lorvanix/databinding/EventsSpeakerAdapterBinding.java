/*
 * Binds one EventsModel to a five-view layout: a LinearLayout root and four TextViewRegular views.
 * setLikeListItem, reached directly or through setVariable, stores the item, marks dirty bit 0x1
 * and requests a rebind. executeBindings then takes and clears the bits and writes the name,
 * location, date and time views. Construction sets the full-refresh bit, so views are written once
 * even if no item is ever set.
 */
package com.lorvanix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorvanix.Font.TextViewRegular;
import com.lorvanix.BR;
import com.lorvanix.R;
import com.lorvanix.model.EventsModel;

/**
 * Shows one of a speaker's events: name, date, time span and location. The root opens the event.
 */
public class EventsSpeakerAdapterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null: the four children are located by binding tags, not by view ids.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextViewRegular mboundView1;
    @NonNull
    private final TextViewRegular mboundView2;
    @NonNull
    private final TextViewRegular mboundView3;
    @NonNull
    private final TextViewRegular mboundView4;
    /**
     * Null until an item is set, and it may be set back to null; the views then show empty text.
     */
    @Nullable
    private EventsModel mLikeListItem;

    public EventsSpeakerAdapterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 registers no observed fields, so onFieldChange below never sees a change.
        super(bindingComponent, root, 0);
        // There are 5 slots: the root at 0 and four tagged children at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each child's binding tag has served its purpose once mapBindings returns. Clearing the
        // root's tag also makes a later bind on this view fail.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextViewRegular) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextViewRegular) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextViewRegular) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextViewRegular) bindings[4];
        this.mboundView4.setTag(null);
        // Attaches this binding to the root view so the library can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment to the full-refresh bit. Bit 0x1 need not be set, because
                // executeBindings masks with 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit waits for executeBindings, including right after construction.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Id 2 is the likeListItem variable; here it must hold an EventsModel or the cast
            // throws.
            case BR.likeListItem :
                setLikeListItem((EventsModel) variable);
                break;
            default :
                // An unknown id leaves this binding unchanged and reports false.
                variableSet = false;
        }
        return variableSet;
    }

    public void setLikeListItem(@Nullable EventsModel LikeListItem) {
        // Field first, then the bit. Even an identical item triggers a full pass, because no
        // comparison is made.
        this.mLikeListItem = LikeListItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners registered on this binding.
        notifyPropertyChanged(BR.likeListItem);
        super.requestRebind();
    }
    @Nullable
    public EventsModel getLikeListItem() {
        return mLikeListItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Nothing is observed, so no field change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset share one locked block, so bits set by a concurrent
            // setLikeListItem are kept for the next pass. Example: 0x2 | 0x1 = 0x3 is consumed at
            // once.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so all views in this pass use the same item.
        final EventsModel likeListItem = mLikeListItem;
        java.lang.String event_name=null;
        java.lang.String location=null;

        // Either bit selects this path; a null item leaves both strings null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (likeListItem != null) {
                    // read likeListItem.event_name
                    event_name = likeListItem.getEvent_name();
                    // read likeListItem.location
                    location = likeListItem.getLocation();
                }
        }
        // With no pending bits this pass writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {

            // show_date and show_time read the item, so it must be set before the bindings run.
            EventsModel.like_clickViiew(this.mboundView0, likeListItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, event_name);
            // show_date and show_time receive the possibly null item, not a prepared string.
            EventsModel.show_date(this.mboundView2, likeListItem);
            EventsModel.show_time(this.mboundView3, likeListItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, location);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): likeListItem
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static EventsSpeakerAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component comes from DataBindingUtil and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EventsSpeakerAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates under the given parent, attaching only when attachToRoot is true.
        return (EventsSpeakerAdapterBinding)DataBindingUtil.<EventsSpeakerAdapterBinding>inflate(inflater, R.layout.events_speaker_adapter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static EventsSpeakerAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EventsSpeakerAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout parameters are not generated for a container;
        // bind then validates the result.
        return bind(inflater.inflate(R.layout.events_speaker_adapter, null, false), bindingComponent);
    }
    @NonNull
    public static EventsSpeakerAdapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EventsSpeakerAdapterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag marks a root inflated from events_speaker_adapter. A view from another layout,
        // or one bound before, throws with the tag it has.
        if (!"layout/events_speaker_adapter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EventsSpeakerAdapterBinding(bindingComponent, view);
    }
}
