/*
 * Binds one faq_adapter1 row, a root LinearLayout holding two text views, to a single fandq item.
 * Setting the item records dirty bit 0x1 and requests a rebind. executeBindings then copies and
 * clears the bits under the lock, reads the question and answer from the item, and writes them
 * into the two text views. The static inflate and bind methods all reach the constructor, which
 * maps the views and queues the first full refresh.
 */
package com.lorvanix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FaqAdapter1Binding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final android.widget.LinearLayout mboundView0;
    private final com.lorvanix.Font.TextViewRegular mboundView1;
    private final com.lorvanix.Font.TextViewRegular mboundView2;
    private com.lorvanix.model.fandq mLikeListItem;

    public FaqAdapter1Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 3 slots: 0 is the root LinearLayout, 1 the question view and 2 the answer
        // view.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Cleared tags drop the binding markers that mapBindings used to find these views;
        // setRootTag then tags the root with this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.lorvanix.Font.TextViewRegular) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.lorvanix.Font.TextViewRegular) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 and requests the first rebind; until that pass runs,
        // hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with just the full-refresh bit, which lies
                // inside mask 0x3, so both texts are rewritten.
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
        // Any id other than likeListItem returns false and leaves the item unchanged.
        switch (variableId) {
            case com.lorvanix.BR.likeListItem :
                setLikeListItem((com.lorvanix.model.fandq) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setLikeListItem(com.lorvanix.model.fandq LikeListItem) {
        this.mLikeListItem = LikeListItem;
        synchronized(this) {
            // OR keeps an earlier pending bit; a null item is allowed and gives null question and
            // answer on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.lorvanix.BR.likeListItem);
        // The rebind is scheduled, so several setter calls before it runs lead to a single
        // executeBindings.
        super.requestRebind();
    }
    public com.lorvanix.model.fandq getLikeListItem() {
        return mLikeListItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered in the constructor, so there is nothing to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying then zeroing inside the lock means a setter racing with this pass leaves its
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String likeListItemQuestion = null;
        java.lang.String likeListItemAnswer = null;
        com.lorvanix.model.fandq likeListItem = mLikeListItem;

        // Worked case: after setLikeListItem on a bound row the flags are 0x1, and 0x1 & 0x3 =
        // 0x1, so both getters run; a null item leaves both strings null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (likeListItem != null) {
                    // read likeListItem.question
                    likeListItemQuestion = likeListItem.getQuestion();
                    // read likeListItem.answer
                    likeListItemAnswer = likeListItem.getAnswer();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // Null strings go to TextViewBindingAdapter.setText unchanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, likeListItemQuestion);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, likeListItemAnswer);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): LikeListItem
        flag 1 (0x2L): null
        flag mapping end*/
    public static FaqAdapter1Binding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FaqAdapter1Binding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates faq_adapter1 under root, attaching only if attachToRoot is true, and casts the
        // binding DataBindingUtil builds.
        return (FaqAdapter1Binding)DataBindingUtil.<FaqAdapter1Binding>inflate(inflater,
                com.lorvanix.R.layout.faq_adapter1, root, attachToRoot, bindingComponent);
    }
    public static FaqAdapter1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FaqAdapter1Binding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        // Inflates without a parent and then checks the tag through bind.
        return bind(inflater.inflate(com.lorvanix.R.layout.faq_adapter1, null, false), bindingComponent);
    }
    public static FaqAdapter1Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FaqAdapter1Binding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/faq_adapter1_0" is accepted; any other tag, null included,
        // throws a RuntimeException naming the tag found.
        if (!"layout/faq_adapter1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FaqAdapter1Binding(bindingComponent, view);
    }
}
