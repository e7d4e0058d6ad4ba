/*
 * Holds typed references to the views the schedule-record edit screen's layout needs, so callers
 * reach them as fields instead of repeated lookups. Control enters through either inflate
 * overload, which builds the view tree from R.layout.activity_schedule_rec_edit and hands its root
 * to bind, or through bind directly for a tree that is already inflated. bind looks up each
 * required id below the root and wraps the two included layouts in their own binding classes. Only
 * then does it call the private constructor, so an instance exists only when every view was found.
 * Any failed lookup stops the chain and raises a NullPointerException naming the missing id.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

/**
 * Instances are immutable holders: every field is final and set once in the constructor, and bind
 * never builds one with a gap. Keeping an instance keeps the whole view tree reachable, because
 * each field is a strong reference into it.
 */
public final class ActivityScheduleRecEditBinding implements ViewBinding {
    /**
     * Private so callers reach the root only through getRoot, the single accessor the ViewBinding
     * interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below comes from bind, using the R.id of the same name
     * (tvConfirmationDescription is the one exception), and it is cast to exactly the type
     * declared here.
     */
    @NonNull
    public final MaterialCardView addCalendarContainer;

    @NonNull
    public final AppCompatImageView addToCalendarImage;

    @NonNull
    public final TextView addToCalendarText;

    /**
     * Typed as TextView rather than a button class, so without a cast only TextView and View
     * methods such as setText and setOnClickListener are available.
     */
    @NonNull
    public final TextView btnConfirmRecord;

    @NonNull
    public final MaterialButton btnRescheduleRecord;

    /**
     * Declared as plain View, so any view class can carry this id in the layout without breaking
     * the cast in bind.
     */
    @NonNull
    public final View cardAddToCalendarBackground;

    @NonNull
    public final MaterialCardView cardDocuments;

    @NonNull
    public final TextView cardDocumentsText;

    @NonNull
    public final MaterialCardView cardMyRecords;

    @NonNull
    public final TextView cardMyRecordsText;

    @NonNull
    public final ConstraintLayout clConfirmation;

    @NonNull
    public final LinearLayout containerService;

    @NonNull
    public final TextView directionDoctorTitle;

    @NonNull
    public final TextView directionFromTitle;

    @NonNull
    public final TextView directionTypeTitle;

    @NonNull
    public final AppCompatImageView icInfo;

    @NonNull
    public final LinearLayout linearLayout5;

    @NonNull
    public final LinearLayout parent;

    /**
     * Not a view but a nested binding over an included layout; the views inside that inclusion are
     * reached through its fields, and it wraps the view found under R.id.permissionLabel.
     */
    @NonNull
    public final LayoutPermissionLabelBinding permissionLabel;

    @NonNull
    public final MaterialButton scheduleRecBtnCancel;

    @NonNull
    public final MaterialButton scheduleRecBtnComplete;

    @NonNull
    public final MaterialButton scheduleRecBtnOnline;

    @NonNull
    public final LinearLayout scheduleRecCommentContainer;

    @NonNull
    public final TextView scheduleRecCommentText;

    @NonNull
    public final TextView scheduleRecCommentTitle;

    @NonNull
    public final TextView scheduleRecDate;

    /**
     * Declared and passed to the constructor right after scheduleRecDate, but bind looks it up
     * last of all.
     */
    @NonNull
    public final TextView scheduleRecWorkDateTitle;

    @NonNull
    public final TextView scheduleRecDepartment;

    @NonNull
    public final TextView scheduleRecDoctor;

    @NonNull
    public final TextView scheduleRecFilial;

    @NonNull
    public final TextView scheduleRecInterval;

    @NonNull
    public final LinearLayout scheduleRecServicesContainer;

    @NonNull
    public final AppCompatImageView scheduleRecServicesImage;

    @NonNull
    public final RecyclerView scheduleRecServicesList;

    @NonNull
    public final TextView scheduleRecServicesText;

    @NonNull
    public final TextView scheduleRecStatusTitle;

    @NonNull
    public final TextView scheduleRecStatusValue;

    @NonNull
    public final TextView scheduleRecSumPatientTitle;

    @NonNull
    public final TextView scheduleRecSumPatientValue;

    @NonNull
    public final NestedScrollView scrollView2;

    @NonNull
    public final MaterialCardView showOnMapContainer;

    @NonNull
    public final TextView showOnMapText;

    /**
     * The name matches R.id.spaceShcedulaActions as spelled. Space here is
     * androidx.legacy.widget.Space, not android.widget.Space, so the layout element for this id
     * must be that class or bind fails with ClassCastException.
     */
    @NonNull
    public final Space spaceShcedulaActions;

    @NonNull
    public final TextView textView19;

    @NonNull
    public final TextView textView26;

    @NonNull
    public final TextView textView33;

    /**
     * A second nested binding, built by LayoutToolbarBinding.bind from the view with
     * R.id.toolbarLayout, in the same way as permissionLabel.
     */
    @NonNull
    public final LayoutToolbarBinding toolbarLayout;

    /**
     * The only field typed MaterialTextView, so the layout must supply that class or a subclass
     * for this id.
     */
    @NonNull
    public final MaterialTextView tvComplaintTreatLabel;

    @NonNull
    public final TextView tvConfirmation;

    @NonNull
    public final TextView tvConfirmationDescription;

    /**
     * Private, so an instance can only come from bind, which checks every view first. The
     * parameters are positional and many share the type TextView, so swapping two arguments in the
     * call inside bind still compiles but wires fields to the wrong views.
     */
    private ActivityScheduleRecEditBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView addCalendarContainer,
            @NonNull AppCompatImageView addToCalendarImage,
            @NonNull TextView addToCalendarText, @NonNull TextView btnConfirmRecord,
            @NonNull MaterialButton btnRescheduleRecord,
            @NonNull View cardAddToCalendarBackground, @NonNull MaterialCardView cardDocuments,
            @NonNull TextView cardDocumentsText, @NonNull MaterialCardView cardMyRecords,
            @NonNull TextView cardMyRecordsText, @NonNull ConstraintLayout clConfirmation,
            @NonNull LinearLayout containerService, @NonNull TextView directionDoctorTitle,
            @NonNull TextView directionFromTitle, @NonNull TextView directionTypeTitle,
            @NonNull AppCompatImageView icInfo, @NonNull LinearLayout linearLayout5,
            @NonNull LinearLayout parent, @NonNull LayoutPermissionLabelBinding permissionLabel,
            @NonNull MaterialButton scheduleRecBtnCancel,
            @NonNull MaterialButton scheduleRecBtnComplete,
            @NonNull MaterialButton scheduleRecBtnOnline,
            @NonNull LinearLayout scheduleRecCommentContainer,
            @NonNull TextView scheduleRecCommentText, @NonNull TextView scheduleRecCommentTitle,
            @NonNull TextView scheduleRecDate, @NonNull TextView scheduleRecWorkDateTitle, @NonNull TextView scheduleRecDepartment,
            @NonNull TextView scheduleRecDoctor, @NonNull TextView scheduleRecFilial,
            @NonNull TextView scheduleRecInterval,
            @NonNull LinearLayout scheduleRecServicesContainer,
            @NonNull AppCompatImageView scheduleRecServicesImage,
            @NonNull RecyclerView scheduleRecServicesList, @NonNull TextView scheduleRecServicesText,
            @NonNull TextView scheduleRecStatusTitle, @NonNull TextView scheduleRecStatusValue,
            @NonNull TextView scheduleRecSumPatientTitle,
            @NonNull TextView scheduleRecSumPatientValue, @NonNull NestedScrollView scrollView2,
            @NonNull MaterialCardView showOnMapContainer, @NonNull TextView showOnMapText,
            @NonNull Space spaceShcedulaActions, @NonNull TextView textView19,
            @NonNull TextView textView26, @NonNull TextView textView33,
            @NonNull LayoutToolbarBinding toolbarLayout,
            @NonNull MaterialTextView tvComplaintTreatLabel, @NonNull TextView tvConfirmation,
            @NonNull TextView tvConfirmationDescription) {
        // Plain reference copies with no checks; bind, not this constructor, is what guarantees
        // that no argument is null.
        this.rootView = rootView;
        this.addCalendarContainer = addCalendarContainer;
        this.addToCalendarImage = addToCalendarImage;
        this.addToCalendarText = addToCalendarText;
        this.btnConfirmRecord = btnConfirmRecord;
        this.btnRescheduleRecord = btnRescheduleRecord;
        this.cardAddToCalendarBackground = cardAddToCalendarBackground;
        this.cardDocuments = cardDocuments;
        this.cardDocumentsText = cardDocumentsText;
        this.cardMyRecords = cardMyRecords;
        this.cardMyRecordsText = cardMyRecordsText;
        this.clConfirmation = clConfirmation;
        this.containerService = containerService;
        this.directionDoctorTitle = directionDoctorTitle;
        this.directionFromTitle = directionFromTitle;
        this.directionTypeTitle = directionTypeTitle;
        this.icInfo = icInfo;
        this.linearLayout5 = linearLayout5;
        this.parent = parent;
        this.permissionLabel = permissionLabel;
        this.scheduleRecBtnCancel = scheduleRecBtnCancel;
        this.scheduleRecBtnComplete = scheduleRecBtnComplete;
        this.scheduleRecBtnOnline = scheduleRecBtnOnline;
        this.scheduleRecCommentContainer = scheduleRecCommentContainer;
        this.scheduleRecCommentText = scheduleRecCommentText;
        this.scheduleRecCommentTitle = scheduleRecCommentTitle;
        this.scheduleRecDate = scheduleRecDate;
        this.scheduleRecWorkDateTitle = scheduleRecWorkDateTitle;
        this.scheduleRecDepartment = scheduleRecDepartment;
        this.scheduleRecDoctor = scheduleRecDoctor;
        this.scheduleRecFilial = scheduleRecFilial;
        this.scheduleRecInterval = scheduleRecInterval;
        this.scheduleRecServicesContainer = scheduleRecServicesContainer;
        this.scheduleRecServicesImage = scheduleRecServicesImage;
        this.scheduleRecServicesList = scheduleRecServicesList;
        this.scheduleRecServicesText = scheduleRecServicesText;
        this.scheduleRecStatusTitle = scheduleRecStatusTitle;
        this.scheduleRecStatusValue = scheduleRecStatusValue;
        this.scheduleRecSumPatientTitle = scheduleRecSumPatientTitle;
        this.scheduleRecSumPatientValue = scheduleRecSumPatientValue;
        this.scrollView2 = scrollView2;
        this.showOnMapContainer = showOnMapContainer;
        this.showOnMapText = showOnMapText;
        this.spaceShcedulaActions = spaceShcedulaActions;
        this.textView19 = textView19;
        this.textView26 = textView26;
        this.textView33 = textView33;
        this.toolbarLayout = toolbarLayout;
        this.tvComplaintTreatLabel = tvComplaintTreatLabel;
        this.tvConfirmation = tvConfirmation;
        this.tvConfirmationDescription = tvConfirmationDescription;
    }

    /**
     * Narrows ViewBinding.getRoot's return type to ConstraintLayout, so callers get
     * layout-specific methods without a cast; it returns the same object bind received.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so the root gets no layout params
     * from a parent and is attached nowhere.
     */
    @NonNull
    public static ActivityScheduleRecEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When a parent is given but attachToParent is false, the parent only shapes the root's layout
     * params. attachToParent true needs a non-null parent, because addView is then called on it.
     */
    @NonNull
    public static ActivityScheduleRecEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, so the inflater returns the layout's own root
        // rather than the parent; bind needs that root and casts it to ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_schedule_rec_edit, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps root pointing at the new layout and not at
            // parent; with a null parent this line throws NullPointerException.
            parent.addView(root);
        }
        // Runs after any attach above, so if bind throws, the inflated root stays added to parent.
        return bind(root);
    }

    /**
     * Expects a tree whose root is a ConstraintLayout with every listed id somewhere below it. The
     * root itself is not matched, and if rootView is not a ViewGroup, every lookup returns null.
     */
    @NonNull
    public static ActivityScheduleRecEditBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id kept for the error message.
        int id;
        // Breaking out skips every later lookup and the constructor call. The return inside is the
        // only normal exit, so reaching the code after the block always means a view was missing.
        missingId: {
            // If a lookup is added without first assigning id, a failure there would report the
            // previous view's name.
            id = R.id.addCalendarContainer;
            // findChildViewById searches each direct child's subtree in child order, so a repeated
            // id resolves to the first match. Its result is cast to the local's type, so a view of
            // the wrong class throws ClassCastException here instead of the missing-view error.
            MaterialCardView addCalendarContainer = ViewBindings.findChildViewById(rootView, id);
            if (addCalendarContainer == null) {
                break missingId;
            }

            id = R.id.addToCalendarImage;
            AppCompatImageView addToCalendarImage = ViewBindings.findChildViewById(rootView, id);
            if (addToCalendarImage == null) {
                break missingId;
            }

            id = R.id.addToCalendarText;
            TextView addToCalendarText = ViewBindings.findChildViewById(rootView, id);
            if (addToCalendarText == null) {
                break missingId;
            }

            id = R.id.btnConfirmRecord;
            TextView btnConfirmRecord = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirmRecord == null) {
                break missingId;
            }

            id = R.id.btnRescheduleRecord;
            MaterialButton btnRescheduleRecord = ViewBindings.findChildViewById(rootView, id);
            if (btnRescheduleRecord == null) {
                break missingId;
            }

            id = R.id.cardAddToCalendarBackground;
            View cardAddToCalendarBackground = ViewBindings.findChildViewById(rootView, id);
            if (cardAddToCalendarBackground == null) {
                break missingId;
            }

            id = R.id.cardDocuments;
            MaterialCardView cardDocuments = ViewBindings.findChildViewById(rootView, id);
            if (cardDocuments == null) {
                break missingId;
            }

            id = R.id.cardDocumentsText;
            TextView cardDocumentsText = ViewBindings.findChildViewById(rootView, id);
            if (cardDocumentsText == null) {
                break missingId;
            }

            id = R.id.cardMyRecords;
            MaterialCardView cardMyRecords = ViewBindings.findChildViewById(rootView, id);
            if (cardMyRecords == null) {
                break missingId;
            }

            id = R.id.cardMyRecordsText;
            TextView cardMyRecordsText = ViewBindings.findChildViewById(rootView, id);
            if (cardMyRecordsText == null) {
                break missingId;
            }

            id = R.id.clConfirmation;
            ConstraintLayout clConfirmation = ViewBindings.findChildViewById(rootView, id);
            if (clConfirmation == null) {
                break missingId;
            }

            id = R.id.containerService;
            LinearLayout containerService = ViewBindings.findChildViewById(rootView, id);
            if (containerService == null) {
                break missingId;
            }

            id = R.id.directionDoctorTitle;
            TextView directionDoctorTitle = ViewBindings.findChildViewById(rootView, id);
            if (directionDoctorTitle == null) {
                break missingId;
            }

            id = R.id.directionFromTitle;
            TextView directionFromTitle = ViewBindings.findChildViewById(rootView, id);
            if (directionFromTitle == null) {
                break missingId;
            }

            id = R.id.directionTypeTitle;
            TextView directionTypeTitle = ViewBindings.findChildViewById(rootView, id);
            if (directionTypeTitle == null) {
                break missingId;
            }

            id = R.id.icInfo;
            AppCompatImageView icInfo = ViewBindings.findChildViewById(rootView, id);
            if (icInfo == null) {
                break missingId;
            }

            id = R.id.linearLayout5;
            LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout5 == null) {
                break missingId;
            }

            // This local named parent is the LinearLayout with id R.id.parent, unrelated to the
            // ViewGroup parameter of inflate.
            id = R.id.parent;
            LinearLayout parent = ViewBindings.findChildViewById(rootView, id);
            if (parent == null) {
                break missingId;
            }

            id = R.id.permissionLabel;
            // Fetched as a plain View; choosing the included root's class is left to
            // LayoutPermissionLabelBinding.bind.
            View permissionLabel = ViewBindings.findChildViewById(rootView, id);
            if (permissionLabel == null) {
                break missingId;
            }
            // Nothing here catches exceptions from this nested bind, so they pass straight out of
            // the method. The id variable is not used for them, even though it still holds
            // R.id.permissionLabel.
            LayoutPermissionLabelBinding binding_permissionLabel = LayoutPermissionLabelBinding.bind(permissionLabel);

            id = R.id.scheduleRecBtnCancel;
            MaterialButton scheduleRecBtnCancel = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecBtnCancel == null) {
                break missingId;
            }

            id = R.id.scheduleRecBtnComplete;
            MaterialButton scheduleRecBtnComplete = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecBtnComplete == null) {
                break missingId;
            }

            id = R.id.scheduleRecBtnOnline;
            MaterialButton scheduleRecBtnOnline = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecBtnOnline == null) {
                break missingId;
            }

            id = R.id.scheduleRecCommentContainer;
            LinearLayout scheduleRecCommentContainer = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecCommentContainer == null) {
                break missingId;
            }

            id = R.id.scheduleRecCommentText;
            TextView scheduleRecCommentText = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecCommentText == null) {
                break missingId;
            }

            id = R.id.scheduleRecCommentTitle;
            TextView scheduleRecCommentTitle = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecCommentTitle == null) {
                break missingId;
            }

            id = R.id.scheduleRecDate;
            TextView scheduleRecDate = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecDate == null) {
                break missingId;
            }

            id = R.id.scheduleRecDepartment;
            TextView scheduleRecDepartment = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecDepartment == null) {
                break missingId;
            }

            id = R.id.scheduleRecDoctor;
            TextView scheduleRecDoctor = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecDoctor == null) {
                break missingId;
            }

            id = R.id.scheduleRecFilial;
            TextView scheduleRecFilial = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecFilial == null) {
                break missingId;
            }

            id = R.id.scheduleRecInterval;
            TextView scheduleRecInterval = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecInterval == null) {
                break missingId;
            }

            id = R.id.scheduleRecServicesContainer;
            LinearLayout scheduleRecServicesContainer = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecServicesContainer == null) {
                break missingId;
            }

            id = R.id.scheduleRecServicesImage;
            AppCompatImageView scheduleRecServicesImage = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecServicesImage == null) {
                break missingId;
            }

            id = R.id.scheduleRecServicesList;
            RecyclerView scheduleRecServicesList = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecServicesList == null) {
                break missingId;
            }

            id = R.id.scheduleRecServicesText;
            TextView scheduleRecServicesText = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecServicesText == null) {
                break missingId;
            }

            id = R.id.scheduleRecStatusTitle;
            TextView scheduleRecStatusTitle = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecStatusTitle == null) {
                break missingId;
            }

            id = R.id.scheduleRecStatusValue;
            TextView scheduleRecStatusValue = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecStatusValue == null) {
                break missingId;
            }

            id = R.id.scheduleRecSumPatientTitle;
            TextView scheduleRecSumPatientTitle = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecSumPatientTitle == null) {
                break missingId;
            }

            id = R.id.scheduleRecSumPatientValue;
            TextView scheduleRecSumPatientValue = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecSumPatientValue == null) {
                break missingId;
            }

            id = R.id.scrollView2;
            NestedScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView2 == null) {
                break missingId;
            }

            id = R.id.showOnMapContainer;
            MaterialCardView showOnMapContainer = ViewBindings.findChildViewById(rootView, id);
            if (showOnMapContainer == null) {
                break missingId;
            }

            id = R.id.showOnMapText;
            TextView showOnMapText = ViewBindings.findChildViewById(rootView, id);
            if (showOnMapText == null) {
                break missingId;
            }

            id = R.id.spaceShcedulaActions;
            Space spaceShcedulaActions = ViewBindings.findChildViewById(rootView, id);
            if (spaceShcedulaActions == null) {
                break missingId;
            }

            id = R.id.textView19;
            TextView textView19 = ViewBindings.findChildViewById(rootView, id);
            if (textView19 == null) {
                break missingId;
            }

            id = R.id.textView26;
            TextView textView26 = ViewBindings.findChildViewById(rootView, id);
            if (textView26 == null) {
                break missingId;
            }

            id = R.id.textView33;
            TextView textView33 = ViewBindings.findChildViewById(rootView, id);
            if (textView33 == null) {
                break missingId;
            }

            // Same two-step pattern as permissionLabel: a plain View lookup, then
            // LayoutToolbarBinding.bind, whose exceptions also escape uncaught.
            id = R.id.toolbarLayout;
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

            id = R.id.tvComplaintTreatLabel;
            MaterialTextView tvComplaintTreatLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvComplaintTreatLabel == null) {
                break missingId;
            }

            id = R.id.tvConfirmation;
            TextView tvConfirmation = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmation == null) {
                break missingId;
            }

            // The resource name has an underscore while the field is camelCase, so renaming this
            // id in the layout needs this line changed, not the field.
            id = R.id.tvConfirmation_description;
            TextView tvConfirmationDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmationDescription == null) {
                break missingId;
            }

            // Looking it up last changes only which id is reported when several views are missing;
            // the field still takes its constructor slot after scheduleRecDate.
            id = R.id.scheduleRecWorkDateTitle;
            TextView scheduleRecWorkDateTitle = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecWorkDateTitle == null) {
                break missingId;
            }

            // This cast is the only check on the root's class, so a root of any other type throws
            // ClassCastException here, after every lookup has passed. The arguments follow the
            // constructor's order, with the two nested bindings passed in place of the raw
            // included views.
            return new ActivityScheduleRecEditBinding((ConstraintLayout) rootView,
                    addCalendarContainer, addToCalendarImage, addToCalendarText,
                    btnConfirmRecord, btnRescheduleRecord, cardAddToCalendarBackground,
                    cardDocuments, cardDocumentsText, cardMyRecords, cardMyRecordsText,
                    clConfirmation, containerService, directionDoctorTitle, directionFromTitle,
                    directionTypeTitle, icInfo, linearLayout5, parent, binding_permissionLabel,
                    scheduleRecBtnCancel, scheduleRecBtnComplete, scheduleRecBtnOnline,
                    scheduleRecCommentContainer, scheduleRecCommentText, scheduleRecCommentTitle,
                    scheduleRecDate, scheduleRecWorkDateTitle, scheduleRecDepartment, scheduleRecDoctor, scheduleRecFilial,
                    scheduleRecInterval, scheduleRecServicesContainer, scheduleRecServicesImage,
                    scheduleRecServicesList, scheduleRecServicesText, scheduleRecStatusTitle,
                    scheduleRecStatusValue, scheduleRecSumPatientTitle, scheduleRecSumPatientValue,
                    scrollView2, showOnMapContainer, showOnMapText, spaceShcedulaActions,
                    textView19, textView26, textView33, binding_toolbarLayout, tvComplaintTreatLabel,
                    tvConfirmation, tvConfirmationDescription);
        }
        // getResourceName gives the full package:type/entry form, so the message names exactly
        // which layout id was absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly filled binding
        // and need no null check on the result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
