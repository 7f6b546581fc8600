/*
 * Binds one OffsiteModel to the rie_offsite layout, which holds an image, a clickable root
 * LinearLayout and two text views. Callers get an instance from inflate or bind and hand it a
 * model through setLikeListItem or setVariable. The base class later runs executeBindings, which
 * copies the model's name and short description into the text views and passes the model itself to
 * two static adapters. A long of dirty bits, guarded by the instance lock, carries changes from
 * the setter and invalidateAll to that pass, which reads and clears them in one step.
 */
package com.lorvanix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvanix.BR;
import com.lorvanix.R;

public class RieOffsiteBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.ImageView circularImageView2;
    private final android.widget.LinearLayout mboundView0;
    private final com.lorvanix.Font.TextViewRegular mboundView2;
    private final com.lorvanix.Font.TextViewRegular mboundView3;
    private com.lorvanix.model.OffsiteModel mLikeListItem;

    public RieOffsiteBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The four bound views come back in a fixed slot order that the casts below rely on; a
        // layout whose views have other types fails here with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.circularImageView2 = (android.widget.ImageView) bindings[1];
        // Clearing the tag removes the marker used to find this view, so the tag is free for other
        // code.
        this.circularImageView2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.lorvanix.Font.TextViewRegular) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.lorvanix.Font.TextViewRegular) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Starts dirty so that the first pass writes every view, even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because bit 0x2 alone is enough: executeBindings
                // treats either bit as a reason to refresh everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the likeListItem id is accepted and returns true. Any other id is ignored and
        // returns false, and a value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
            switch(variableId) {
                case BR.likeListItem :
                    setLikeListItem((com.lorvanix.model.OffsiteModel) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setLikeListItem(com.lorvanix.model.OffsiteModel LikeListItem) {
        this.mLikeListItem = LikeListItem;
        synchronized(this) {
            // Setting bit 0x1 under the lock means a concurrent executeBindings either sees it now
            // or leaves it for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.likeListItem);
        super.requestRebind();
    }
    public com.lorvanix.model.OffsiteModel getLikeListItem() {
        return mLikeListItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor was given zero observed fields, so no field-change callback applies
        // and every call returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags atomically, so a bit set after this point survives for the
        // following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String LikeListItemName = null;
        com.lorvanix.model.OffsiteModel LikeListItem = mLikeListItem;
        java.lang.String LikeListItemShortDesc = null;

        // The 0x3 mask covers both bits, so a new item (0x1) or a full invalidation (0x2) each
        // cause a refresh. With no item, name and description stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (LikeListItem != null) {
                    // read LikeListItem.name
                    LikeListItemName = LikeListItem.getName();
                    // read LikeListItem.short_desc
                    LikeListItemShortDesc = LikeListItem.getShort_desc();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both static adapters are called with the item even when it is null.
            com.lorvanix.model.OffsiteModel.setProfileImage(this.circularImageView2, LikeListItem);
            com.lorvanix.model.OffsiteModel.like_clickView(this.mboundView0, LikeListItem);
            TextViewBindingAdapter.setText(this.mboundView2, LikeListItemName);
            TextViewBindingAdapter.setText(this.mboundView3, LikeListItemShortDesc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): LikeListItem
        flag 1 (0x2L): null
    flag mapping end*/

    /**
     * Inflates the view from the binding component.
     */
    public static RieOffsiteBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot){
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view from the binding component.
     */
    public static RieOffsiteBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<RieOffsiteBinding>inflate(inflater, R.layout.rie_offsite, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates the view from the binding component.
     */
    public static RieOffsiteBinding inflate(LayoutInflater inflater){
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view from the binding component.
     */
    public static RieOffsiteBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.rie_offsite, null, false), bindingComponent);
    }

    /**
     * Binds the view from the binding component.
     */
    public static RieOffsiteBinding bind(View view){
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the view from the binding component.
     */
    public static RieOffsiteBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose root tag equals the rie_offsite marker passes; a null tag fails too
        // and throws.
        if (!"layout/rie_offsite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RieOffsiteBinding(bindingComponent, view);
    }
}
