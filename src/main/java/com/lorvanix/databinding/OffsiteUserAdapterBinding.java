/*
 * Binds one OffsiteUser item to a row made of a circular profile image, a LinearLayout root and
 * two text views. The static inflate and bind factories build the binding, and the constructor
 * maps the four views and marks everything dirty. setLikeListItem stores the item, sets a dirty
 * bit and asks for a rebind. executeBindings later reads and clears the flags under the same lock,
 * then pushes values into the views. Image loading and the root's click handling go to static
 * methods on OffsiteUser, while the text views get the name and a company-plus-chapter string.
 */
package com.lorvanix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.lorvanix.Font.TextViewRegular;
import com.lorvanix.BR;
import com.lorvanix.R;
import com.lorvanix.model.OffsiteUser;

public class OffsiteUserAdapterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CircularImageView circularImageView2;
    /**
     * Bit 1 marks a newly set item and bit 2 marks a full invalidation, and executeBindings acts
     * when either is set. The starting value -1 is overwritten by the constructor's call to
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private OffsiteUser mLikeListItem;
    private final LinearLayout mboundView0;
    private final TextViewRegular mboundView2;
    private final TextViewRegular mboundView3;

    public OffsiteUserAdapterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four views are collected from the layout, with index 0 as the root. Each tag is cleared
        // after the cast because the tags only served to locate the views.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.circularImageView2 = (CircularImageView) bindings[1];
        this.circularImageView2.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextViewRegular) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextViewRegular) bindings[3];
        this.mboundView3.setTag(null);
        // Attaching the binding to the root view lets later lookups on that view find it;
        // invalidateAll then schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops a pending bit 1, which changes nothing because bit
            // 2 alone still passes the mask 3 in executeBindings.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the full invalidation left by the
            // constructor.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Only the item variable is recognised, and any other id returns false so the caller knows
        // nothing was applied. A value of the wrong type fails at the cast.
        switch (variableId) {
            case BR.likeListItem:
                setLikeListItem((OffsiteUser) variable);
                return true;
            default:
                return false;
        }
    }

    public void setLikeListItem(OffsiteUser LikeListItem) {
        // The field is written outside the lock; it is the flag set inside the lock that makes the
        // next executeBindings pick the item up.
        this.mLikeListItem = LikeListItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.likeListItem);
        // This schedules executeBindings instead of running it, so several setter calls before the
        // next frame end in one bind.
        super.requestRebind();
    }

    public OffsiteUser getLikeListItem() {
        return this.mLikeListItem;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (it passes 0), so there is never a field
        // change to handle.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared as one step, so a setter call during the bind sets a
        // fresh bit and causes another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OffsiteUser likeListItem = this.mLikeListItem;
        String likeListItemCompanyName = null;
        String likeListItemChapterName = null;
        String name = null;
        String concatedName = null;
        // After invalidateAll the flags are 2, and 2 & 3 = 2, so the views refresh even without a
        // new item. With a null item the three getter values stay null.
        if ((dirtyFlags & 3) != 0) {
            if (likeListItem != null) {
                likeListItemCompanyName = likeListItem.getComapny_name();
                likeListItemChapterName = likeListItem.getChapter_name();
                name = likeListItem.getName();
            }
            // The company and chapter names are joined with no separator, so "Acme" and "North"
            // give "AcmeNorth". The join also runs when the item is null.
            concatedName = likeListItemCompanyName + likeListItemChapterName;
        }
        if ((dirtyFlags & 3) != 0) {
            // The item is passed to the static helpers as it is, possibly null.
            OffsiteUser.setProfileImage(this.circularImageView2, likeListItem);
            OffsiteUser.like_clickView(this.mboundView0, likeListItem);
            TextViewBindingAdapter.setText(this.mboundView2, name);
            TextViewBindingAdapter.setText(this.mboundView3, concatedName);
        }
    }

    public static OffsiteUserAdapterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OffsiteUserAdapterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (OffsiteUserAdapterBinding) DataBindingUtil.inflate(inflater, R.layout.offsite_user_adapter, root, attachToRoot, bindingComponent);
    }

    public static OffsiteUserAdapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OffsiteUserAdapterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // This inflates with no parent and then goes through bind, so the tag check applies here
        // as well.
        return bind(inflater.inflate(R.layout.offsite_user_adapter, null, false), bindingComponent);
    }

    public static OffsiteUserAdapterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static OffsiteUserAdapterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's expected tag is accepted. Any other view raises a
        // RuntimeException whose message includes the tag it found.
        if ("layout/offsite_user_adapter_0".equals(view.getTag())) {
            return new OffsiteUserAdapterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
