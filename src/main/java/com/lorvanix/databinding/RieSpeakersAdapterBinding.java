/*
 * Fills the rie_speakers_adapter layout from one RieSpeakersModel: a circular image, a clickable
 * root LinearLayout, and three text views for the person's name, a combined designation-and-place
 * line and the company name. An instance comes from inflate or bind and receives its model through
 * setLikeListItem or the generic setVariable. The base class then calls executeBindings, which
 * copies the model's values into the views. The two dirty bits in mDirtyFlags, guarded by the
 * instance lock, carry changes from the setter and invalidateAll to that pass, which consumes them
 * all at once.
 */
package com.lorvanix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvanix.BR;
import com.lorvanix.R;

public class RieSpeakersAdapterBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final com.mikhaellopez.circularimageview.CircularImageView circularImageView2;
    private final android.widget.LinearLayout mboundView0;
    private final com.lorvanix.Font.TextViewRegular mboundView2;
    private final com.lorvanix.Font.TextViewRegular mboundView3;
    private final com.lorvanix.Font.TextViewRegular mboundView4;
    private com.lorvanix.model.RieSpeakersModel mLikeListItem;

    public RieSpeakersAdapterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots, one for each bound view. The casts below depend on slot order and throw
        // ClassCastException if the layout's views differ.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.circularImageView2 = (com.mikhaellopez.circularimageview.CircularImageView) bindings[1];
        // Clears the locating marker from the view so that its tag can be reused.
        this.circularImageView2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.lorvanix.Font.TextViewRegular) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.lorvanix.Font.TextViewRegular) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.lorvanix.Font.TextViewRegular) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Starts dirty so that the first pass writes every view, leaving the text empty when no
        // item is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses assignment instead of OR; any earlier 0x1 bit is subsumed because both bits
                // trigger the same full refresh.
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
        // Only the likeListItem id is accepted. Other ids return false and leave the binding
        // unchanged, and a wrongly typed value throws ClassCastException.
        boolean variableSet = true;
            switch(variableId) {
                case BR.likeListItem :
                    setLikeListItem((com.lorvanix.model.RieSpeakersModel) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setLikeListItem(com.lorvanix.model.RieSpeakersModel LikeListItem) {
        // The field is written before the lock is taken; the bit set inside the lock is what makes
        // the next pass read the new item.
        this.mLikeListItem = LikeListItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told of the change before the rebind is requested.
        notifyPropertyChanged(BR.likeListItem);
        super.requestRebind();
    }
    public com.lorvanix.model.RieSpeakersModel getLikeListItem() {
        return mLikeListItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock; a setter that runs after this leaves its
        // bit for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String LikeListItemPlace = null;
        java.lang.String LikeListItemDesignationCharLikeListItemPlace = null;
        java.lang.String LikeListItemDesignation = null;
        java.lang.String LikeListItemPersonName = null;
        com.lorvanix.model.RieSpeakersModel LikeListItem = mLikeListItem;
        java.lang.String LikeListItemCompanyName = null;

        // Either bit (0x1 for a new item, 0x2 for an invalidation) passes the 0x3 mask, so every
        // value below is recomputed on any change.
        if ((dirtyFlags & 0x3L) != 0) {

                if (LikeListItem != null) {
                    // read LikeListItem.place
                    LikeListItemPlace = LikeListItem.getPlace();
                    // read LikeListItem.designation
                    LikeListItemDesignation = LikeListItem.getDesignation();
                    // read LikeListItem.person_name
                    LikeListItemPersonName = LikeListItem.getPerson_name();
                    // read LikeListItem.company_name
                    LikeListItemCompanyName = LikeListItem.getCompany_name();
                }

                // designation + "," + place
                LikeListItemDesignationCharLikeListItemPlace = LikeListItemDesignation + "," + LikeListItemPlace;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The image and click adapters receive the item even when it is null.
            com.lorvanix.model.RieSpeakersModel.setProfileImage(this.circularImageView2, LikeListItem);
            com.lorvanix.model.RieSpeakersModel.like_clickView(this.mboundView0, LikeListItem);
            TextViewBindingAdapter.setText(this.mboundView2, LikeListItemPersonName);
            // The middle line is designation and place joined by a comma. Java turns a null part
            // into the text null, so designation Speaker with no place shows Speaker,null, and a
            // null item shows null,null.
            TextViewBindingAdapter.setText(this.mboundView3, LikeListItemDesignationCharLikeListItemPlace);
            TextViewBindingAdapter.setText(this.mboundView4, LikeListItemCompanyName);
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
    public static RieSpeakersAdapterBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot){
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view from the binding component.
     */
    public static RieSpeakersAdapterBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<RieSpeakersAdapterBinding>inflate(inflater, R.layout.rie_speakers_adapter, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates the view from the binding component.
     */
    public static RieSpeakersAdapterBinding inflate(LayoutInflater inflater){
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view from the binding component.
     */
    public static RieSpeakersAdapterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.rie_speakers_adapter, null, false), bindingComponent);
    }

    /**
     * Binds the view from the binding component.
     */
    public static RieSpeakersAdapterBinding bind(View view){
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the view from the binding component.
     */
    public static RieSpeakersAdapterBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from any other layout, or one carrying no tag, is rejected with a
        // RuntimeException that includes the tag it found.
        if (!"layout/rie_speakers_adapter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RieSpeakersAdapterBinding(bindingComponent, view);
    }
}
