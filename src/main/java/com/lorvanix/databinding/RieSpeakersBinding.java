/*
 * Fills the rie_speakers layout from one RieSpeakersModel: a circular image, a clickable root
 * LinearLayout, and three text views showing the person's name, designation and company name.
 * Callers obtain the binding through inflate or bind, assign the model with setLikeListItem or
 * setVariable, and the base class later runs executeBindings to push the values into the views.
 * The setter and invalidateAll share mDirtyFlags with that pass under the instance lock; they set
 * bits, and the pass reads and clears them before touching any view.
 */
package com.lorvanix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvanix.BR;
import com.lorvanix.R;

public class RieSpeakersBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final com.mikhaellopez.circularimageview.CircularImageView circularImageView2;
    private final android.widget.LinearLayout mboundView0;
    private final com.lorvanix.Font.TextViewRegular mboundView2;
    private final com.lorvanix.Font.TextViewRegular mboundView3;
    private final com.lorvanix.Font.TextViewRegular mboundView4;
    private com.lorvanix.model.RieSpeakersModel mLikeListItem;

    public RieSpeakersBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns the five bound views in a fixed slot order; each cast below assumes that slot's
        // view type and throws ClassCastException otherwise.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.circularImageView2 = (com.mikhaellopez.circularimageview.CircularImageView) bindings[1];
        // Removes the marker tag used to find the view, so that the tag can be reused.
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
        // Guarantees an initial pass that writes every view, even before any model is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with bit 0x2; nothing is lost because 0x1 and 0x2 lead to the
                // same full refresh.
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
        // Returns true only for the likeListItem id. Other ids are ignored with false, and a value
        // of another type fails the cast.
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
        // The new item is stored first; the 0x1 bit set next under the lock is what makes the
        // coming pass read it.
        this.mLikeListItem = LikeListItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners first, then schedules the rebind that applies the item to
        // the views.
        notifyPropertyChanged(BR.likeListItem);
        super.requestRebind();
    }
    public com.lorvanix.model.RieSpeakersModel getLikeListItem() {
        return mLikeListItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were declared in the constructor, so no callback here can trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Atomic read-and-clear: a bit set by a setter after this point stays for the next pass
        // rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String LikeListItemDesignation = null;
        java.lang.String LikeListItemPersonName = null;
        com.lorvanix.model.RieSpeakersModel LikeListItem = mLikeListItem;
        java.lang.String LikeListItemCompanyName = null;

        // The 0x3 mask is true for a new item (0x1) or an invalidation (0x2). With a null item,
        // all three strings stay null, so the text views get no text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (LikeListItem != null) {
                    // read LikeListItem.designation
                    LikeListItemDesignation = LikeListItem.getDesignation();
                    // read LikeListItem.person_name
                    LikeListItemPersonName = LikeListItem.getPerson_name();
                    // read LikeListItem.company_name
                    LikeListItemCompanyName = LikeListItem.getCompany_name();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The image and click adapters are called with the item even when it is null.
            com.lorvanix.model.RieSpeakersModel.setProfileImage(this.circularImageView2, LikeListItem);
            com.lorvanix.model.RieSpeakersModel.like_clickView(this.mboundView0, LikeListItem);
            TextViewBindingAdapter.setText(this.mboundView2, LikeListItemPersonName);
            // Unlike the adapter-row layout, designation is shown alone, with no place appended.
            TextViewBindingAdapter.setText(this.mboundView3, LikeListItemDesignation);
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
    public static RieSpeakersBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot){
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view from the binding component.
     */
    public static RieSpeakersBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<RieSpeakersBinding>inflate(inflater, R.layout.rie_speakers, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates the view from the binding component.
     */
    public static RieSpeakersBinding inflate(LayoutInflater inflater){
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view from the binding component.
     */
    public static RieSpeakersBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.rie_speakers, null, false), bindingComponent);
    }

    /**
     * Binds the view from the binding component.
     */
    public static RieSpeakersBinding bind(View view){
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the view from the binding component.
     */
    public static RieSpeakersBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with the rie_speakers marker is accepted; any other tag, including
        // null, throws.
        if (!"layout/rie_speakers_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RieSpeakersBinding(bindingComponent, view);
    }
}
