/*
 * Binds one LikeListItem to a card showing a profile image, the user name and a creation time.
 * inflate and bind create the binding and fetch the card's views once. setLikeListItem stores the
 * item, sets a dirty bit and schedules executeBindings. That pass copies two strings into the text
 * views and passes the image view to a static LikeListItem helper. Setter and pass share only
 * mDirtyFlags, guarded by locking on this binding.
 */
package com.lorvanix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.lorvanix.Font.TextViewRegular;
import com.lorvanix.BR;
import com.lorvanix.R;
import com.lorvanix.model.LikeListItem;

public class LikeAdapterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 4 is reserved for layoutUserinfomation, which mapBindings locates by id.
        sViewsWithIds.put(R.id.layoutUserinfomation, 4);
    }
    @NonNull
    public final LinearLayout layoutUserinfomation;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final CircularImageView profileImage;
    @NonNull
    public final TextViewRegular textViewPostTime;
    @NonNull
    public final TextViewRegular textViewUserFullName;
    /**
     * May be null, in which case both texts are set to null and the image helper gets null.
     */
    @Nullable
    private LikeListItem mLikeListItem;

    public LikeAdapterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root card, 1 to 3 are the bound views and 4 is the id-mapped
        // layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // No setTag(null) here, since this view gets no value from executeBindings.
        this.layoutUserinfomation = (LinearLayout) bindings[4];
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.profileImage = (CircularImageView) bindings[1];
        this.profileImage.setTag(null);
        this.textViewPostTime = (TextViewRegular) bindings[3];
        this.textViewPostTime.setTag(null);
        this.textViewUserFullName = (TextViewRegular) bindings[2];
        this.textViewUserFullName.setTag(null);
        setRootTag(root);
        // A first full pass is requested right away so the card is filled even if no item is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-pass bit. The 0x3 mask in executeBindings
                // covers it along with the item bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings takes the flags and zeroes them.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the likeListItem id is handled. Others return false and leave the binding
        // unchanged, and a wrong value type fails at the cast.
        boolean variableSet = true;
        switch (variableId) {
            case BR.likeListItem :
                setLikeListItem((LikeListItem) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setLikeListItem(@Nullable LikeListItem LikeListItem) {
        this.mLikeListItem = LikeListItem;
        synchronized(this) {
            // ORs so a full pass already pending is not lost. For example, 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.likeListItem);
        // notifyPropertyChanged runs before the rebind is scheduled.
        super.requestRebind();
    }
    @Nullable
    public LikeListItem getLikeListItem() {
        return mLikeListItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together keeps a set made during this pass from being
        // lost; it raises its bit again and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String user_name=null;
        final LikeListItem likeListItem = mLikeListItem;
        java.lang.String created=null;

        // Either bit means both strings are re-read. With no item they stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (likeListItem != null) {
                    // read likeListItem.user_name
                    user_name = likeListItem.getUser_name();
                    // read likeListItem.created
                    created = likeListItem.getCreated();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both texts and the image are refreshed together in the same pass.
            LikeListItem.setProfileImage(this.profileImage, likeListItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPostTime, created);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewUserFullName, user_name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): likeListItem
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static LikeAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component that DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LikeAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates like_adapter, attaching it to root only if attachToRoot is
        // true.
        return (LikeAdapterBinding)DataBindingUtil.<LikeAdapterBinding>inflate(inflater, R.layout.like_adapter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LikeAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LikeAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates the result through bind.
        return bind(inflater.inflate(R.layout.like_adapter, null, false), bindingComponent);
    }
    @NonNull
    public static LikeAdapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LikeAdapterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly this layout's key, or is null, makes bind throw a
        // RuntimeException.
        if (!"layout/like_adapter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LikeAdapterBinding(bindingComponent, view);
    }
}
