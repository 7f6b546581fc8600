/*
 * Binds one OfferModel to a row with an image, a title and description text, and two clickable
 * layouts. Static inflate and bind build the binding and take each view once into a field. Only
 * the image is exposed publicly. setLikeListItem stores the offer, sets a dirty bit and schedules
 * executeBindings. That pass copies the title and description into text views and passes the image
 * and both layouts to static OfferModel helpers. mDirtyFlags, locked on this binding, is shared by
 * the setter and the pass.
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

import com.lorvanix.Font.TextViewRegular;
import com.lorvanix.BR;
import com.lorvanix.R;
import com.lorvanix.model.OfferModel;

public class OfferBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * A plain ImageView here, not a circular one.
     */
    @NonNull
    public final ImageView circularImageView2;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final TextViewRegular mboundView3;
    @NonNull
    private final TextViewRegular mboundView4;
    @NonNull
    private final TextViewRegular mboundView5;
    /**
     * Holds an OfferModel. When it is null, every text is set to null and each helper receives
     * null.
     */
    @Nullable
    private OfferModel mLikeListItem;

    public OfferBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root LinearLayout, 1 is the image, 2 is an inner layout and 3 to 5
        // are the text views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.circularImageView2 = (ImageView) bindings[1];
        this.circularImageView2.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextViewRegular) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextViewRegular) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextViewRegular) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Requests the first full pass, so the row shows values, or nulls, right after creation.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-pass bit, which executeBindings picks up through its 0x3 mask just like
                // an item change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a set or an invalidate waits for executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id is likeListItem, but the value is cast to OfferModel, so any other type throws.
        // Unknown ids return false.
        switch (variableId) {
            case BR.likeListItem :
                setLikeListItem((OfferModel) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setLikeListItem(@Nullable OfferModel LikeListItem) {
        this.mLikeListItem = LikeListItem;
        synchronized(this) {
            // ORing preserves the full-pass bit. After construction, 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.likeListItem);
        // Schedules executeBindings rather than running it, so views are updated on the next pass.
        super.requestRebind();
    }
    @Nullable
    public OfferModel getLikeListItem() {
        return mLikeListItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock makes read-and-clear atomic. A set made during the pass sets its bit again and
        // leads to one more pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final OfferModel likeListItem = mLikeListItem;
        java.lang.String description=null;
        java.lang.String title=null;

        if ((dirtyFlags & 0x3L) != 0) {

                // Without an offer, title and description remain null.
                if (likeListItem != null) {
                    // read likeListItem.description
                    description = likeListItem.getDescription();
                    // read likeListItem.title
                    title = likeListItem.getTitle();
                }
        }
        // All views refresh together. Both the root and the inner layout go through the same click
        // helper.
        if ((dirtyFlags & 0x3L) != 0) {

            OfferModel.setProfileImage(this.circularImageView2, likeListItem);
            OfferModel.like_clickView(this.mboundView0, likeListItem);
            OfferModel.like_clickView(this.mboundView2, likeListItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, title);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, description);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, description);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): likeListItem
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static OfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the offer layout through DataBindingUtil, attaching it to root only if
        // attachToRoot is true.
        return (OfferBinding)DataBindingUtil.<OfferBinding>inflate(inflater, R.layout.offer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static OfferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent, then goes through bind so the tag is checked.
        return bind(inflater.inflate(R.layout.offer, null, false), bindingComponent);
    }
    @NonNull
    public static OfferBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OfferBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with the offer layout's key is accepted. Any other tag, null
        // included, throws a RuntimeException.
        if (!"layout/offer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OfferBinding(bindingComponent, view);
    }
}
