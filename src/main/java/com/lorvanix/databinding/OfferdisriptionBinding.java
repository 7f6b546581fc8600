/*
 * Wraps the offerdisription layout without binding data. sViewsWithIds assigns six view ids to
 * slots 1 to 6. The constructor hands that table to mapBindings and stores each slot in a public
 * final field; the root takes slot 0. The single dirty bit is set by invalidateAll and cleared by
 * an executeBindings that touches no view. bind checks the root's layout tag before constructing.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvanix.Font.TextViewRegular;
import com.lorvanix.R;

/**
 * The offer screen. The layout declares no variable; OfferDiscription sets its content view and
 * fills the views itself, so the binding only hands out the views that have ids.
 */
public class OfferdisriptionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table. Each index must match the slot read in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // None of these views has a binding expression, so each is found by its id.
        sViewsWithIds.put(R.id.nav_open_img, 1);
        // Slot 2.
        sViewsWithIds.put(R.id.tv_title_toolbar, 2);
        // Slot 3.
        sViewsWithIds.put(R.id.iv_offer, 3);
        // Slot 4.
        sViewsWithIds.put(R.id.tv_title, 4);
        // Slot 5.
        sViewsWithIds.put(R.id.tv_url, 5);
        // Slot 6.
        sViewsWithIds.put(R.id.tv_description, 6);
    }
    /**
     * Public final fields expose the mapped views to callers directly.
     */
    @NonNull
    public final ImageView ivOffer;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView navOpenImg;
    @NonNull
    public final TextViewRegular tvDescription;
    @NonNull
    public final TextViewRegular tvTitle;
    @NonNull
    public final TextViewRegular tvTitleToolbar;
    @NonNull
    public final TextViewRegular tvUrl;

    public OfferdisriptionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed fields are registered, so onFieldChange is never given one.
        super(bindingComponent, root, 0);
        // There are 7 slots: the root at 0 and the six id-mapped views at 1 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Slots are read by index from the table, not by declaration order, so ivOffer comes from
        // slot 3.
        this.ivOffer = (ImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag makes a later bind on the same view fail.
        this.mboundView0.setTag(null);
        this.navOpenImg = (ImageView) bindings[1];
        this.tvDescription = (TextViewRegular) bindings[6];
        this.tvTitle = (TextViewRegular) bindings[4];
        this.tvTitleToolbar = (TextViewRegular) bindings[2];
        this.tvUrl = (TextViewRegular) bindings[5];
        // Attaches this binding to the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag. It leaves the binding pending until the next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variable, so no id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No fields are observed, so this always declines.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The pass only resets the flags; no view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @NonNull
    public static OfferdisriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OfferdisriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates offerdisription under the given parent through DataBindingUtil.
        return (OfferdisriptionBinding)DataBindingUtil.<OfferdisriptionBinding>inflate(inflater, R.layout.offerdisription, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static OfferdisriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OfferdisriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so no container layout parameters are applied; bind validates the
        // view.
        return bind(inflater.inflate(R.layout.offerdisription, null, false), bindingComponent);
    }
    @NonNull
    public static OfferdisriptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OfferdisriptionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a fresh root of offerdisription passes; any other view throws with its actual tag.
        if (!"layout/offerdisription_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OfferdisriptionBinding(bindingComponent, view);
    }
}
