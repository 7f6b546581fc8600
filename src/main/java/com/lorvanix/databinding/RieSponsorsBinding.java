/*
 * Fills the rie_sponsors layout from one SponsorsModel: an image, a root LinearLayout, an inner
 * LinearLayout wired to a sponsor-detail adapter, and three text views for company name, url and
 * type. A binding is created through inflate or bind, given its model with setLikeListItem or
 * setVariable, and updated when the base class runs executeBindings. Changes reach that pass
 * through mDirtyFlags, which the setter and invalidateAll update under the instance lock and the
 * pass reads and clears in one step before writing the views.
 */
package com.lorvanix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvanix.BR;
import com.lorvanix.R;

public class RieSponsorsBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.ImageView circularImageView2;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView2;
    private final com.lorvanix.Font.TextViewRegular mboundView3;
    private final com.lorvanix.Font.TextViewRegular mboundView4;
    private final com.lorvanix.Font.TextViewRegular mboundView5;
    private com.lorvanix.model.SponsorsModel mLikeListItem;

    public RieSponsorsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots hold the bound views in fixed order; each cast assumes that slot's type and
        // throws ClassCastException on a mismatched layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.circularImageView2 = (android.widget.ImageView) bindings[1];
        // Clears the view's locating marker, leaving the tag free for other code.
        this.circularImageView2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.lorvanix.Font.TextViewRegular) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.lorvanix.Font.TextViewRegular) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.lorvanix.Font.TextViewRegular) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Forces a first pass that writes all views before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 replaces any earlier flags, since both bits cause the same complete
                // refresh.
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
        // Only the likeListItem id is handled. Every other id returns false, and a value of the
        // wrong type throws ClassCastException.
        boolean variableSet = true;
            switch(variableId) {
                case BR.likeListItem :
                    setLikeListItem((com.lorvanix.model.SponsorsModel) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setLikeListItem(com.lorvanix.model.SponsorsModel LikeListItem) {
        // Storing the item first and then setting bit 0x1 under the lock ensures the scheduled
        // pass sees the new model.
        this.mLikeListItem = LikeListItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.likeListItem);
        super.requestRebind();
    }
    public com.lorvanix.model.SponsorsModel getLikeListItem() {
        return mLikeListItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were declared in the constructor, so no field change is acted on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock; a later setter call leaves its bit for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorvanix.model.SponsorsModel LikeListItem = mLikeListItem;
        java.lang.String LikeListItemType = null;
        java.lang.String LikeListItemUrl = null;
        java.lang.String LikeListItemCompanyName = null;

        // The 0x3 mask accepts a new item (0x1) or an invalidation (0x2). For a null item, type,
        // url and company name all remain null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (LikeListItem != null) {
                    // read LikeListItem.type
                    LikeListItemType = LikeListItem.getType();
                    // read LikeListItem.url
                    LikeListItemUrl = LikeListItem.getUrl();
                    // read LikeListItem.company_name
                    LikeListItemCompanyName = LikeListItem.getCompany_name();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.lorvanix.model.SponsorsModel.setProfileImage(this.circularImageView2, LikeListItem);
            // The detail adapter is attached to the inner LinearLayout in slot 2, not to the root,
            // which gets no adapter call in this pass.
            com.lorvanix.model.SponsorsModel.sponsor_detail(this.mboundView2, LikeListItem);
            TextViewBindingAdapter.setText(this.mboundView3, LikeListItemCompanyName);
            TextViewBindingAdapter.setText(this.mboundView4, LikeListItemUrl);
            // Slot order maps company name to slot 3, url to slot 4 and type to slot 5.
            TextViewBindingAdapter.setText(this.mboundView5, LikeListItemType);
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
    public static RieSponsorsBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot){
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view from the binding component.
     */
    public static RieSponsorsBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<RieSponsorsBinding>inflate(inflater, R.layout.rie_sponsors, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates the view from the binding component.
     */
    public static RieSponsorsBinding inflate(LayoutInflater inflater){
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view from the binding component.
     */
    public static RieSponsorsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.rie_sponsors, null, false), bindingComponent);
    }

    /**
     * Binds the view from the binding component.
     */
    public static RieSponsorsBinding bind(View view){
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the view from the binding component.
     */
    public static RieSponsorsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view unless its tag is the rie_sponsors marker; a missing tag throws as well.
        if (!"layout/rie_sponsors_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RieSponsorsBinding(bindingComponent, view);
    }
}
