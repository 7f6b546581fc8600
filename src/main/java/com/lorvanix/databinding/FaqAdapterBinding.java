/*
 * Binds one faq_adapter row to a fandq item in the same way as FaqAdapter1Binding, but for the
 * faq_adapter layout and its tag. The constructor maps the root LinearLayout and two text views,
 * then queues a full refresh. The setter stores the item, sets bit 0x1 and requests a rebind.
 * executeBindings takes and clears the bits under the lock, then writes the item's question and
 * answer into the two text views.
 */
package com.lorvanix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FaqAdapterBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final android.widget.LinearLayout mboundView0;
    private final com.lorvanix.Font.TextViewRegular mboundView1;
    private final com.lorvanix.Font.TextViewRegular mboundView2;
    private com.lorvanix.model.fandq mLikeListItem;

    public FaqAdapterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three views come back by binding index: the root at 0, the question view at 1 and the
        // answer view at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.lorvanix.Font.TextViewRegular) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.lorvanix.Font.TextViewRegular) bindings[2];
        this.mboundView2.setTag(null);
        // Puts this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // The first pass runs even with no item set, giving both text views null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 remains set; it falls inside mask 0x3, so the next pass reads and
                // writes everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // A fandq value is cast here; any other type throws ClassCastException, and unknown
            // ids return false.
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
            // The item bit is ORed in, so a pending full refresh is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.lorvanix.BR.likeListItem);
        super.requestRebind();
    }
    public com.lorvanix.model.fandq getLikeListItem() {
        return mLikeListItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked by this binding, so there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under one lock, so bits set by a setter during this pass
            // survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String likeListItemQuestion = null;
        java.lang.String likeListItemAnswer = null;
        com.lorvanix.model.fandq likeListItem = mLikeListItem;

        // Either bit passes the test: 0x1 & 0x3 = 0x1 after a set, 0x2 & 0x3 = 0x2 after
        // invalidateAll. A null item skips both getters.
        if ((dirtyFlags & 0x3L) != 0) {

                if (likeListItem != null) {
                    // read likeListItem.question
                    likeListItemQuestion = likeListItem.getQuestion();
                    // read likeListItem.answer
                    likeListItemAnswer = likeListItem.getAnswer();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // The question goes to view 1 and the answer to view 2; null texts are passed
            // unchanged.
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
    public static FaqAdapterBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FaqAdapterBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates faq_adapter and builds its binding; the cast narrows it to this
        // class.
        return (FaqAdapterBinding)DataBindingUtil.<FaqAdapterBinding>inflate(inflater,
                com.lorvanix.R.layout.faq_adapter, root, attachToRoot, bindingComponent);
    }
    public static FaqAdapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FaqAdapterBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        // Inflated with no parent and unattached, then checked by bind.
        return bind(inflater.inflate(com.lorvanix.R.layout.faq_adapter, null, false), bindingComponent);
    }
    public static FaqAdapterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FaqAdapterBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is not "layout/faq_adapter_0", null included, throws before any binding
        // exists.
        if (!"layout/faq_adapter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FaqAdapterBinding(bindingComponent, view);
    }
}
