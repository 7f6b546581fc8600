/*
 * Puts one CommentModel into the comment_adapter layout: a circular profile picture, three text
 * views and a flag icon are found by slot and kept as public fields. Setting the comment ORs bit
 * 0x1 into the dirty flags and schedules a pass, invalidateAll sets bit 0x2, and executeBindings
 * snapshots and clears the flags under the lock. Each pass with either bit set reads user_name,
 * comment_text and created from the model. It then hands the picture and the flag icon, with the
 * model, to CommentModel's static helpers.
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

import com.mikhaellopez.circularimageview.CircularImageView;
import com.lorvanix.Font.TextViewRegular;
import com.lorvanix.BR;
import com.lorvanix.R;
import com.lorvanix.model.CommentModel;

/**
 * Shows one CommentModel in the comment_adapter layout: the commenter's picture and name, the
 * comment, its created text, and the report flag.
 */
public class CommentAdapterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Public, unlike the root; during each pass the icon is handed to both flag_action and
     * report_click.
     */
    @NonNull
    public final ImageView flagicon;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CircularImageView profileImage;
    @NonNull
    public final TextViewRegular textViewComment;
    @NonNull
    public final TextViewRegular textViewPostTime;
    @NonNull
    public final TextViewRegular textViewUserFullName;
    /**
     * The comment shown; it stays null until setUserComment or setVariable runs.
     */
    @Nullable
    private CommentModel mUserComment;

    public CommentAdapterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields, so edits made inside a CommentModel after it is set do not reach
        // the views until it is set again or invalidateAll runs.
        super(bindingComponent, root, 0);
        // There are 6 slots: the root at 0 and five tagged children at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Slot numbers follow the layout's tags, not the field order: picture 1, name 2, comment
        // 3, time 4, flag 5.
        this.flagicon = (ImageView) bindings[5];
        this.flagicon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.profileImage = (CircularImageView) bindings[1];
        this.profileImage.setTag(null);
        this.textViewComment = (TextViewRegular) bindings[3];
        this.textViewComment.setTag(null);
        this.textViewPostTime = (TextViewRegular) bindings[4];
        this.textViewPostTime.setTag(null);
        this.textViewUserFullName = (TextViewRegular) bindings[2];
        this.textViewUserFullName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind and replaces any pending bit rather than adding to
                // it; both bits lead to the same work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Id 3 is the userComment variable; it must hold a CommentModel or the cast throws.
            case BR.userComment :
                setUserComment((CommentModel) variable);
                break;
            default :
                // Any other id leaves the binding unchanged and reports false.
                variableSet = false;
        }
        return variableSet;
    }

    public void setUserComment(@Nullable CommentModel UserComment) {
        // There is no equality check: setting the same comment again still marks the flag and
        // schedules a pass.
        this.mUserComment = UserComment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userComment);
        // The pass runs later, not here; callers that need the views updated at once can call
        // executePendingBindings.
        super.requestRebind();
    }
    @Nullable
    public CommentModel getUserComment() {
        // Returns the last comment set, or null if none was.
        return mUserComment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so every view in the pass shows the same comment even if another
        // is set meanwhile.
        final CommentModel userComment = mUserComment;
        java.lang.String user_name=null;
        java.lang.String comment_text=null;
        java.lang.String created=null;

        // Example: construction leaves 0x2, setUserComment makes it 0x3, and 0x3 & 0x3 is nonzero,
        // so the strings are read, the views redrawn and the flags cleared to 0.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null comment leaves the three strings null; the helpers below still run and
                // receive null.
                if (userComment != null) {
                    // read userComment.user_name
                    user_name = userComment.getUser_name();
                    // read userComment.comment_text
                    comment_text = userComment.getComment_text();
                    // read userComment.created
                    created = userComment.getCreated();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The flag icon goes to two helpers in a row, flag_action first and report_click
            // second, both with the same comment.
            CommentModel.flag_action(this.flagicon, userComment);
            CommentModel.report_click(this.flagicon, userComment);
            CommentModel.setProfileImage(this.profileImage, userComment);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewComment, comment_text);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPostTime, created);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewUserFullName, user_name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userComment
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static CommentAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommentAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CommentAdapterBinding)DataBindingUtil.<CommentAdapterBinding>inflate(inflater, R.layout.comment_adapter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CommentAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommentAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.comment_adapter, null, false), bindingComponent);
    }
    @NonNull
    public static CommentAdapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommentAdapterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/comment_adapter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentAdapterBinding(bindingComponent, view);
    }
}
