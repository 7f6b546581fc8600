/*
 * Binds a LeadershipUserPostModel held in likeListItem to a row from the userpostmodeladapter
 * layout holding a root LinearLayout, an ImageView and one text view. The static inflate and bind
 * methods build the instance, whose constructor maps the views and sets dirty bit 0x2;
 * setLikeListItem and setVariable store a new item and set bit 0x1. executeBindings, once either
 * bit is set, passes the item to LeadershipUserPostModel.setProfileImage and like_clickView and
 * shows its post text. Reading and clearing mDirtyFlags under the instance lock is what keeps the
 * setters and the binding passes in step.
 */
package com.lorvanix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvanix.model.LeadershipUserPostModel;

public class UserpostmodeladapterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = null;




    private LeadershipUserPostModel likeListItem;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.ImageView circularImageView2;

    private final android.widget.LinearLayout linearLayout;
    private final com.lorvanix.Font.TextViewRegular mboundView1;

    public UserpostmodeladapterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root LinearLayout, 1 the ImageView and 2 the text view; the casts
        // rely on the layout keeping views of these types in this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.circularImageView2 = (android.widget.ImageView) bindings[1];
        this.circularImageView2.setTag(null);
        this.linearLayout = (android.widget.LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        this.mboundView1 = (com.lorvanix.Font.TextViewRegular) bindings[2];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 rather than OR-ing drops a pending 0x1, but both bits sit inside the
            // 0x3 mask, so the next pass still binds the item.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the -1 the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.likeListItem is handled; other ids return false, and a value of another type
        // throws ClassCastException at the cast.
        switch (variableId) {
            case com.lorvanix.BR.likeListItem:
                setLikeListItem((LeadershipUserPostModel) variable);
                return true;
        }
        return false;
    }

    /**
     * Null is allowed: the next pass then sets null post text and passes null to both static
     * methods.
     */
    public void setLikeListItem(LeadershipUserPostModel likeListItem) {
        this.likeListItem = likeListItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.lorvanix.BR.likeListItem);
        super.requestRebind();
    }

    public LeadershipUserPostModel getLikeListItem() {
        return likeListItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers no observed fields, so no field change ever reaches this
        // method.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags in one locked step means a setter that runs during
            // this pass raises its bit again for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String likeListItemPostText = null;
        com.lorvanix.model.LeadershipUserPostModel likeListItem = this.likeListItem;

        // Example: after a setter call dirtyFlags is 0x1, and 0x1 & 0x3 = 1, so all three views
        // are rebound; after construction it is 0x2, giving 2.
        if ((dirtyFlags & 0x3L) != 0) {
            if (likeListItem != null) {
                likeListItemPostText = likeListItem.getPost_text();
            }

            //CALL BACK FUNCTION BIND WITH MODEL CLASS
            LeadershipUserPostModel.setProfileImage(this.circularImageView2, likeListItem);


            // The root receives the same item, after the image has been handled.
            LeadershipUserPostModel.like_clickView(this.linearLayout, likeListItem);

            // api: TextView.setText(CharSequence)
            TextViewBindingAdapter.setText(this.mboundView1, likeListItemPostText);
        }
    }

    public static UserpostmodeladapterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static UserpostmodeladapterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (UserpostmodeladapterBinding) DataBindingUtil.<UserpostmodeladapterBinding>inflate(inflater, com.lorvanix.R.layout.userpostmodeladapter, root, attachToRoot, bindingComponent);
    }

    public static UserpostmodeladapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static UserpostmodeladapterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the view to bind, so this path is also checked
        // against the layout tag.
        return bind(inflater.inflate(com.lorvanix.R.layout.userpostmodeladapter, null, false), bindingComponent);
    }

    public static UserpostmodeladapterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static UserpostmodeladapterBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this exact tag; a view from another layout, or with no tag,
        // throws before the constructor's casts run.
        if (!"layout/userpostmodeladapter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserpostmodeladapterBinding(bindingComponent, view);
    }
}
