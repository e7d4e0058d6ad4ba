/*
 * Binds the reaction view layout, a RelativeLayout root holding buttons, labels, images, a list
 * and dividers, to public typed fields so that callers reach each child without their own lookups.
 * inflate creates the view tree from the layout resource and hands its root to bind. bind looks up
 * every required child in a fixed order and stops at the first absent id, throwing a
 * NullPointerException that names it. Only when all children are present does it build the binding
 * through the private constructor. Instances carry no state beyond these final references, which
 * stay tied to the one inflated tree.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ReactionViewBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; it is the same view that was passed to bind, not a
   * child found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * applauseButton, doorButton, handButton and smileButton are typed as RelativeLayout, so the
   * layout must declare them as RelativeLayout or a subclass, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout applauseButton;

  /**
   * btnReactions and sendReactions are RelativeLayout containers found by id like the other button
   * fields; nothing in the binding wires listeners to them.
   */
  @NonNull
  public final RelativeLayout btnReactions;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView chooseReaction;

  @NonNull
  public final TextView clearReaction;

  /**
   * currentLsImage, currentLsName and currentLsStatistic are found separately from currentLsList,
   * and the binding does not nest them, so each reference is valid whatever parent holds it in the
   * layout.
   */
  @NonNull
  public final ImageView currentLsImage;

  /**
   * The only ListView in the binding; its rows come from whatever adapter a caller sets, since
   * binding only finds the view.
   */
  @NonNull
  public final ListView currentLsList;

  @NonNull
  public final TextView currentLsName;

  @NonNull
  public final TextView currentLsStatistic;

  @NonNull
  public final RelativeLayout currentStatistic;

  @NonNull
  public final RelativeLayout doorButton;

  /**
   * firstLine and secondLine are LinearLayout while most containers here are RelativeLayout; the
   * field type must match the class of the layout element.
   */
  @NonNull
  public final LinearLayout firstLine;

  @NonNull
  public final RelativeLayout handButton;

  /**
   * header is looked up under the root like every other field; the binding records no parent-child
   * relations between the views it holds.
   */
  @NonNull
  public final RelativeLayout header;

  /**
   * The three divider fields are typed as plain View, so the layout may use any view class for
   * them and no cast can fail on these lookups.
   */
  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final View horizontalDivider0;

  @NonNull
  public final View horizontalDivider2;

  @NonNull
  public final RelativeLayout mainReactions;

  /**
   * noButton, noProgressEmpty and noProgressSolid match yesButton, yesProgressEmpty and
   * yesProgressSolid field for field, each typed as ImageView.
   */
  @NonNull
  public final ImageView noButton;

  @NonNull
  public final ImageView noProgressEmpty;

  @NonNull
  public final ImageView noProgressSolid;

  @NonNull
  public final RelativeLayout noZone;

  @NonNull
  public final RelativeLayout reactionList;

  @NonNull
  public final TextView reactionsCount;

  @NonNull
  public final TextView reactionsName;

  /**
   * reactionsZone, noZone and yesZone are all RelativeLayout fields; changing any of them to
   * another container in the layout requires changing the field type and the lookup assignment as
   * well.
   */
  @NonNull
  public final RelativeLayout reactionsZone;

  @NonNull
  public final TextView removeReaction;

  @NonNull
  public final LinearLayout secondLine;

  /**
   * selectedReaction is an ImageView, so only image content can be set through this field.
   */
  @NonNull
  public final ImageView selectedReaction;

  @NonNull
  public final RelativeLayout sendReactions;

  /**
   * shareResult, removeReaction, clearReaction and chooseReaction are TextView fields, so any
   * TextView subclass such as Button in the layout still satisfies the cast.
   */
  @NonNull
  public final TextView shareResult;

  @NonNull
  public final RelativeLayout smileButton;

  /**
   * statistic and currentStatistic are both RelativeLayout; statisticName is a separate TextView
   * found by its own id.
   */
  @NonNull
  public final RelativeLayout statistic;

  @NonNull
  public final TextView statisticName;

  @NonNull
  public final TextView txtApplause;

  @NonNull
  public final TextView txtDoor;

  @NonNull
  public final TextView txtHand;

  /**
   * Counts and percentages are separate TextView fields for each side, and the binding holds no
   * numbers, so callers write both texts themselves.
   */
  @NonNull
  public final TextView txtNoCount;

  @NonNull
  public final TextView txtNoCountPercent;

  @NonNull
  public final TextView txtSmile;

  @NonNull
  public final TextView txtYesCount;

  @NonNull
  public final TextView txtYesCountPercent;

  @NonNull
  public final ImageView yesButton;

  @NonNull
  public final ImageView yesProgressEmpty;

  @NonNull
  public final ImageView yesProgressSolid;

  @NonNull
  public final RelativeLayout yesZone;

  /**
   * Private so that every instance comes from bind, which has already checked that each argument
   * was found. Argument order must match the field assignments, and since many parameters share a
   * type, a swap here would still compile.
   */
  private ReactionViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout applauseButton, @NonNull RelativeLayout btnReactions,
      @NonNull TextView btnText, @NonNull ImageView buttonBack, @NonNull TextView chooseReaction,
      @NonNull TextView clearReaction, @NonNull ImageView currentLsImage,
      @NonNull ListView currentLsList, @NonNull TextView currentLsName,
      @NonNull TextView currentLsStatistic, @NonNull RelativeLayout currentStatistic,
      @NonNull RelativeLayout doorButton, @NonNull LinearLayout firstLine,
      @NonNull RelativeLayout handButton, @NonNull RelativeLayout header,
      @NonNull View horizontalDivider, @NonNull View horizontalDivider0,
      @NonNull View horizontalDivider2, @NonNull RelativeLayout mainReactions,
      @NonNull ImageView noButton, @NonNull ImageView noProgressEmpty,
      @NonNull ImageView noProgressSolid, @NonNull RelativeLayout noZone,
      @NonNull RelativeLayout reactionList, @NonNull TextView reactionsCount,
      @NonNull TextView reactionsName, @NonNull RelativeLayout reactionsZone,
      @NonNull TextView removeReaction, @NonNull LinearLayout secondLine,
      @NonNull ImageView selectedReaction, @NonNull RelativeLayout sendReactions,
      @NonNull TextView shareResult, @NonNull RelativeLayout smileButton,
      @NonNull RelativeLayout statistic, @NonNull TextView statisticName,
      @NonNull TextView txtApplause, @NonNull TextView txtDoor, @NonNull TextView txtHand,
      @NonNull TextView txtNoCount, @NonNull TextView txtNoCountPercent, @NonNull TextView txtSmile,
      @NonNull TextView txtYesCount, @NonNull TextView txtYesCountPercent,
      @NonNull ImageView yesButton, @NonNull ImageView yesProgressEmpty,
      @NonNull ImageView yesProgressSolid, @NonNull RelativeLayout yesZone) {
    this.rootView = rootView;
    this.applauseButton = applauseButton;
    this.btnReactions = btnReactions;
    this.btnText = btnText;
    this.buttonBack = buttonBack;
    this.chooseReaction = chooseReaction;
    this.clearReaction = clearReaction;
    this.currentLsImage = currentLsImage;
    this.currentLsList = currentLsList;
    this.currentLsName = currentLsName;
    this.currentLsStatistic = currentLsStatistic;
    this.currentStatistic = currentStatistic;
    this.doorButton = doorButton;
    this.firstLine = firstLine;
    this.handButton = handButton;
    this.header = header;
    this.horizontalDivider = horizontalDivider;
    this.horizontalDivider0 = horizontalDivider0;
    this.horizontalDivider2 = horizontalDivider2;
    this.mainReactions = mainReactions;
    this.noButton = noButton;
    this.noProgressEmpty = noProgressEmpty;
    this.noProgressSolid = noProgressSolid;
    this.noZone = noZone;
    this.reactionList = reactionList;
    this.reactionsCount = reactionsCount;
    this.reactionsName = reactionsName;
    this.reactionsZone = reactionsZone;
    this.removeReaction = removeReaction;
    this.secondLine = secondLine;
    this.selectedReaction = selectedReaction;
    this.sendReactions = sendReactions;
    this.shareResult = shareResult;
    this.smileButton = smileButton;
    this.statistic = statistic;
    this.statisticName = statisticName;
    this.txtApplause = txtApplause;
    this.txtDoor = txtDoor;
    this.txtHand = txtHand;
    this.txtNoCount = txtNoCount;
    this.txtNoCountPercent = txtNoCountPercent;
    this.txtSmile = txtSmile;
    this.txtYesCount = txtYesCount;
    this.txtYesCountPercent = txtYesCountPercent;
    this.yesButton = yesButton;
    this.yesProgressEmpty = yesProgressEmpty;
    this.yesProgressSolid = yesProgressSolid;
    this.yesZone = yesZone;
  }

  /**
   * Returns the root typed as RelativeLayout, narrowing the View return type declared by the
   * ViewBinding interface.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the layout_ attributes on the root element get no container to apply to, so
   * callers that need them should use the three-argument form.
   */
  @NonNull
  public static ReactionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReactionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; the flag only controls the explicit addView below, and passing
    // true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.reaction_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after attaching, so a failed lookup leaves the view already added to the
    // parent when the exception propagates.
    return bind(root);
  }

  @NonNull
  public static ReactionViewBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    // Each lookup below follows the same pattern: record the id, search under rootView, and leave
    // the block on null; only reaching the return inside the block avoids the throw at the end.
    missingId: {
      // Lookups run in the order written, which follows the id names alphabetically, so when
      // several views are missing the message names the earliest of them.
      id = R.id.applause_button;
      // findChildViewById returns a generic type, so assigning to RelativeLayout inserts a cast
      // that throws ClassCastException if the found view has a different class.
      RelativeLayout applauseButton = ViewBindings.findChildViewById(rootView, id);
      if (applauseButton == null) {
        break missingId;
      }

      id = R.id.btn_reactions;
      RelativeLayout btnReactions = ViewBindings.findChildViewById(rootView, id);
      if (btnReactions == null) {
        break missingId;
      }

      id = R.id.btn_text;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      // ImageView lookups accept any subclass, so an ImageButton in the layout would pass this
      // cast because it extends ImageView.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.choose_reaction;
      TextView chooseReaction = ViewBindings.findChildViewById(rootView, id);
      if (chooseReaction == null) {
        break missingId;
      }

      id = R.id.clear_reaction;
      TextView clearReaction = ViewBindings.findChildViewById(rootView, id);
      if (clearReaction == null) {
        break missingId;
      }

      id = R.id.current_ls_image;
      ImageView currentLsImage = ViewBindings.findChildViewById(rootView, id);
      if (currentLsImage == null) {
        break missingId;
      }

      id = R.id.current_ls_list;
      // An element of another class under this id fails here on the ListView cast, not at the null
      // check.
      ListView currentLsList = ViewBindings.findChildViewById(rootView, id);
      if (currentLsList == null) {
        break missingId;
      }

      id = R.id.current_ls_name;
      TextView currentLsName = ViewBindings.findChildViewById(rootView, id);
      if (currentLsName == null) {
        break missingId;
      }

      id = R.id.current_ls_statistic;
      TextView currentLsStatistic = ViewBindings.findChildViewById(rootView, id);
      if (currentLsStatistic == null) {
        break missingId;
      }

      id = R.id.current_statistic;
      RelativeLayout currentStatistic = ViewBindings.findChildViewById(rootView, id);
      if (currentStatistic == null) {
        break missingId;
      }

      id = R.id.door_button;
      RelativeLayout doorButton = ViewBindings.findChildViewById(rootView, id);
      if (doorButton == null) {
        break missingId;
      }

      id = R.id.firstLine;
      LinearLayout firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.hand_button;
      RelativeLayout handButton = ViewBindings.findChildViewById(rootView, id);
      if (handButton == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.horizontal_divider;
      // Assigned as View, so this lookup can fail only by the id being absent.
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.horizontal_divider0;
      View horizontalDivider0 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider0 == null) {
        break missingId;
      }

      id = R.id.horizontal_divider2;
      View horizontalDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider2 == null) {
        break missingId;
      }

      id = R.id.main_reactions;
      RelativeLayout mainReactions = ViewBindings.findChildViewById(rootView, id);
      if (mainReactions == null) {
        break missingId;
      }

      id = R.id.no_button;
      ImageView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.no_progress_empty;
      ImageView noProgressEmpty = ViewBindings.findChildViewById(rootView, id);
      if (noProgressEmpty == null) {
        break missingId;
      }

      id = R.id.no_progress_solid;
      ImageView noProgressSolid = ViewBindings.findChildViewById(rootView, id);
      if (noProgressSolid == null) {
        break missingId;
      }

      id = R.id.no_zone;
      RelativeLayout noZone = ViewBindings.findChildViewById(rootView, id);
      if (noZone == null) {
        break missingId;
      }

      id = R.id.reaction_list;
      // reaction_list must resolve to a RelativeLayout; currentLsList is the binding's list view.
      RelativeLayout reactionList = ViewBindings.findChildViewById(rootView, id);
      if (reactionList == null) {
        break missingId;
      }

      id = R.id.reactions_count;
      TextView reactionsCount = ViewBindings.findChildViewById(rootView, id);
      if (reactionsCount == null) {
        break missingId;
      }

      id = R.id.reactions_name;
      TextView reactionsName = ViewBindings.findChildViewById(rootView, id);
      if (reactionsName == null) {
        break missingId;
      }

      id = R.id.reactions_zone;
      RelativeLayout reactionsZone = ViewBindings.findChildViewById(rootView, id);
      if (reactionsZone == null) {
        break missingId;
      }

      id = R.id.remove_reaction;
      TextView removeReaction = ViewBindings.findChildViewById(rootView, id);
      if (removeReaction == null) {
        break missingId;
      }

      id = R.id.secondLine;
      LinearLayout secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      id = R.id.selected_reaction;
      ImageView selectedReaction = ViewBindings.findChildViewById(rootView, id);
      if (selectedReaction == null) {
        break missingId;
      }

      id = R.id.sendReactions;
      RelativeLayout sendReactions = ViewBindings.findChildViewById(rootView, id);
      if (sendReactions == null) {
        break missingId;
      }

      id = R.id.share_result;
      TextView shareResult = ViewBindings.findChildViewById(rootView, id);
      if (shareResult == null) {
        break missingId;
      }

      id = R.id.smile_button;
      RelativeLayout smileButton = ViewBindings.findChildViewById(rootView, id);
      if (smileButton == null) {
        break missingId;
      }

      id = R.id.statistic;
      RelativeLayout statistic = ViewBindings.findChildViewById(rootView, id);
      if (statistic == null) {
        break missingId;
      }

      id = R.id.statistic_name;
      TextView statisticName = ViewBindings.findChildViewById(rootView, id);
      if (statisticName == null) {
        break missingId;
      }

      id = R.id.txt_applause;
      TextView txtApplause = ViewBindings.findChildViewById(rootView, id);
      if (txtApplause == null) {
        break missingId;
      }

      id = R.id.txt_door;
      TextView txtDoor = ViewBindings.findChildViewById(rootView, id);
      if (txtDoor == null) {
        break missingId;
      }

      id = R.id.txt_hand;
      TextView txtHand = ViewBindings.findChildViewById(rootView, id);
      if (txtHand == null) {
        break missingId;
      }

      id = R.id.txt_no_count;
      TextView txtNoCount = ViewBindings.findChildViewById(rootView, id);
      if (txtNoCount == null) {
        break missingId;
      }

      id = R.id.txt_no_count_percent;
      TextView txtNoCountPercent = ViewBindings.findChildViewById(rootView, id);
      if (txtNoCountPercent == null) {
        break missingId;
      }

      id = R.id.txt_smile;
      TextView txtSmile = ViewBindings.findChildViewById(rootView, id);
      if (txtSmile == null) {
        break missingId;
      }

      id = R.id.txt_yes_count;
      TextView txtYesCount = ViewBindings.findChildViewById(rootView, id);
      if (txtYesCount == null) {
        break missingId;
      }

      id = R.id.txt_yes_count_percent;
      TextView txtYesCountPercent = ViewBindings.findChildViewById(rootView, id);
      if (txtYesCountPercent == null) {
        break missingId;
      }

      id = R.id.yes_button;
      ImageView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.yes_progress_empty;
      ImageView yesProgressEmpty = ViewBindings.findChildViewById(rootView, id);
      if (yesProgressEmpty == null) {
        break missingId;
      }

      id = R.id.yes_progress_solid;
      ImageView yesProgressSolid = ViewBindings.findChildViewById(rootView, id);
      if (yesProgressSolid == null) {
        break missingId;
      }

      id = R.id.yes_zone;
      RelativeLayout yesZone = ViewBindings.findChildViewById(rootView, id);
      if (yesZone == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all lookups succeed, so a missing
      // child is reported before a root of the wrong class, and every argument is non-null at this
      // point.
      return new ReactionViewBinding((RelativeLayout) rootView, applauseButton, btnReactions,
          btnText, buttonBack, chooseReaction, clearReaction, currentLsImage, currentLsList,
          currentLsName, currentLsStatistic, currentStatistic, doorButton, firstLine, handButton,
          header, horizontalDivider, horizontalDivider0, horizontalDivider2, mainReactions,
          noButton, noProgressEmpty, noProgressSolid, noZone, reactionList, reactionsCount,
          reactionsName, reactionsZone, removeReaction, secondLine, selectedReaction, sendReactions,
          shareResult, smileButton, statistic, statisticName, txtApplause, txtDoor, txtHand,
          txtNoCount, txtNoCountPercent, txtSmile, txtYesCount, txtYesCountPercent, yesButton,
          yesProgressEmpty, yesProgressSolid, yesZone);
    }
    // id still holds the lookup that failed, and getResourceName formats it as package:type/name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure type, so callers catching it can tell a layout mismatch
    // from other null errors only by the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
