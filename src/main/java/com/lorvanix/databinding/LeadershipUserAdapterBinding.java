/*
 * Binds one LeadershipUser to a row showing a circular profile image and four text fields: name,
 * company, chapter and a count. The static inflate and bind methods check the layout and pull each
 * view once into a field. Only circularImageView2 is public; the others are reachable only through
 * the root. setLikeListItem records the user and sets a dirty bit, then schedules executeBindings,
 * which copies the user's strings into the texts. The same pass hands the image and the root row
 * to static LeadershipUser helpers. mDirtyFlags, locked on this binding, links setter and pass.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.lorvanix.Font.TextViewRegular;
import com.lorvanix.BR;
import com.lorvanix.R;
import com.lorvanix.model.LeadershipUser;

public class LeadershipUserAdapterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final CircularImageView circularImageView2;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextViewRegular mboundView2;
    @NonNull
    private final TextViewRegular mboundView3;
    @NonNull
    private final TextViewRegular mboundView4;
    @NonNull
    private final TextView mboundView5;
    /**
     * Holds a LeadershipUser despite its name. It may be null, and then all four texts are set to
     * null.
     */
    @Nullable
    private LeadershipUser mLikeListItem;

    public LeadershipUserAdapterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root LinearLayout and 1 to 5 are the image and the text views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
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
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Ties this binding to its root, then marks a full pass so the row is filled once even
        // before any user is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-pass bit, and executeBindings treats it like an item change by
                // masking with 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a set or an invalidate has not yet been applied.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Recognises only likeListItem. Other ids return false, and a value that is not a
        // LeadershipUser makes the cast throw.
        switch (variableId) {
            case BR.likeListItem :
                setLikeListItem((LeadershipUser) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setLikeListItem(@Nullable LeadershipUser LikeListItem) {
        this.mLikeListItem = LikeListItem;
        synchronized(this) {
            // ORing keeps any pending full-pass bit. After construction the flags go from 0x2 to
            // 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.likeListItem);
        // Schedules the pass rather than running it now, so several sets before it runs lead to
        // one executeBindings.
        super.requestRebind();
    }
    @Nullable
    public LeadershipUser getLikeListItem() {
        return mLikeListItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying then clearing under the lock means a set that arrives mid-pass raises its bit
        // again and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final LeadershipUser likeListItem = mLikeListItem;
        java.lang.String comapny_name=null;
        java.lang.String countid=null;
        java.lang.String chapter_name=null;
        java.lang.String name=null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With no user set, the four strings keep their null start values.
                if (likeListItem != null) {
                    // read likeListItem.comapny_name
                    comapny_name = likeListItem.getComapny_name();
                    // read likeListItem.countid
                    countid = likeListItem.getCountid();
                    // read likeListItem.chapter_name
                    chapter_name = likeListItem.getChapter_name();
                    // read likeListItem.name
                    name = likeListItem.getName();
                }
        }
        // Both the image helper and the click helper get the user reference even when it is null.
        if ((dirtyFlags & 0x3L) != 0) {

            LeadershipUser.setProfileImage(this.circularImageView2, likeListItem);
            // The whole row, the root LinearLayout, is what gets passed to the click helper.
            LeadershipUser.like_clickView(this.mboundView0, likeListItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, comapny_name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, chapter_name);
            // The count string goes to the plain TextView, not one of the TextViewRegular fields.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, countid);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): likeListItem
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static LeadershipUserAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LeadershipUserAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate leadership_user_adapter and attach it to root only when
        // attachToRoot is true.
        return (LeadershipUserAdapterBinding)DataBindingUtil.<LeadershipUserAdapterBinding>inflate(inflater, R.layout.leadership_user_adapter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LeadershipUserAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LeadershipUserAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and then calling bind keeps the tag check in the path.
        return bind(inflater.inflate(R.layout.leadership_user_adapter, null, false), bindingComponent);
    }
    @NonNull
    public static LeadershipUserAdapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LeadershipUserAdapterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged with this layout's key. Anything else, including a null tag,
        // throws a RuntimeException.
        if (!"layout/leadership_user_adapter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LeadershipUserAdapterBinding(bindingComponent, view);
    }
}
