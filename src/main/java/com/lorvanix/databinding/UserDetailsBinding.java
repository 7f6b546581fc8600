/*
 * Binds a UsersDetails held in likeListItem to a row from the user_details layout: a root
 * LinearLayout, a CircularImageView, three text views and an ImageView. The inflate and bind
 * methods end in the constructor, which maps the six views and sets dirty bit 0x2; setLikeListItem
 * or setVariable store a new item and set bit 0x1. When executeBindings runs with either bit set,
 * it copies the user, chapter and company names into the text views and passes the item to the
 * UsersDetails static methods for the image, the root and mboundView5. mDirtyFlags, guarded by the
 * instance lock, is the only state those methods share.
 */
package com.lorvanix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvanix.model.UsersDetails;

public class UserDetailsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = null;

    private UsersDetails likeListItem;
    /**
     * Starts with every bit set; invalidateAll in the constructor replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;


    private final android.widget.LinearLayout linearLayout;
    private final com.lorvanix.Font.TextViewRegularWithout mboundView1;
    private final com.lorvanix.Font.TextViewRegular mboundView2;
    private final com.lorvanix.Font.TextViewRegular mboundView3;
    private final android.widget.ImageView mboundView5;
    public final com.mikhaellopez.circularimageview.CircularImageView circularImageView2;

    public UserDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root, 1 the CircularImageView, 2 to 4 the text views and 5 the
        // ImageView. The field names do not follow these indexes, so match each field by the index
        // it is read from.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.circularImageView2 = (com.mikhaellopez.circularimageview.CircularImageView) bindings[1];
        this.circularImageView2.setTag(null);
        this.linearLayout = (android.widget.LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        this.mboundView1 = (com.lorvanix.Font.TextViewRegularWithout) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.lorvanix.Font.TextViewRegular) bindings[3];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.lorvanix.Font.TextViewRegular) bindings[4];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 rather than OR-ing it drops a pending 0x1, but both bits lie inside
            // the 0x3 mask, so the next pass still binds the current item.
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
        // Any id other than BR.likeListItem returns false and leaves state unchanged; a value that
        // is not a UsersDetails throws ClassCastException at the cast.
        switch (variableId) {
            case com.lorvanix.BR.likeListItem:
                setLikeListItem((UsersDetails) variable);
                return true;
        }
        return false;
    }

    /**
     * Null is allowed: on the next pass the three names stay null and null is passed to each
     * UsersDetails static method.
     */
    public void setLikeListItem(UsersDetails likeListItem) {
        this.likeListItem = likeListItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Same id that setVariable handles.
        notifyPropertyChanged(com.lorvanix.BR.likeListItem);
        super.requestRebind();
    }

    public UsersDetails getLikeListItem() {
        return likeListItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers no observed fields, so there is never a field change to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing in one locked step lets a setter that runs during this pass
            // raise its bit again for the following pass rather than lose it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String likeListItemUserName = null;
        java.lang.String likeListItemChapterName = null;
        com.lorvanix.model.UsersDetails likeListItem = this.likeListItem;
        java.lang.String likeListItemCompanyName = null;

        // Example: after only a setter call dirtyFlags is 0x1, and 0x1 & 0x3 = 1, so every view
        // below is rebound; after construction it is 0x2, giving 2. With 0 no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            // Names are read only from a non-null item; otherwise setText receives null for all
            // three text views.
            if (likeListItem != null) {
                likeListItemUserName = likeListItem.getUser_name();
                likeListItemChapterName = likeListItem.getChapter_name();
                likeListItemCompanyName = likeListItem.getCompany_name();


            }

            //CALL BACK FUNCTION BIND WITH MODEL CLASS
            UsersDetails.setProfileImage(this.circularImageView2, likeListItem);


            // The root LinearLayout receives the same item, after the image has been handled.
            UsersDetails.like_clickView(this.linearLayout, likeListItem);

            // api: TextView.setText(CharSequence)
            TextViewBindingAdapter.setText(this.mboundView1, likeListItemUserName);
            // api: TextView.setText(CharSequence)
            TextViewBindingAdapter.setText(this.mboundView2, likeListItemChapterName);
            // api: TextView.setText(CharSequence)
            TextViewBindingAdapter.setText(this.mboundView3, likeListItemCompanyName);

            // BINDING_MESSAGE_ICON

            UsersDetails.message_clickView(this.mboundView5, likeListItem);

            // mboundView5 receives two calls with the same item, message_clickView first and this
            // one second.
            UsersDetails.chat_action(this.mboundView5, likeListItem);
        }
    }


    public static UserDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static UserDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil with the user_details layout id, and the result is cast to
        // this class.
        return (UserDetailsBinding) DataBindingUtil.<UserDetailsBinding>inflate(inflater, com.lorvanix.R.layout.user_details, root, attachToRoot, bindingComponent);
    }
    public static UserDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static UserDetailsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the view to bind, so the tag check below applies on
        // this path too.
        return bind(inflater.inflate(com.lorvanix.R.layout.user_details, null, false), bindingComponent);
    }
    public static UserDetailsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static UserDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this exact tag; a view from another layout, or one with no tag,
        // throws before the constructor's casts run.
        if (!"layout/user_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserDetailsBinding(bindingComponent, view);
    }
}
