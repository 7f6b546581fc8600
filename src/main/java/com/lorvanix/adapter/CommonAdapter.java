/*
 * Binds cursor rows to a RecyclerView for many screens through one class: the caller picks the row
 * layout by resource id and passes a type string that selects which model is built from each row.
 * onBindViewHolder switches on that string, turns the cursor's current row into the matching
 * model, sets it as the layout's binding variable and applies the bindings at once. Home and
 * comment models also receive the response callback, the activity, this adapter and the row
 * position, and updateNotify and updateNotifyData let rows be refreshed. The constructors add
 * optional callbacks and a post type in turn.
 */
package com.lorvanix.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorvanix.BR;
import com.lorvanix.model.AlertsModel;
import com.lorvanix.model.ChatModel;
import com.lorvanix.model.CommentModel;
import com.lorvanix.model.ConciQuistion;
import com.lorvanix.model.EventsModel;
import com.lorvanix.model.ExhibitorsModel;
import com.lorvanix.model.ExpertQuistion;
import com.lorvanix.model.ExpertsModel;
import com.lorvanix.model.GalleryModel;
import com.lorvanix.model.HomeListItem;
import com.lorvanix.model.LeaderShipItemUpdate;
import com.lorvanix.model.LeadershipUser;
import com.lorvanix.model.LeadershipUserPostModel;
import com.lorvanix.model.LikeListItem;
import com.lorvanix.model.OfferModel;
import com.lorvanix.model.OffsiteModel;
import com.lorvanix.model.OffsiteUser;
import com.lorvanix.model.OnCommentModdel;
import com.lorvanix.model.RieSpeakersModel;
import com.lorvanix.model.SpeakerQuistion;
import com.lorvanix.model.SponsorsModel;
import com.lorvanix.model.UsersDetails;
import com.lorvanix.model.fandq;
import com.lorvanix.retrofit.OnResponse;

import java.text.ParseException;

public class CommonAdapter extends CursorRecyclerViewAdapter<CommonAdapter.ViewHolder> {
    /**
     * Key for the switch in onBindViewHolder; a value with no matching case binds no model at all.
     */
    String type;
    /**
     * Layout resource inflated for every row; the variable its case sets must exist in this
     * layout.
     */
    int layoutId;
    OnResponse onResponse;
    Activity context;
    /**
     * Receives the first comment model bound, and is used only by the comment_adapter case.
     */
    OnCommentModdel onCommentModdel;
    LeaderShipItemUpdate leaderShipItemUpdate;
    EditText commentEdt;
    /**
     * Passed to each HomeListItem; stays 0 unless the last constructor supplies it.
     */
    int post_type = 0;

    /**
     * Rebinds only the row at pos, which runs onBindViewHolder again and builds a new model from
     * the cursor.
     */
    public void updateNotify(int pos) {
        notifyItemChanged(pos);
    }

    /**
     * Rebinds every row without changing the cursor.
     */
    public void updateNotifyData() {
        notifyDataSetChanged();
    }

    /**
     * Set by the first comment row bound and never reset, so onCommentModdel is called once per
     * adapter instance, even across rebinds.
     */
    boolean isFirstTime = false;

    /**
     * Leaves onCommentModdel and leaderShipItemUpdate null, so the comment_adapter type needs one
     * of the longer constructors, because that case calls onCommentModdel.
     */
    public CommonAdapter(Activity context, Cursor cursor, int layoutId, String type, OnResponse onResponse) {
        super(context, cursor);
        this.layoutId = layoutId;
        this.type = type;
        this.onResponse = onResponse;
        this.context = context;
        this.commentEdt = commentEdt;
    }

    public CommonAdapter(Activity context, Cursor cursor, int layoutId, String type, OnResponse onResponse, OnCommentModdel onCommentModdel) {
        super(context, cursor);
        this.layoutId = layoutId;
        this.type = type;
        this.onResponse = onResponse;
        this.context = context;
        this.onCommentModdel = onCommentModdel;
    }

    public CommonAdapter(Activity context, Cursor cursor, int layoutId, String type, OnResponse onResponse, OnCommentModdel onCommentModdel, LeaderShipItemUpdate leaderShipItemUpdate) {
        super(context, cursor);
        this.layoutId = layoutId;
        this.type = type;
        this.onResponse = onResponse;
        this.context = context;
        this.onCommentModdel = onCommentModdel;
        this.leaderShipItemUpdate = leaderShipItemUpdate;
    }

    /**
     * The full form; the other constructors leave post_type at 0.
     */
    public CommonAdapter(Activity context, Cursor cursor, int layoutId, String type, OnResponse onResponse, OnCommentModdel onCommentModdel, LeaderShipItemUpdate leaderShipItemUpdate, int post_type) {
        super(context, cursor);
        this.layoutId = layoutId;
        this.type = type;
        this.onResponse = onResponse;
        this.context = context;
        this.onCommentModdel = onCommentModdel;
        this.leaderShipItemUpdate = leaderShipItemUpdate;
        this.post_type = post_type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so one adapter shows a single row layout; attachToRoot is false
        // because RecyclerView attaches row views itself.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new ViewHolder(viewDataBinding.getRoot(), viewDataBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Cursor cursor) throws ParseException {
        if (viewHolder != null) {
            // A null type makes this String switch throw NullPointerException; an unknown type
            // sets no variable but still reaches executePendingBindings below.
            switch (type) {
                case "home_adapter":
                    // Home rows use BR.homeListItem, comments BR.userComment and all others
                    // BR.likeListItem; each must be the variable of the layout chosen by layoutId.
                    // getAdapterPosition returns -1 if the holder is not currently laid out.
                    viewHolder.viewDataBinding.setVariable(BR.homeListItem, (new HomeListItem(onResponse, context, this, viewHolder.getAdapterPosition(), leaderShipItemUpdate, post_type).fromCursor(cursor)));
                    break;
                case "like_adapter":
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, (new LikeListItem().fromCursor(cursor)));
                    break;
                case "events_adapter":
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, (new EventsModel().fromCursor(cursor)));
                    break;
                case "comment_adapter":
                    // Comment rows get the same callback, activity, adapter and position as home
                    // rows.
                    CommentModel commentModel = (new CommentModel(onResponse, context, this, viewHolder.getAdapterPosition()).fromCursor(cursor));
                    // Whichever comment row RecyclerView binds first is passed to onCommentModdel,
                    // and only that one.
                    if (!isFirstTime) {
                        isFirstTime = true;
                        onCommentModdel.getComment(commentModel);
                    }
                    viewHolder.viewDataBinding.setVariable(BR.userComment, commentModel);
                    break;

                case "speaker_adapter":
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, (new RieSpeakersModel().fromCursor(cursor)));
                    break;
                case "sponsor_adapter_new":
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, (new SponsorsModel().fromCursor(cursor)));
                    break;
                case "eo_users":
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, (new UsersDetails().fromCursor(cursor)));
                    break;
                case "tie_gallery":
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, (new GalleryModel().fromCursor(cursor)));
                    break;
                case "exhibitor_adapter":
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, (new ExhibitorsModel().fromCursor(cursor)));
                    break;
                case "alerts_adapter":
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, (new AlertsModel().fromCursor(cursor)));
                    break;
                case "offer_adapter":
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, (new OfferModel().fromCursor(cursor)));
                    break;
                case "expert_adapter":
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, (new ExpertsModel().fromCursor(cursor)));
                    break;
                case "faq":
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, (new fandq().fromCursor(cursor)));
                    break;
                case "message_adapter":
                    // Chat rows are the only ones whose model reads the cursor with the activity
                    // as well.
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, (new ChatModel().fromCursor(cursor, context)));
                    break;
                case "offsite":
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, (new OffsiteModel().fromCursor(cursor)));
                    break;
                case "offsiteuser":
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, (new OffsiteUser().fromCursor(cursor)));
                    break;
                case "leadershipuser":
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, (new LeadershipUser().fromCursor(cursor)));
                    break;
                case "leadership_adapter":
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, (new LeadershipUserPostModel().fromCursor(cursor)));
                    break;
                case "speakerque":
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, (new SpeakerQuistion().fromCursor(cursor)));
                    break;
                case "expertsque":
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, (new ExpertQuistion().fromCursor(cursor)));
                    break;
                case "concique":
                    viewHolder.viewDataBinding.setVariable(BR.likeListItem, (new ConciQuistion().fromCursor(cursor)));
                    break;
            }
            // Runs for every type, so the new variable reaches the views before a reused holder is
            // shown.
            viewHolder.viewDataBinding.executePendingBindings();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewDataBinding viewDataBinding;

        public ViewHolder(View view, ViewDataBinding viewDataBinding) {
            super(view);
            this.viewDataBinding = viewDataBinding;
        }
    }
}
