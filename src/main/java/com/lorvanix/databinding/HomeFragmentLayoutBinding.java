/*
 * Wraps home_fragment_layout without binding any data. sViewsWithIds maps four view ids to slots 1
 * to 4; the constructor passes it to mapBindings and copies each slot into a public final field,
 * leaving slot 0 for the root. The dirty flags have one bit, set by invalidateAll and cleared by
 * executeBindings, which writes nothing to any view. A caller gets the binding only through
 * inflate or bind, which checks the root's layout tag.
 */
package com.lorvanix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvanix.R;

/**
 * The home feed's frame. The layout declares no variable; the binding only hands out the views
 * that have ids. HomeFragment inflates the layout itself and finds the same views by id.
 */
public class HomeFragmentLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the array that mapBindings returns. The indexes must match
     * the slots the constructor reads.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // None of these views has a binding expression, so each is found by its id.
        sViewsWithIds.put(R.id.swipeContainer, 1);
        // Slot 2.
        sViewsWithIds.put(R.id.rv_leadresship, 2);
        // Slot 3.
        sViewsWithIds.put(R.id.btn_timeline, 3);
        // Slot 4.
        sViewsWithIds.put(R.id.btn_create_update, 4);
    }
    /**
     * Public final, so callers reach the views directly; no getter exists.
     */
    @NonNull
    public final ImageView btnCreateUpdate;
    @NonNull
    public final ImageView btnTimeline;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RecyclerView rvLeadresship;
    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    public HomeFragmentLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so onFieldChange never has anything to report.
        super(bindingComponent, root, 0);
        // There are 5 slots: the root at 0 and the four id-mapped views at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Each cast reads the slot given in sViewsWithIds; changing one side without the other
        // would cast the wrong view.
        this.btnCreateUpdate = (ImageView) bindings[4];
        this.btnTimeline = (ImageView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root's layout tag is cleared, so this view cannot be bound a second time; the
        // id-mapped views are left as they are.
        this.mboundView0.setTag(null);
        this.rvLeadresship = (RecyclerView) bindings[2];
        this.swipeContainer = (SwipeRefreshLayout) bindings[1];
        // Records this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, 0x1. It only makes hasPendingBindings true until the next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the bit.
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
        // Nothing is observed, so nothing is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the bits is all this pass does; no view is written.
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
    public static HomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component on DataBindingUtil may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent.
        return (HomeFragmentLayoutBinding)DataBindingUtil.<HomeFragmentLayoutBinding>inflate(inflater, R.layout.home_fragment_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so layout parameters are not generated for a container.
        return bind(inflater.inflate(R.layout.home_fragment_layout, null, false), bindingComponent);
    }
    @NonNull
    public static HomeFragmentLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeFragmentLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated as the root of home_fragment_layout, and any root already
        // bound.
        if (!"layout/home_fragment_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeFragmentLayoutBinding(bindingComponent, view);
    }
}
