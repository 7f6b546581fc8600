/*
 * Binds one ChatModel item to a row made of a circular image, a LinearLayout root and four text
 * views. The factories and constructor map six views and request a full bind, setLikeListItem
 * records the item and schedules a rebind, and executeBindings applies everything. The message and
 * creation text go straight into two text views. The image, the root click, the email-or-name view
 * and the unread-count view are each filled by a static ChatModel helper that receives the whole
 * item.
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
import com.lorvanix.model.ChatModel;

public class RieMessageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CircularImageView circularImageView2;
    /**
     * Bit 1 flags a new item and bit 2 flags invalidateAll; the -1 start value is replaced during
     * construction.
     */
    private long mDirtyFlags = -1L;
    private ChatModel mLikeListItem;
    private final LinearLayout mboundView0;
    private final TextViewRegular mboundView2;
    private final TextViewRegular mboundView3;
    private final TextViewRegular mboundView4;
    private final TextViewRegular mboundView5;

    public RieMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six views are mapped, with index 0 as the root and indices 1 to 5 as the image and the
        // four text views. Their tags are cleared after lookup.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.circularImageView2 = (CircularImageView) bindings[1];
        this.circularImageView2.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextViewRegular) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextViewRegular) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextViewRegular) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextViewRegular) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // The first bind is scheduled, so every helper runs once even before any item is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 wipes bit 1, yet 2 & 3 is still non-zero, so the next bind refreshes
            // every view.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags start non-zero, so a new binding reports pending work until it is first
            // bound.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Unrecognised ids give false, and a value that is not a ChatModel throws at the cast.
        switch (variableId) {
            case BR.likeListItem:
                setLikeListItem((ChatModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setLikeListItem(ChatModel LikeListItem) {
        // The field is set before the lock; the dirty bit written inside it is what the bind pass
        // reads.
        this.mLikeListItem = LikeListItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.likeListItem);
        // The rebind is queued rather than run, so several sets before it executes lead to one
        // pass.
        super.requestRebind();
    }

    public ChatModel getLikeListItem() {
        return this.mLikeListItem;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind here.
        return false;
    }

    protected void executeBindings() {
        String likeListItemCreated = null;
        long dirtyFlags;
        String message;
        // Taking and zeroing the flags under the lock means a setter call during the bind leaves a
        // bit for another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ChatModel likeListItem = this.mLikeListItem;
        String message2 = null;
        // A null item leaves both the message and the created text as null, and the views are set
        // to that.
        if ((dirtyFlags & 3) != 0) {
            if (likeListItem != null) {
                likeListItemCreated = likeListItem.getCreated();
                message = likeListItem.getMessage();
            } else {
                message = null;
                likeListItemCreated = null;
            }
            message2 = message;
        }
        if ((dirtyFlags & 3) != 0) {
            // Four helpers receive the whole item, possibly null, rather than a single extracted
            // value.
            ChatModel.setProfileImage(this.circularImageView2, likeListItem);
            ChatModel.like_clickView(this.mboundView0, likeListItem);
            ChatModel.setEmailName(this.mboundView2, likeListItem);
            TextViewBindingAdapter.setText(this.mboundView3, message2);
            TextViewBindingAdapter.setText(this.mboundView4, likeListItemCreated);
            ChatModel.setUnreadCount(this.mboundView5, likeListItem);
        }
    }

    public static RieMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RieMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (RieMessageBinding) DataBindingUtil.inflate(inflater, R.layout.rie_message, root, attachToRoot, bindingComponent);
    }

    public static RieMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RieMessageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Parentless inflation goes through bind, so the root must carry the layout's tag.
        return bind(inflater.inflate(R.layout.rie_message, null, false), bindingComponent);
    }

    public static RieMessageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RieMessageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag throws a RuntimeException that reports the tag found.
        if ("layout/rie_message_0".equals(view.getTag())) {
            return new RieMessageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
