/*
 * Wraps the layout_fio_component layout, whose root is a TextInputLayout holding a MainEditText.
 * The inflate overloads produce the tree and hand its root to bind. bind looks up editName by id
 * and returns a binding with both references, or throws if that field is absent. Callers edit the
 * text through editName and reach the outer TextInputLayout through getRoot.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.elmenia.common.views.field.MainEditText;
import ru.elmenia.medcabinet.R;

public final class LayoutFioComponentBinding implements ViewBinding {
    @NonNull
    private final TextInputLayout rootView;

    @NonNull
    public final MainEditText editName;

    /**
     * Private so instances exist only after bind has found editName.
     */
    private LayoutFioComponentBinding(@NonNull TextInputLayout rootView,
            @NonNull MainEditText editName) {
        this.rootView = rootView;
        this.editName = editName;
    }

    @Override
    @NonNull
    public TextInputLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFioComponentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFioComponentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the TextInputLayout comes back as the root, as bind's cast
        // requires.
        View root = inflater.inflate(R.layout.layout_fio_component, parent, false);
        // Passing true needs a non-null parent for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFioComponentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // editName is the only lookup, so a failure always reports that id.
            id = R.id.editName;
            MainEditText editName = ViewBindings.findChildViewById(rootView, id);
            if (editName == null) {
                break missingId;
            }

            // A root other than a TextInputLayout makes this cast throw ClassCastException.
            return new LayoutFioComponentBinding((TextInputLayout) rootView, editName);
        }
        // Turns R.id.editName into a resource name of the form package:id/editName for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
