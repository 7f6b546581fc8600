/*
 * Binds one ExhibitorsModel item to a row made of an ImageView, a LinearLayout root and two text
 * views that show the person name and the website. Factories inflate or wrap a layout view, and
 * the constructor maps the views and requests a full bind. The setter records the item with a
 * dirty bit, and executeBindings applies it on the next pass. Image and click setup are handed to
 * static methods on ExhibitorsModel.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvanix.Font.TextViewRegular;
import com.lorvanix.BR;
import com.lorvanix.R;
import com.lorvanix.model.ExhibitorsModel;

public class RieExhibitorsAdapterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView circularImageView2;
    /**
     * Bit 1 means a new item and bit 2 means invalidateAll; the -1 start value is replaced in the
     * constructor.
     */
    private long mDirtyFlags = -1L;
    private ExhibitorsModel mLikeListItem;
    private final LinearLayout mboundView0;
    private final TextViewRegular mboundView2;
    private final TextViewRegular mboundView3;

    public RieExhibitorsAdapterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four bound views are mapped, with the root at index 0, and their lookup tags are then
        // cleared.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.circularImageView2 = (ImageView) bindings[1];
        this.circularImageView2.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextViewRegular) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextViewRegular) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // The first full bind is scheduled, so a row shows its views even before an item is
        // assigned.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting exactly 2 discards bit 1, but 2 still satisfies the mask 3 used in
            // executeBindings.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Unknown variable ids return false. A non-ExhibitorsModel value for this id throws at the
        // cast.
        switch (variableId) {
            case BR.likeListItem:
                setLikeListItem((ExhibitorsModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setLikeListItem(ExhibitorsModel LikeListItem) {
        // Only the flag update is guarded by the lock; the item reference itself is written before
        // it.
        this.mLikeListItem = LikeListItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.likeListItem);
        // The rebind is deferred, so repeated sets before it runs collapse into a single
        // executeBindings.
        super.requestRebind();
    }

    public ExhibitorsModel getLikeListItem() {
        return this.mLikeListItem;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields registered, field changes never trigger a rebind here.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        String website;
        String person_name;
        // Copying then zeroing under the lock means a concurrent setter's bit survives for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ExhibitorsModel likeListItem = this.mLikeListItem;
        String website2 = null;
        String personName = null;
        // The flags are 1, 2 or 3 after a set or an invalidation, so this test passes in each
        // case.
        if ((dirtyFlags & 3) != 0) {
            if (likeListItem != null) {
                website = likeListItem.getWebsite();
                person_name = likeListItem.getPerson_name();
            } else {
                // Without an item, both temporaries take the still-null defaults, so both text
                // views are given null.
                website = website2;
                person_name = personName;
            }
            personName = person_name;
            website2 = website;
        }
        if ((dirtyFlags & 3) != 0) {
            // The image and click helpers get the raw item, null included.
            ExhibitorsModel.setProfileImage(this.circularImageView2, likeListItem);
            ExhibitorsModel.like_clickView(this.mboundView0, likeListItem);
            TextViewBindingAdapter.setText(this.mboundView2, personName);
            TextViewBindingAdapter.setText(this.mboundView3, website2);
        }
    }

    public static RieExhibitorsAdapterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RieExhibitorsAdapterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (RieExhibitorsAdapterBinding) DataBindingUtil.inflate(inflater, R.layout.rie_exhibitors_adapter, root, attachToRoot, bindingComponent);
    }

    public static RieExhibitorsAdapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RieExhibitorsAdapterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // This uses a parentless inflation followed by bind, so it only succeeds if the inflated
        // root has the expected tag.
        return bind(inflater.inflate(R.layout.rie_exhibitors_adapter, null, false), bindingComponent);
    }

    public static RieExhibitorsAdapterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RieExhibitorsAdapterBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched tag raises a RuntimeException showing the actual tag.
        if ("layout/rie_exhibitors_adapter_0".equals(view.getTag())) {
            return new RieExhibitorsAdapterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
