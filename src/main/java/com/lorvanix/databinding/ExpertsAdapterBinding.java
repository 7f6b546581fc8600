/*
 * Binds one experts_adapter row to a single ExpertsModel item. The constructor captures the four
 * layout views by binding index and queues a first full refresh. setLikeListItem or setVariable
 * store an item, set a dirty bit and request a rebind. executeBindings then copies and clears the
 * bits under the instance lock, reads the person and company names from the item, and pushes them,
 * with the item itself, into the image, the root and two text views. Every inflate and bind
 * factory ends in the constructor, and bind rejects a view whose tag is not this layout's marker.
 */
package com.lorvanix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ExpertsAdapterBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final com.mikhaellopez.circularimageview.CircularImageView circularImageView2;
    private final android.widget.LinearLayout mboundView0;
    private final com.lorvanix.Font.TextViewRegular mboundView2;
    private final com.lorvanix.Font.TextViewRegular mboundView3;
    private com.lorvanix.model.ExpertsModel mLikeListItem;

    public ExpertsAdapterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings returns 4 views ordered by binding index: 0 is the root LinearLayout, 1 the
        // circular image, and 2 and 3 the text views, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.circularImageView2 = (com.mikhaellopez.circularimageview.CircularImageView) bindings[1];
        // Each captured view has its binding tag cleared; only the root gets a tag back, from
        // setRootTag.
        this.circularImageView2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.lorvanix.Font.TextViewRegular) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.lorvanix.Font.TextViewRegular) bindings[3];
        this.mboundView3.setTag(null);
        // Storing this binding on the root lets DataBindingUtil find it again from the view.
        setRootTag(root);
        // Queues the first pass, so the views are filled once even if no item is ever set; with no
        // item both texts become null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh; executeBindings tests mask 0x3, so this bit
                // alone rebinds every view.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the likeListItem id is handled; any other id returns false, and a value of another
        // type fails the cast with ClassCastException.
        switch (variableId) {
            case com.lorvanix.BR.likeListItem :
                setLikeListItem((com.lorvanix.model.ExpertsModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setLikeListItem(com.lorvanix.model.ExpertsModel LikeListItem) {
        this.mLikeListItem = LikeListItem;
        synchronized(this) {
            // OR keeps a pending 0x2 bit. A null item is stored like any other and later yields
            // null texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.lorvanix.BR.likeListItem);
        // requestRebind schedules executeBindings instead of running it at once.
        super.requestRebind();
    }
    public com.lorvanix.model.ExpertsModel getLikeListItem() {
        return mLikeListItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed 0 observable fields to super, so no field change can ask for a
        // rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are read and cleared together under the lock, so a setter that runs during this
            // pass sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String likeListItemPersonName = null;
        java.lang.String likeListItemCompanyName = null;
        com.lorvanix.model.ExpertsModel likeListItem = mLikeListItem;

        // Worked case: after only invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2 is
        // non-zero, so the names are read. A null item skips the getters and leaves both names
        // null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (likeListItem != null) {
                    // read likeListItem.person_name
                    likeListItemPersonName = likeListItem.getPerson_name();
                    // read likeListItem.company_name
                    likeListItemCompanyName = likeListItem.getCompany_name();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // The item goes to these ExpertsModel methods as is, null included, with the image and
            // the root view as targets.
            com.lorvanix.model.ExpertsModel.setProfileImage(this.circularImageView2, likeListItem);
            com.lorvanix.model.ExpertsModel.like_clickView(this.mboundView0, likeListItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, likeListItemPersonName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, likeListItemCompanyName);
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): LikeListItem
        flag 1 (0x2L): null
        flag mapping end*/
    public static ExpertsAdapterBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ExpertsAdapterBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates experts_adapter under root, attaching only when attachToRoot is
        // true, and the cast narrows its binding to this class.
        return (ExpertsAdapterBinding)DataBindingUtil.<ExpertsAdapterBinding>inflate(inflater,
                com.lorvanix.R.layout.experts_adapter, root, attachToRoot, bindingComponent);
    }
    public static ExpertsAdapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ExpertsAdapterBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind for the tag check.
        return bind(inflater.inflate(com.lorvanix.R.layout.experts_adapter, null, false), bindingComponent);
    }
    public static ExpertsAdapterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ExpertsAdapterBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/experts_adapter_0"; any other tag, null included,
        // throws before a binding is built.
        if (!"layout/experts_adapter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExpertsAdapterBinding(bindingComponent, view);
    }
}
