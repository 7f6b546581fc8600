/*
 * Binds one HomeListItem to a card that shows a profile picture, the user's name, the post text,
 * its date and time, a post image, and like, comment and flag icons with their counts. The static
 * inflate and bind methods build the binding, which pulls each view out once into a final field.
 * setHomeListItem stores the item, marks it dirty and asks for a rebind. executeBindings later
 * copies the item's strings into the text views and hands each icon or image view to a static
 * HomeListItem helper. The long mDirtyFlags, guarded by locking on this binding, is the only state
 * shared between the setter and the binding pass.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.lorvanix.Font.TextViewRegular;
import com.lorvanix.BR;
import com.lorvanix.R;
import com.lorvanix.model.HomeListItem;

public class HomeAdapterSecBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Puts layoutUserinfomation in slot 12 so mapBindings finds it by its id. executeBindings
        // gives it nothing, and the constructor never clears its tag.
        sViewsWithIds.put(R.id.layoutUserinfomation, 12);
    }
    @NonNull
    public final ImageView flagicon;
    @NonNull
    public final ImageView icLikeIcn;
    @NonNull
    public final LinearLayout layoutUserinfomation;
    /**
     * The root card is kept private and is touched only to clear its tag.
     */
    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final ImageView postImage;
    @NonNull
    public final CircularImageView profileImage;
    @NonNull
    public final ImageView richviewComment;
    @NonNull
    public final TextViewRegular textViewPost;
    @NonNull
    public final TextViewRegular textViewPostDate;
    @NonNull
    public final TextViewRegular textViewPostTime;
    @NonNull
    public final TextView textViewTotalComment;
    @NonNull
    public final TextViewRegular textViewTotalLike;
    @NonNull
    public final TextViewRegular textViewUserFullName;
    /**
     * The current item. It is null until set and may be set back to null, in which case every text
     * becomes null.
     */
    @Nullable
    private HomeListItem mHomeListItem;

    public HomeAdapterSecBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange has nothing to report.
        super(bindingComponent, root, 0);
        // Returns 13 slots. Slot 0 is the root card, slots 1 to 11 are the views bound by
        // expressions, and slot 12 is the view located by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.flagicon = (ImageView) bindings[7];
        // Each setTag(null) clears the tag that mapBindings used to locate this view.
        this.flagicon.setTag(null);
        this.icLikeIcn = (ImageView) bindings[8];
        this.icLikeIcn.setTag(null);
        this.layoutUserinfomation = (LinearLayout) bindings[12];
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.postImage = (ImageView) bindings[6];
        this.postImage.setTag(null);
        this.profileImage = (CircularImageView) bindings[1];
        this.profileImage.setTag(null);
        this.richviewComment = (ImageView) bindings[10];
        this.richviewComment.setTag(null);
        this.textViewPost = (TextViewRegular) bindings[5];
        this.textViewPost.setTag(null);
        this.textViewPostDate = (TextViewRegular) bindings[3];
        this.textViewPostDate.setTag(null);
        this.textViewPostTime = (TextViewRegular) bindings[4];
        this.textViewPostTime.setTag(null);
        this.textViewTotalComment = (TextView) bindings[11];
        this.textViewTotalComment.setTag(null);
        this.textViewTotalLike = (TextViewRegular) bindings[9];
        this.textViewTotalLike.setTag(null);
        this.textViewUserFullName = (TextViewRegular) bindings[2];
        this.textViewUserFullName.setTag(null);
        // setRootTag links the binding to its root. invalidateAll then forces a first full pass,
        // so the views are filled, with nulls if no item is ever set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 means a full pass, and a pending 0x1 needs no
                // keeping because executeBindings tests both bits with the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a setter or invalidateAll call until the next executeBindings zeroes the
            // flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only homeListItem is accepted. Any other id returns false and the value is ignored, and
        // a value of the wrong type makes the cast throw ClassCastException.
        switch (variableId) {
            case BR.homeListItem :
                setHomeListItem((HomeListItem) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setHomeListItem(@Nullable HomeListItem HomeListItem) {
        this.mHomeListItem = HomeListItem;
        synchronized(this) {
            // ORs in 0x1 so a pending full pass survives. For example, 0x2 left by the constructor
            // becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding first, then schedules executeBindings.
        notifyPropertyChanged(BR.homeListItem);
        super.requestRebind();
    }
    @Nullable
    public HomeListItem getHomeListItem() {
        return mHomeListItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step. A setter call made during this pass
        // therefore sets fresh bits and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy, so both blocks below see the same item even if the field is replaced
        // during the pass.
        final HomeListItem homeListItem = mHomeListItem;
        java.lang.String setDate=null;
        java.lang.String name=null;
        java.lang.String total_comments=null;
        java.lang.String total_likes=null;
        java.lang.String post_text=null;
        java.lang.String setTime=null;

        // Either bit, item change (0x1) or full pass (0x2), means all six strings are recomputed.
        // With a null item they all stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (homeListItem != null) {
                    // read homeListItem.setDate
                    setDate = homeListItem.getSetDate();
                    // read homeListItem.name
                    name = homeListItem.getName();
                    // read homeListItem.total_comments
                    total_comments = homeListItem.getTotal_comments();
                    // read homeListItem.total_likes
                    total_likes = homeListItem.getTotal_likes();
                    // read homeListItem.post_text
                    post_text = homeListItem.getPost_text();
                    // read homeListItem.setTime
                    setTime = homeListItem.getSetTime();
                }
        }
        // Every view is refreshed together under the same mask. The static helpers are called even
        // when homeListItem is null, so they receive null whenever no item is set.
        if ((dirtyFlags & 0x3L) != 0) {

            HomeListItem.flag_action(this.flagicon, homeListItem);
            HomeListItem.report_click(this.flagicon, homeListItem);
            HomeListItem.like_click(this.icLikeIcn, homeListItem);
            HomeListItem.setMyLike(this.icLikeIcn, homeListItem);
            HomeListItem.setPostImage(this.postImage, homeListItem);
            HomeListItem.Profile_View(this.profileImage, homeListItem);
            HomeListItem.setProfileImage(this.profileImage, homeListItem);
            HomeListItem.comment_post(this.richviewComment, homeListItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPost, post_text);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPostDate, setDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPostTime, setTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTotalComment, total_comments);
            HomeListItem.comments_screen(this.textViewTotalComment, homeListItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTotalLike, total_likes);
            HomeListItem.like_clickView(this.textViewTotalLike, homeListItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewUserFullName, name);
            HomeListItem.Post_View(this.textViewUserFullName, homeListItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeListItem
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static HomeAdapterSecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the DataBindingComponent registered as the default on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeAdapterSecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates home_adapter_sec under root, adding it only if attachToRoot is
        // true, and returns its binding.
        return (HomeAdapterSecBinding)DataBindingUtil.<HomeAdapterSecBinding>inflate(inflater, R.layout.home_adapter_sec, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HomeAdapterSecBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeAdapterSecBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the tag check below still applies.
        return bind(inflater.inflate(R.layout.home_adapter_sec, null, false), bindingComponent);
    }
    @NonNull
    public static HomeAdapterSecBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeAdapterSecBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's tag must equal this layout's key string. Any other tag, null included, throws
        // a RuntimeException that names the tag found.
        if (!"layout/home_adapter_sec_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeAdapterSecBinding(bindingComponent, view);
    }
}
