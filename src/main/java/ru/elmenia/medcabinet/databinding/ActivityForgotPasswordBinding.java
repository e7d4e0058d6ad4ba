/*
 * Binds the activity_forgot_password layout, a button, an input field with its container, two
 * labels and an included loading view, to typed fields. inflate inflates the layout and hands the
 * root to bind. bind resolves each child in a fixed order and builds the binding, or throws with
 * the first missing id. The loading slot is a nested binding built from the included view.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ru.elmenia.common.views.field.MainEditText;
import ru.elmenia.medcabinet.R;

public final class ActivityForgotPasswordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnResetPassword;

    /**
     * MainEditText is a custom field type, so the view under this id in the layout must be a
     * MainEditText for bind to succeed.
     */
    @NonNull
    public final MainEditText editLoginOrEmail;

    @NonNull
    public final TextInputLayout editLoginOrEmailContainer;

    /**
     * A nested binding, not a View; bind creates it from the child with id R.id.loading.
     */
    @NonNull
    public final ViewLoadingBinding loading;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView6;

    /**
     * Only bind constructs instances, after every required view was found, so all fields are
     * non-null.
     */
    private ActivityForgotPasswordBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnResetPassword, @NonNull MainEditText editLoginOrEmail,
            @NonNull TextInputLayout editLoginOrEmailContainer, @NonNull ViewLoadingBinding loading,
            @NonNull TextView textView, @NonNull TextView textView6) {
        this.rootView = rootView;
        this.btnResetPassword = btnResetPassword;
        this.editLoginOrEmail = editLoginOrEmail;
        this.editLoginOrEmailContainer = editLoginOrEmailContainer;
        this.loading = loading;
        this.textView = textView;
        this.textView6 = textView6;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root rather than parent, which is
        // what bind needs.
        View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups cover only descendants of rootView. id is set before each one so the break carries
     * the failing id. For example, if btnResetPassword and editLoginOrEmail are found but
     * editLoginOrEmailContainer is not, the message names editLoginOrEmailContainer and nothing
     * after it is looked up.
     */
    @NonNull
    public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.btnResetPassword;
            MaterialButton btnResetPassword = ViewBindings.findChildViewById(rootView, id);
            if (btnResetPassword == null) {
                break missingId;
            }

            id = R.id.editLoginOrEmail;
            MainEditText editLoginOrEmail = ViewBindings.findChildViewById(rootView, id);
            if (editLoginOrEmail == null) {
                break missingId;
            }

            id = R.id.editLoginOrEmailContainer;
            TextInputLayout editLoginOrEmailContainer = ViewBindings.findChildViewById(rootView, id);
            if (editLoginOrEmailContainer == null) {
                break missingId;
            }

            id = R.id.loading;
            View loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }
            // Runs only after the null check above, so ViewLoadingBinding.bind never gets null;
            // its exceptions pass through unchanged.
            ViewLoadingBinding binding_loading = ViewLoadingBinding.bind(loading);

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            // Requires the layout root to be a ConstraintLayout, otherwise the cast throws
            // ClassCastException.
            return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, btnResetPassword, editLoginOrEmail,
                    editLoginOrEmailContainer, binding_loading, textView, textView6);
        }
        // Reached only via a break; the resource name identifies which required view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
