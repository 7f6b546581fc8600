/*
 * Links layout resources to their generated binding classes for Android data binding. getLayoutId
 * turns a tag such as "layout/offer_0" into a layout resource id, and getDataBinder takes that id
 * plus the inflated root view and calls that layout's static bind method. convertBrIdToString goes
 * the other way for variable ids, indexing a name array whose order matches the BR constants. The
 * class keeps no mutable state, and both lookups signal "unknown" rather than throwing: 0 from
 * getLayoutId, null from getDataBinder and convertBrIdToString.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 19;

  public DataBinderMapper() {
  }

  /**
   * Maps a layout id to its binding by calling that binding class's static bind(view,
   * bindingComponent) on the single root view. Every listed layout has its own case, and none
   * falls through to another. Any id without a case, including the 0 that getLayoutId returns for
   * an unknown tag, reaches the final return null, so callers must check for null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
      case com.lorvanix.R.layout.activity_comment: {
        return com.lorvanix.databinding.ActivityCommentBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.alerts_adapter: {
        return com.lorvanix.databinding.AlertsAdapterBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.comment_adapter: {
        return com.lorvanix.databinding.CommentAdapterBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.conciquistionadapter: {
        return com.lorvanix.databinding.ConciquistionadapterBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.events_short_adapter: {
        return com.lorvanix.databinding.EventsShortAdapterBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.events_speaker_adapter: {
        return com.lorvanix.databinding.EventsSpeakerAdapterBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.expertquistionadapter: {
        return com.lorvanix.databinding.ExpertquistionadapterBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.experts_adapter: {
        return com.lorvanix.databinding.ExpertsAdapterBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.faq_adapter: {
        return com.lorvanix.databinding.FaqAdapterBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.faq_adapter1: {
        return com.lorvanix.databinding.FaqAdapter1Binding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.home_adapter: {
        return com.lorvanix.databinding.HomeAdapterBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.home_adapter_sec: {
        return com.lorvanix.databinding.HomeAdapterSecBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.home_fragment_layout: {
        return com.lorvanix.databinding.HomeFragmentLayoutBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.leadership_user_adapter: {
        return com.lorvanix.databinding.LeadershipUserAdapterBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.like_adapter: {
        return com.lorvanix.databinding.LikeAdapterBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.offer: {
        return com.lorvanix.databinding.OfferBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.offerdisription: {
        return com.lorvanix.databinding.OfferdisriptionBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.offsite_user_adapter: {
        return com.lorvanix.databinding.OffsiteUserAdapterBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.rie_exhibitors_adapter: {
        return com.lorvanix.databinding.RieExhibitorsAdapterBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.rie_gallery_adapter: {
        return com.lorvanix.databinding.RieGalleryAdapterBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.rie_message: {
        return com.lorvanix.databinding.RieMessageBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.rie_offsite: {
        return com.lorvanix.databinding.RieOffsiteBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.rie_speakers: {
        return com.lorvanix.databinding.RieSpeakersBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.rie_speakers_adapter: {
        return com.lorvanix.databinding.RieSpeakersAdapterBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.rie_sponsors: {
        return com.lorvanix.databinding.RieSponsorsBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.speakerqusadapter: {
        return com.lorvanix.databinding.SpeakerqusadapterBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.user_details: {
        return com.lorvanix.databinding.UserDetailsBinding.bind(view, bindingComponent);
      }
      case com.lorvanix.R.layout.userpostmodeladapter: {
        return com.lorvanix.databinding.UserpostmodeladapterBinding.bind(view, bindingComponent);
      }
    }
    // Reached for any layout id without a case here, so such a layout gets no binding object.
    return null;
  }

  /**
   * Overload for a layout inflated into several root views. It returns null for every id, so no
   * layout gets a binding through this path.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Converts a view tag to a layout id in two steps: the switch on String.hashCode narrows the tag
   * to one candidate case, and equals then confirms the exact text, because different strings can
   * share a hash. A null tag returns 0 before hashCode is called. For example, "layout/offer_0"
   * lands in the case whose equals tests that string and returns R.layout.offer. A tag with a
   * different suffix, such as "layout/offer_1", matches no equals and returns 0.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    // Each case label is the hash of the one string that case compares against. Adding a layout
    // means adding both the hash label and the matching equals check.
    switch(code) {
      case -2071967387: {
        if(tag.equals("layout/home_adapter_0")) {
          return com.lorvanix.R.layout.home_adapter;
        }
        // A tag whose hash collides with a known one but whose text differs breaks out here and
        // ends at return 0.
        break;
      }
      case -1261934798: {
        if(tag.equals("layout/faq_adapter_0")) {
          return com.lorvanix.R.layout.faq_adapter;
        }
        break;
      }
      case -701111331: {
        if(tag.equals("layout/alerts_adapter_0")) {
          return com.lorvanix.R.layout.alerts_adapter;
        }
        break;
      }
      case -627422641: {
        if(tag.equals("layout/expertquistionadapter_0")) {
          return com.lorvanix.R.layout.expertquistionadapter;
        }
        break;
      }
      case -465315775: {
        if(tag.equals("layout/faq_adapter1_0")) {
          return com.lorvanix.R.layout.faq_adapter1;
        }
        break;
      }
      case -453213593: {
        if(tag.equals("layout/userpostmodeladapter_0")) {
          return com.lorvanix.R.layout.userpostmodeladapter;
        }
        break;
      }
      case -270466913: {
        if(tag.equals("layout/events_speaker_adapter_0")) {
          return com.lorvanix.R.layout.events_speaker_adapter;
        }
        break;
      }
      case -237115267: {
        if(tag.equals("layout/rie_gallery_adapter_0")) {
          return com.lorvanix.R.layout.rie_gallery_adapter;
        }
        break;
      }
      case -165023904: {
        if(tag.equals("layout/rie_sponsors_0")) {
          return com.lorvanix.R.layout.rie_sponsors;
        }
        break;
      }
      case -156211314: {
        if(tag.equals("layout/rie_exhibitors_adapter_0")) {
          return com.lorvanix.R.layout.rie_exhibitors_adapter;
        }
        break;
      }
      case -122828763: {
        if(tag.equals("layout/activity_comment_0")) {
          return com.lorvanix.R.layout.activity_comment;
        }
        break;
      }
      case -89743353: {
        if(tag.equals("layout/offerdisription_0")) {
          return com.lorvanix.R.layout.offerdisription;
        }
        break;
      }
      case 7595908: {
        if(tag.equals("layout/user_details_0")) {
          return com.lorvanix.R.layout.user_details;
        }
        break;
      }
      case 461260956: {
        if(tag.equals("layout/events_short_adapter_0")) {
          return com.lorvanix.R.layout.events_short_adapter;
        }
        break;
      }
      case 471730831: {
        if(tag.equals("layout/home_fragment_layout_0")) {
          return com.lorvanix.R.layout.home_fragment_layout;
        }
        break;
      }
      case 508246865: {
        if(tag.equals("layout/rie_offsite_0")) {
          return com.lorvanix.R.layout.rie_offsite;
        }
        break;
      }
      case 628334011: {
        if(tag.equals("layout/comment_adapter_0")) {
          return com.lorvanix.R.layout.comment_adapter;
        }
        break;
      }
      case 695827547: {
        if(tag.equals("layout/rie_speakers_0")) {
          return com.lorvanix.R.layout.rie_speakers;
        }
        break;
      }
      case 793907307: {
        if(tag.equals("layout/speakerqusadapter_0")) {
          return com.lorvanix.R.layout.speakerqusadapter;
        }
        break;
      }
      case 1025215970: {
        if(tag.equals("layout/rie_message_0")) {
          return com.lorvanix.R.layout.rie_message;
        }
        break;
      }
      case 1079685601: {
        if(tag.equals("layout/leadership_user_adapter_0")) {
          return com.lorvanix.R.layout.leadership_user_adapter;
        }
        break;
      }
      case 1082996843: {
        if(tag.equals("layout/rie_speakers_adapter_0")) {
          return com.lorvanix.R.layout.rie_speakers_adapter;
        }
        break;
      }
      case 1179292282: {
        if(tag.equals("layout/offsite_user_adapter_0")) {
          return com.lorvanix.R.layout.offsite_user_adapter;
        }
        break;
      }
      case 1353647931: {
        if(tag.equals("layout/conciquistionadapter_0")) {
          return com.lorvanix.R.layout.conciquistionadapter;
        }
        break;
      }
      case 1386389111: {
        if(tag.equals("layout/home_adapter_sec_0")) {
          return com.lorvanix.R.layout.home_adapter_sec;
        }
        break;
      }
      case 1703018013: {
        if(tag.equals("layout/like_adapter_0")) {
          return com.lorvanix.R.layout.like_adapter;
        }
        break;
      }
      case 1710255400: {
        if(tag.equals("layout/offer_0")) {
          return com.lorvanix.R.layout.offer;
        }
        break;
      }
      case 1769511525: {
        if(tag.equals("layout/experts_adapter_0")) {
          return com.lorvanix.R.layout.experts_adapter;
        }
        break;
      }
    }
    // 0 marks "no known layout", since Android resource ids are never 0. Passing it to
    // getDataBinder yields null.
    return 0;
  }

  /**
   * Returns the variable name for a BR id, or null for an id outside the array. For example, 2
   * gives "likeListItem", while -1 or 4 give null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Kept as a nested static class, so the name array is built only when this class is first used.
   * Index i must hold the name of the BR constant whose value is i.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[] {
      "_all",
      "homeListItem",
      "likeListItem",
      "userComment"};
  }
}
