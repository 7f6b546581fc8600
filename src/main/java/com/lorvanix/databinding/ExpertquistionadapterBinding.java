/*
 * Binds one ExpertQuistion to a five-view layout: a LinearLayout root, two TextViewRegular views,
 * a TextView and an ImageView. The item enters through setLikeListItem or setVariable. It is
 * stored, bit 0x1 is marked and a rebind is requested; executeBindings then reads the query text
 * and passes the item to the static ExpertQuistion adapters for the other views. Only the query is
 * read here as a string; every other view gets the whole item.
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
import android.widget.TextView;

import com.lorvanix.Font.TextViewRegular;
import com.lorvanix.BR;
import com.lorvanix.R;
import com.lorvanix.model.ExpertQuistion;

/**
 * Shows one ExpertQuistion in the expertquistionadapter layout: the time it was asked, the query,
 * the reopen control (closed queries only) and the chat icon (open queries only).
 */
public class ExpertquistionadapterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every bound view is found by its binding tag rather than by an id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextViewRegular mboundView1;
    @NonNull
    private final TextViewRegular mboundView2;
    /**
     * A plain TextView, unlike the two TextViewRegular views; the reopen adapter receives it.
     */
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    /**
     * Nullable. A null item still reaches every adapter and leaves the query text null.
     */
    @Nullable
    private ExpertQuistion mLikeListItem;

    public ExpertquistionadapterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        // There are 5 slots: the root at 0 and four tagged children at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's layout tag means this view cannot pass the tag check in bind again.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextViewRegular) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextViewRegular) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root so it can be retrieved from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit; the mask 0x3 in executeBindings makes it refresh
                // all four children and the root.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a rebind is still owed.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Id 2 is the likeListItem variable; here it must hold an ExpertQuistion or the cast
            // throws.
            case BR.likeListItem :
                setLikeListItem((ExpertQuistion) variable);
                break;
            default :
                // Ids other than BR.likeListItem are not variables of this layout.
                variableSet = false;
        }
        return variableSet;
    }

    public void setLikeListItem(@Nullable ExpertQuistion LikeListItem) {
        // Assigned before the bit is set, so the pass the bit triggers reads the new item. A
        // repeated identical item still rebinds.
        this.mLikeListItem = LikeListItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property-change listeners on this binding learn that likeListItem changed.
        notifyPropertyChanged(BR.likeListItem);
        super.requestRebind();
    }
    @Nullable
    public ExpertQuistion getLikeListItem() {
        return mLikeListItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No fields are observed, so no change is ever accepted.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Atomic take-and-clear under the lock: bits set while binding survive for the next
            // pass. Example: construction plus one setLikeListItem leaves 0x3.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single read keeps all five views on the same item.
        final ExpertQuistion likeListItem = mLikeListItem;
        java.lang.String query=null;

        // Either bit reaches here. With a null item, query stays null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (likeListItem != null) {
                    // read likeListItem.query
                    query = likeListItem.getQuery();
                }
        }
        // A pass with zero bits changes no view.
        if ((dirtyFlags & 0x3L) != 0) {

            // speaker_question, reopen and imageview read the item, so it must be set
            // before the bindings run.
            ExpertQuistion.like_clickView(this.mboundView0, likeListItem);
            ExpertQuistion.speaker_question(this.mboundView1, likeListItem);
            // A null query sets this view to empty text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, query);
            ExpertQuistion.reopen(this.mboundView3, likeListItem);
            ExpertQuistion.imageview(this.mboundView4, likeListItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): likeListItem
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static ExpertquistionadapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ExpertquistionadapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates expertquistionadapter under the given parent and returns the binding
        // DataBindingUtil builds.
        return (ExpertquistionadapterBinding)DataBindingUtil.<ExpertquistionadapterBinding>inflate(inflater, R.layout.expertquistionadapter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ExpertquistionadapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ExpertquistionadapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so no container layout parameters are applied; bind checks
        // the tag.
        return bind(inflater.inflate(R.layout.expertquistionadapter, null, false), bindingComponent);
    }
    @NonNull
    public static ExpertquistionadapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ExpertquistionadapterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a fresh root of expertquistionadapter has this tag. Other views, and views already
        // bound, throw.
        if (!"layout/expertquistionadapter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExpertquistionadapterBinding(bindingComponent, view);
    }
}
