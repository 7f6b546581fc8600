/*
 * Puts one AlertsModel into the alerts_adapter layout: the root and three text views are found by
 * slot. Each pass reads the model's subject, created and message and hands the root and the model
 * to AlertsModel.like_clickView. Setting the item ORs bit 0x1 into the dirty flags and schedules a
 * pass, while invalidateAll sets bit 0x2 instead. executeBindings snapshots and clears the flags
 * under the lock and redraws all four views when either bit is set, so a new item and a full
 * invalidation take the same path.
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
import com.lorvanix.model.AlertsModel;

/**
 * Shows one AlertsModel in the alerts_adapter layout: subject, created and message, with the click
 * helper on the root.
 */
public class AlertsAdapterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is found by id; every bound view is reached through its slot tag.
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
    /**
     * The item shown; it stays null until setLikeListItem or setVariable runs.
     */
    @Nullable
    private AlertsModel mLikeListItem;

    public AlertsAdapterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields: changes made inside an AlertsModel after it is set are not
        // watched, so the views change only when an item is set or invalidateAll runs.
        super(bindingComponent, root, 0);
        // There are 4 slots: the root at 0 and three tagged children at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextViewRegular) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextViewRegular) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextViewRegular) bindings[3];
        // Each child's slot tag is cleared once mapBindings has placed the view in its slot.
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind; it replaces any pending 0x1 rather than adding
                // to it, which loses nothing because both bits lead to the same work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Id 2 is the likeListItem variable; here it must hold an AlertsModel or the cast
            // throws.
            case BR.likeListItem :
                setLikeListItem((AlertsModel) variable);
                break;
            default :
                variableSet = false;
        }
        // False tells the caller that the id belongs to no variable of this layout.
        return variableSet;
    }

    public void setLikeListItem(@Nullable AlertsModel LikeListItem) {
        // There is no equality check: setting the same item again still marks the flag and
        // schedules a pass.
        this.mLikeListItem = LikeListItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.likeListItem);
        // requestRebind schedules the pass instead of binding at once, so several sets within one
        // frame lead to one pass showing the last item.
        super.requestRebind();
    }
    @Nullable
    public AlertsModel getLikeListItem() {
        // Returns the last item set, or null if none was.
        return mLikeListItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable field is tracked, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once into a local so every view in this pass shows the same object.
        final AlertsModel likeListItem = mLikeListItem;
        java.lang.String subject=null;
        java.lang.String created=null;
        java.lang.String message=null;

        // Mask 0x3 covers both bits. Example: after construction the flags are 0x2; setting an
        // item makes them 0x3; 0x3 & 0x3 is nonzero, so the strings are read, the views redrawn,
        // and the flags end at 0.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item the three strings stay null and are set as null, while
                // like_clickView still receives the root and the null item.
                if (likeListItem != null) {
                    // read likeListItem.subject
                    subject = likeListItem.getSubject();
                    // read likeListItem.created
                    created = likeListItem.getCreated();
                    // read likeListItem.message
                    message = likeListItem.getMessage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            AlertsModel.like_clickView(this.mboundView0, likeListItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, subject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, created);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, message);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): likeListItem
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static AlertsAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AlertsAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AlertsAdapterBinding)DataBindingUtil.<AlertsAdapterBinding>inflate(inflater, R.layout.alerts_adapter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AlertsAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AlertsAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.alerts_adapter, null, false), bindingComponent);
    }
    @NonNull
    public static AlertsAdapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AlertsAdapterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/alerts_adapter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AlertsAdapterBinding(bindingComponent, view);
    }
}
