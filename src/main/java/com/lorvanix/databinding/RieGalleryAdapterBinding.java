/*
 * Binds one GalleryModel item to a FrameLayout root holding a CustomImageView, with no text
 * fields. Construction maps the two views and triggers a full bind. Setting the item flags it
 * dirty and schedules a rebind, and executeBindings then passes the image view and the root to
 * static GalleryModel helpers for image loading and click handling.
 */
package com.lorvanix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorvanix.BR;
import com.lorvanix.R;
import com.lorvanix.Utils.CustomImageView;
import com.lorvanix.model.GalleryModel;

public class RieGalleryAdapterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CustomImageView circularImageView2;
    /**
     * Bit 1 is a new item and bit 2 is a full invalidation; the initial -1 is overwritten by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    private GalleryModel mLikeListItem;
    private final FrameLayout mboundView0;

    public RieGalleryAdapterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two views are mapped, the root at index 0 and the image at index 1, and their tags are
        // cleared once they have been found.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.circularImageView2 = (CustomImageView) bindings[1];
        this.circularImageView2.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first bind is queued so the image helper runs even if no item is ever set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The plain assignment removes bit 1, which still rebinds because 2 & 3 is non-zero.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // A freshly built binding reports pending work until its first executeBindings clears
            // the flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Only the item id is handled, and other ids return false. A wrong value type fails at the
        // cast.
        switch (variableId) {
            case BR.likeListItem:
                setLikeListItem((GalleryModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setLikeListItem(GalleryModel LikeListItem) {
        // The reference is stored first, and then the lock protects the flag update that signals
        // it.
        this.mLikeListItem = LikeListItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.likeListItem);
        // Binding is deferred to the next pass, so quick successive sets cause one bind.
        super.requestRebind();
    }

    public GalleryModel getLikeListItem() {
        return this.mLikeListItem;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so this always reports no change.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags under the lock keeps a setter call made mid-bind from
        // being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        GalleryModel likeListItem = this.mLikeListItem;
        // Both helpers run on either dirty bit and receive the item even when it is null.
        if ((dirtyFlags & 3) != 0) {
            GalleryModel.setProfileImage(this.circularImageView2, likeListItem);
            GalleryModel.like_clickView(this.mboundView0, likeListItem);
        }
    }

    public static RieGalleryAdapterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RieGalleryAdapterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (RieGalleryAdapterBinding) DataBindingUtil.inflate(inflater, R.layout.rie_gallery_adapter, root, attachToRoot, bindingComponent);
    }

    public static RieGalleryAdapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RieGalleryAdapterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated without a parent and then checked by bind.
        return bind(inflater.inflate(R.layout.rie_gallery_adapter, null, false), bindingComponent);
    }

    public static RieGalleryAdapterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RieGalleryAdapterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views without the expected layout tag are rejected with a RuntimeException naming the
        // tag found.
        if ("layout/rie_gallery_adapter_0".equals(view.getTag())) {
            return new RieGalleryAdapterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
