/*
 * Binds the activity_filial_details layout to fifteen typed child views plus its root. Each view
 * is kept in a public final field. The two inflate overloads inflate the layout and pass its root
 * to bind, which can also wrap an existing root. bind resolves the children one by one in a fixed
 * order and constructs the binding only if none is missing. The first absent view stops the
 * process with an exception naming its id. The set includes a WebView, an image, a toolbar of type
 * AppToolbar and five LinearLayoutCompat rows, each row paired with a TextView.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.medcabinet.R;

public final class ActivityFilialDetailsBinding implements ViewBinding {
    /**
     * Private root exposed through getRoot; it is the view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnMakeAppointment;

    @NonNull
    public final AppCompatImageView ivImage;

    @NonNull
    public final LinearLayoutCompat llAddress;

    @NonNull
    public final LinearLayoutCompat llEmail;

    @NonNull
    public final LinearLayoutCompat llFeedback;

    @NonNull
    public final LinearLayoutCompat llPhone;

    @NonNull
    public final LinearLayoutCompat llWorkTime;

    @NonNull
    public final ProgressBar pbDescriptionLoader;

    /**
     * Its type is AppToolbar rather than a platform toolbar, so the view with this id in the
     * layout must be an AppToolbar.
     */
    @NonNull
    public final AppToolbar toolbar;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvFeedbackEmail;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvWorkTime;

    /**
     * Held as a WebView instance from the layout; this class only stores it and loads nothing into
     * it.
     */
    @NonNull
    public final WebView wvDescription;

    /**
     * Called only by bind once all fifteen lookups returned non-null, which is why every field may
     * be declared NonNull.
     */
    private ActivityFilialDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnMakeAppointment,
            @NonNull AppCompatImageView ivImage, @NonNull LinearLayoutCompat llAddress,
            @NonNull LinearLayoutCompat llEmail, @NonNull LinearLayoutCompat llFeedback,
            @NonNull LinearLayoutCompat llPhone, @NonNull LinearLayoutCompat llWorkTime,
            @NonNull ProgressBar pbDescriptionLoader, @NonNull AppToolbar toolbar, @NonNull TextView tvAddress,
            @NonNull TextView tvEmail, @NonNull TextView tvFeedbackEmail, @NonNull TextView tvPhone,
            @NonNull TextView tvWorkTime, @NonNull WebView wvDescription) {
        this.rootView = rootView;
        this.btnMakeAppointment = btnMakeAppointment;
        this.ivImage = ivImage;
        this.llAddress = llAddress;
        this.llEmail = llEmail;
        this.llFeedback = llFeedback;
        this.llPhone = llPhone;
        this.llWorkTime = llWorkTime;
        this.pbDescriptionLoader = pbDescriptionLoader;
        this.toolbar = toolbar;
        this.tvAddress = tvAddress;
        this.tvEmail = tvEmail;
        this.tvFeedbackEmail = tvFeedbackEmail;
        this.tvPhone = tvPhone;
        this.tvWorkTime = tvWorkTime;
        this.wvDescription = wvDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFilialDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout parameters declared on the layout's root element are not applied
        // to the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFilialDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root instead of parent; bind depends
        // on receiving that root.
        View root = inflater.inflate(R.layout.activity_filial_details, parent, false);
        // attachToParent true requires a non-null parent, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself.
     * Before each lookup id is overwritten, so a null result exits the block with id pointing at
     * that view. For example, if btnMakeAppointment through tvAddress are found but tvEmail is
     * null, the message names tvEmail. tvFeedbackEmail, tvPhone, tvWorkTime and wvDescription are
     * then never looked up.
     */
    @NonNull
    public static ActivityFilialDetailsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.btnMakeAppointment;
            Button btnMakeAppointment = ViewBindings.findChildViewById(rootView, id);
            if (btnMakeAppointment == null) {
                break missingId;
            }

            id = R.id.ivImage;
            AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.llAddress;
            LinearLayoutCompat llAddress = ViewBindings.findChildViewById(rootView, id);
            if (llAddress == null) {
                break missingId;
            }

            id = R.id.llEmail;
            LinearLayoutCompat llEmail = ViewBindings.findChildViewById(rootView, id);
            if (llEmail == null) {
                break missingId;
            }

            id = R.id.llFeedback;
            LinearLayoutCompat llFeedback = ViewBindings.findChildViewById(rootView, id);
            if (llFeedback == null) {
                break missingId;
            }

            id = R.id.llPhone;
            LinearLayoutCompat llPhone = ViewBindings.findChildViewById(rootView, id);
            if (llPhone == null) {
                break missingId;
            }

            id = R.id.llWorkTime;
            LinearLayoutCompat llWorkTime = ViewBindings.findChildViewById(rootView, id);
            if (llWorkTime == null) {
                break missingId;
            }

            id = R.id.pbDescriptionLoader;
            ProgressBar pbDescriptionLoader = ViewBindings.findChildViewById(rootView, id);
            if (pbDescriptionLoader == null) {
                break missingId;
            }

            // The lookup is generic, so if the view under this id is not an AppToolbar, the
            // assignment fails with ClassCastException rather than the missing-view exception.
            id = R.id.toolbar;
            AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvAddress;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tvEmail;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tvFeedbackEmail;
            TextView tvFeedbackEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedbackEmail == null) {
                break missingId;
            }

            id = R.id.tvPhone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tvWorkTime;
            TextView tvWorkTime = ViewBindings.findChildViewById(rootView, id);
            if (tvWorkTime == null) {
                break missingId;
            }

            id = R.id.wvDescription;
            WebView wvDescription = ViewBindings.findChildViewById(rootView, id);
            if (wvDescription == null) {
                break missingId;
            }

            // Casting rootView here requires the layout root to be a ConstraintLayout.
            return new ActivityFilialDetailsBinding((ConstraintLayout) rootView, btnMakeAppointment, ivImage, llAddress,
                    llEmail, llFeedback, llPhone, llWorkTime, pbDescriptionLoader, toolbar, tvAddress, tvEmail,
                    tvFeedbackEmail, tvPhone, tvWorkTime, wvDescription);
        }
        // Reached only through a break; the full resource name makes the exception point to the
        // exact id absent from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
