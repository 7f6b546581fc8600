/*
 * Binds a SpeakerQuistion held in likeListItem to a three-view row inflated from the
 * speakerqusadapter layout. The static inflate and bind methods end in the constructor, which
 * takes the views from mapBindings and calls invalidateAll. setLikeListItem, or setVariable with
 * BR.likeListItem, stores the item, raises bit 0x1 in mDirtyFlags and requests a rebind.
 * executeBindings later copies and clears those bits under the instance lock and, when bit 0x1 or
 * 0x2 is set, passes the item to SpeakerQuistion.speaker_question for mboundView1 and shows its
 * query in queryTextView. mDirtyFlags is the only state the setters and the binding pass share.
 */
package com.lorvanix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvanix.Font.TextViewRegular;
import com.lorvanix.model.SpeakerQuistion;

public class SpeakerqusadapterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = null;
    private SpeakerQuistion likeListItem;
    /**
     * Starts with every bit set, so a binding counts as pending from the start; the constructor's
     * invalidateAll then replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;
    private final com.lorvanix.Font.TextViewRegular mboundView1;
    private final android.widget.LinearLayout linearLayout;
    private final TextViewRegular queryTextView;

    public SpeakerqusadapterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: index 0 is the root LinearLayout, 1 is mboundView1 and 2 is queryTextView,
        // so the casts hold only while the layout keeps views of these types in this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        linearLayout = (android.widget.LinearLayout) bindings[0];
        linearLayout.setTag(null);
        this.mboundView1 = (com.lorvanix.Font.TextViewRegular) bindings[1];
        this.mboundView1.setTag(null);
        this.queryTextView = (TextViewRegular) bindings[2];
        queryTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 instead of OR-ing it drops any pending 0x1 bit, but both bits fall
            // inside the 0x3 mask that executeBindings tests, so the current item is still bound
            // on the next pass.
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
        // Only BR.likeListItem is accepted; any other id returns false and changes nothing. A
        // value of another type throws ClassCastException at the cast.
        switch (variableId) {
            case com.lorvanix.BR.likeListItem:
                setLikeListItem((com.lorvanix.model.SpeakerQuistion) variable);
                return true;
        }
        return false;
    }

    /**
     * Null is accepted: the next pass then passes null to speaker_question and sets null text on
     * queryTextView.
     */
    public void setLikeListItem(com.lorvanix.model.SpeakerQuistion likeListItem) {
        this.likeListItem = likeListItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Same id that setVariable accepts.
        notifyPropertyChanged(com.lorvanix.BR.likeListItem);
        super.requestRebind();
    }

    public com.lorvanix.model.SpeakerQuistion getLikeListItem() {
        return likeListItem;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags in one locked step means a setter that runs during
            // this pass raises its bit again for the next pass instead of having it erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String likeListItemQuery = null;
        com.lorvanix.model.SpeakerQuistion likeListItem = this.likeListItem;

        // Example: right after construction dirtyFlags is 0x2, and 0x2 & 0x3 = 2, so the query is
        // read; after only a setter call it is 0x1, giving 1. A null item leaves likeListItemQuery
        // null.
        if ((dirtyFlags & 0x3L) != 0 && likeListItem != null) {
            likeListItemQuery = likeListItem.getQuery();
        }

        if ((dirtyFlags & 0x3L) != 0) {

            //CALL BACK FUNCTION BIND WITH MODEL CLASS
            SpeakerQuistion.speaker_question(this.mboundView1, likeListItem);

            // api: TextView.setText(CharSequence)
            TextViewBindingAdapter.setText(this.queryTextView, likeListItemQuery);
        }
    }

    public static SpeakerqusadapterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SpeakerqusadapterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SpeakerqusadapterBinding) DataBindingUtil.<SpeakerqusadapterBinding>inflate(inflater, com.lorvanix.R.layout.speakerqusadapter, root, attachToRoot, bindingComponent);
    }

    public static SpeakerqusadapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and hands the view to bind, so this path also goes through the
     * layout tag check there.
     */
    public static SpeakerqusadapterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.lorvanix.R.layout.speakerqusadapter, null, false), bindingComponent);
    }

    public static SpeakerqusadapterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SpeakerqusadapterBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this exact tag; a view from another layout, or with no tag,
        // throws here before the constructor casts anything.
        if (!"layout/speakerqusadapter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SpeakerqusadapterBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
