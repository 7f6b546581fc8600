/*
 * Binds one home_adapter card to a single HomeListItem. The constructor captures thirteen views by
 * index: twelve found through binding tags, plus the user-info layout found only by its id. It
 * then queues a full refresh. Setting the item marks bit 0x1 and requests a rebind.
 * executeBindings copies and clears the bits under the lock, reads six strings from the item, then
 * sets texts and calls static HomeListItem methods on the images, icons and text views, passing
 * the item as is. Every inflate and bind factory reaches the constructor, and bind checks the
 * root's layout tag first.
 */
package com.lorvanix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HomeAdapterBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // layoutUserinfomation has an id but no binding tag, so this table tells mapBindings to
        // store it at index 12.
        sViewsWithIds.put(com.lorvanix.R.id.layoutUserinfomation, 12);
    }
    public final android.widget.ImageView flagicon;
    public final android.widget.ImageView icLikeIcn;
    public final android.widget.LinearLayout layoutUserinfomation;
    public final com.lorvanix.Font.TextViewRegular textViewPost;
    public final com.lorvanix.Font.TextViewRegular textViewPostDate;
    public final com.lorvanix.Font.TextViewRegular textViewPostTime;
    public final android.widget.TextView textViewTotalComment;
    public final com.lorvanix.Font.TextViewRegular textViewTotalLike;
    public final com.lorvanix.Font.TextViewRegular textViewUserFullName;
    private final android.support.v7.widget.CardView mboundView0;
    public final android.widget.ImageView postImage;
    public final com.mikhaellopez.circularimageview.CircularImageView profileImage;
    public final android.widget.ImageView richviewComment;
    private com.lorvanix.model.HomeListItem mHomeListItem;

    public HomeAdapterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 slots cover indices 0 to 12: 0 card root, 1 profile image, 2 name, 3 date, 4 time, 5
        // post text, 6 post image, 7 flag icon, 8 like icon, 9 like count, 10 comment icon, 11
        // comment count and 12 the user-info layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.flagicon = (android.widget.ImageView) bindings[7];
        this.flagicon.setTag(null);
        this.icLikeIcn = (android.widget.ImageView) bindings[8];
        this.icLikeIcn.setTag(null);
        // This view was found by id rather than by a binding tag, so no tag is cleared on it.
        this.layoutUserinfomation = (android.widget.LinearLayout) bindings[12];
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.postImage = (android.widget.ImageView) bindings[6];
        this.postImage.setTag(null);
        this.profileImage = (com.mikhaellopez.circularimageview.CircularImageView) bindings[1];
        this.profileImage.setTag(null);
        this.richviewComment = (android.widget.ImageView) bindings[10];
        this.richviewComment.setTag(null);
        this.textViewPost = (com.lorvanix.Font.TextViewRegular) bindings[5];
        this.textViewPost.setTag(null);
        this.textViewPostDate = (com.lorvanix.Font.TextViewRegular) bindings[3];
        this.textViewPostDate.setTag(null);
        this.textViewPostTime = (com.lorvanix.Font.TextViewRegular) bindings[4];
        this.textViewPostTime.setTag(null);
        this.textViewTotalComment = (android.widget.TextView) bindings[11];
        this.textViewTotalComment.setTag(null);
        this.textViewTotalLike = (com.lorvanix.Font.TextViewRegular) bindings[9];
        this.textViewTotalLike.setTag(null);
        this.textViewUserFullName = (com.lorvanix.Font.TextViewRegular) bindings[2];
        this.textViewUserFullName.setTag(null);
        // The root is tagged with this binding, so DataBindingUtil can look it up from the card
        // view.
        setRootTag(root);
        // Queues the first pass, so all bound views are written once even before an item arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh bit; mask 0x3 in executeBindings includes it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still queued.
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
            // Only homeListItem is handled; other ids return false, and a value of another type
            // fails the cast.
            case com.lorvanix.BR.homeListItem :
                setHomeListItem((com.lorvanix.model.HomeListItem) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setHomeListItem(com.lorvanix.model.HomeListItem HomeListItem) {
        this.mHomeListItem = HomeListItem;
        synchronized(this) {
            // ORing keeps a pending full refresh. A null item is stored too, and the next pass
            // then reads no strings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.lorvanix.BR.homeListItem);
        // Schedules executeBindings rather than running it here, so repeated sets share one pass.
        super.requestRebind();
    }
    public com.lorvanix.model.HomeListItem getHomeListItem() {
        return mHomeListItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered 0 observable fields, so there is nothing to react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing under one lock means bits set during this pass are kept for the
            // next.
            mDirtyFlags = 0;
        }
        java.lang.String homeListItemSetDate = null;
        java.lang.String homeListItemName = null;
        java.lang.String homeListItemTotalComments = null;
        java.lang.String homeListItemTotalLikes = null;
        java.lang.String homeListItemPostText = null;
        java.lang.String homeListItemSetTime = null;
        com.lorvanix.model.HomeListItem homeListItem = mHomeListItem;

        // Worked case: a set after the first pass leaves 0x1, and 0x1 & 0x3 = 0x1, so all six
        // getters run. With a null item all six strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (homeListItem != null) {
                    // read homeListItem.setDate
                    homeListItemSetDate = homeListItem.getSetDate();
                    // read homeListItem.name
                    homeListItemName = homeListItem.getName();
                    // read homeListItem.total_comments
                    homeListItemTotalComments = homeListItem.getTotal_comments();
                    // read homeListItem.total_likes
                    homeListItemTotalLikes = homeListItem.getTotal_likes();
                    // read homeListItem.post_text
                    homeListItemPostText = homeListItem.getPost_text();
                    // read homeListItem.setTime
                    homeListItemSetTime = homeListItem.getSetTime();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // Four views each get two HomeListItem calls in a fixed order: flag icon, like icon,
            // post image and profile image. Every call receives the item as is, null included.
            com.lorvanix.model.HomeListItem.flag_action(this.flagicon, homeListItem);
            com.lorvanix.model.HomeListItem.report_click(this.flagicon, homeListItem);
            com.lorvanix.model.HomeListItem.like_click(this.icLikeIcn, homeListItem);
            com.lorvanix.model.HomeListItem.setMyLike(this.icLikeIcn, homeListItem);
            com.lorvanix.model.HomeListItem.post_img(this.postImage, homeListItem);
            com.lorvanix.model.HomeListItem.setPostImage(this.postImage, homeListItem);
            com.lorvanix.model.HomeListItem.Profile_View(this.profileImage, homeListItem);
            com.lorvanix.model.HomeListItem.setProfileImage(this.profileImage, homeListItem);
            // The comment icon is the only image view with a single HomeListItem call.
            com.lorvanix.model.HomeListItem.comment_post(this.richviewComment, homeListItem);
            // Each text is set before the HomeListItem method on the same view, so readmore,
            // comments_screen, like_clickView and Post_View all run with the new text already in
            // place.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPost, homeListItemPostText);
            com.lorvanix.model.HomeListItem.readmore(this.textViewPost, homeListItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPostDate, homeListItemSetDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPostTime, homeListItemSetTime);
            // textViewTotalComment is a plain TextView rather than TextViewRegular, but it takes
            // the same setText call.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTotalComment, homeListItemTotalComments);
            com.lorvanix.model.HomeListItem.comments_screen(this.textViewTotalComment, homeListItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTotalLike, homeListItemTotalLikes);
            com.lorvanix.model.HomeListItem.like_clickView(this.textViewTotalLike, homeListItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewUserFullName, homeListItemName);
            com.lorvanix.model.HomeListItem.Post_View(this.textViewUserFullName, homeListItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): HomeListItem
        flag 1 (0x2L): null
        flag mapping end*/
    public static HomeAdapterBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HomeAdapterBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates home_adapter under root, attaching only if attachToRoot is true, and casts the
        // binding DataBindingUtil returns.
        return (HomeAdapterBinding)DataBindingUtil.<HomeAdapterBinding>inflate(inflater,
                com.lorvanix.R.layout.home_adapter, root, attachToRoot, bindingComponent);
    }
    public static HomeAdapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HomeAdapterBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        // Inflated with no parent and unattached, then passed through bind for the tag check.
        return bind(inflater.inflate(com.lorvanix.R.layout.home_adapter, null, false), bindingComponent);
    }
    public static HomeAdapterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HomeAdapterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/home_adapter_0" is accepted; any other tag, null included,
        // throws a RuntimeException that shows the tag found.
        if (!"layout/home_adapter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeAdapterBinding(bindingComponent, view);
    }
}
