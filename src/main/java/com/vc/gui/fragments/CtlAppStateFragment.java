/*
 * Base fragment that sends each lifecycle callback to an overridable *Impl hook, gated by engine
 * and activity state. Every gated override first asks the JNI manager whether the engine is
 * running. If it is not, the override wraps the hook call in a FutureExecutor.RunnableHolder
 * tagged with this fragment and hands it to the app executor instead of calling it. If the engine
 * is running, the hook runs at once, but only when the owning TCBaseActivity reports an app-state
 * applicability other than NO; otherwise that callback's hook is skipped. Creation-side hooks run
 * after the super call and teardown-side hooks before it, while onCreateView passes straight
 * through with no gating.
 */
package com.vc.gui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vc.app.App;
import com.vc.gui.activities.TCBaseActivity;
import com.vc.model.FutureExecutor;
import com.vc.model.VCEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Subclasses override the protected *Impl methods rather than the framework callbacks, so the
 * gating below applies to them. The base hooks do nothing, and onCreateViewImpl returns null.
 */
public class CtlAppStateFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The engine check comes first, so while the engine is not running the activity's
        // applicability is never consulted on this path.
        if (!VCEngine.getManagers().getAppLogic().getJniManager().isRunning()) {
            // The lambda captures the context argument, so the queued call receives the same
            // Context that was passed to onAttach.
            App.getExecutor().addRunnableHolder(new FutureExecutor.RunnableHolder(() -> onAttachImpl(context), this));
        } else if (applicableAppState()) {
            onAttachImpl(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (!VCEngine.getManagers().getAppLogic().getJniManager().isRunning()) {
            App.getExecutor().addRunnableHolder(new FutureExecutor.RunnableHolder(this::onDetachImpl, this));
        } else if (applicableAppState()) {
            onDetachImpl();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!VCEngine.getManagers().getAppLogic().getJniManager().isRunning()) {
            // The bundle is captured by the lambda, so the queued onCreateImpl gets the same
            // savedInstanceState reference, which may be null.
            App.getExecutor().addRunnableHolder(new FutureExecutor.RunnableHolder(() -> onCreateImpl(savedInstanceState), this));
        } else if (applicableAppState()) {
            onCreateImpl(savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!VCEngine.getManagers().getAppLogic().getJniManager().isRunning()) {
            App.getExecutor()
                    .addRunnableHolder(new FutureExecutor.RunnableHolder(() -> onActivityCreatedImpl(savedInstanceState), this));
        } else if (applicableAppState()) {
            onActivityCreatedImpl(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        // Teardown callbacks (onDestroy, onStop, onPause, onDestroyView) call their hook before
        // super, so subclass cleanup runs before the framework moves the fragment on.
        if (!VCEngine.getManagers().getAppLogic().getJniManager().isRunning()) {
            App.getExecutor().addRunnableHolder(new FutureExecutor.RunnableHolder(this::onDestroyImpl, this));
        } else if (applicableAppState()) {
            onDestroyImpl();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!VCEngine.getManagers().getAppLogic().getJniManager().isRunning()) {
            App.getExecutor().addRunnableHolder(new FutureExecutor.RunnableHolder(this::onStartImpl, this));
        } else if (applicableAppState()) {
            onStartImpl();
        }
    }

    @Override
    public void onStop() {
        if (!VCEngine.getManagers().getAppLogic().getJniManager().isRunning()) {
            App.getExecutor().addRunnableHolder(new FutureExecutor.RunnableHolder(this::onStopImpl, this));
        } else if (applicableAppState()) {
            onStopImpl();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!VCEngine.getManagers().getAppLogic().getJniManager().isRunning()) {
            App.getExecutor().addRunnableHolder(new FutureExecutor.RunnableHolder(this::onResumeImpl, this));
        } else if (applicableAppState()) {
            onResumeImpl();
        }
    }

    @Override
    public void onPause() {
        if (!VCEngine.getManagers().getAppLogic().getJniManager().isRunning()) {
            App.getExecutor().addRunnableHolder(new FutureExecutor.RunnableHolder(this::onPauseImpl, this));
        } else if (applicableAppState()) {
            onPauseImpl();
        }
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Not gated: the view has to be returned from this very call, so the hook's result, null
        // by default, is passed through directly.
        return onCreateViewImpl(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!VCEngine.getManagers().getAppLogic().getJniManager().isRunning()) {
            App.getExecutor()
                    .addRunnableHolder(new FutureExecutor.RunnableHolder(() -> onViewCreatedImpl(view, savedInstanceState), this));
        } else if (applicableAppState()) {
            onViewCreatedImpl(view, savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        if (!VCEngine.getManagers().getAppLogic().getJniManager().isRunning()) {
            App.getExecutor().addRunnableHolder(new FutureExecutor.RunnableHolder(this::onDestroyViewImpl, this));
        } else if (applicableAppState()) {
            onDestroyViewImpl();
        }
        super.onDestroyView();
    }

    protected void register() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException ignore) {
        }
    }

    /**
     * Calling this when not registered does nothing because of the isRegistered check, and any
     * EventBusException is swallowed.
     */
    protected void unregister() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (EventBusException ignore) {
        }
    }

    /**
     * Every host activity must be a TCBaseActivity, or this cast throws ClassCastException. When
     * the fragment has no activity, getActivity returns null and the cast yields null.
     */
    protected TCBaseActivity getOwnerActivity() {
        return (TCBaseActivity) getActivity();
    }

    protected void onAttachImpl(Context context) {
    }

    protected void onDetachImpl() {
    }

    protected void onCreateImpl(@Nullable Bundle savedInstanceState) {
    }

    protected void onActivityCreatedImpl(@Nullable Bundle savedInstanceState) {
    }

    protected void onDestroyImpl() {
    }

    protected void onStartImpl() {
    }

    protected void onStopImpl() {
    }

    protected void onResumeImpl() {
    }

    protected void onPauseImpl() {
    }

    /**
     * Returning null from onCreateView tells the framework the fragment has no UI.
     */
    protected View onCreateViewImpl(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return null;
    }

    protected void onViewCreatedImpl(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    protected void onDestroyViewImpl() {
    }

    /**
     * True for every applicability value except NO. It needs an attached activity, because a null
     * owner would throw NullPointerException on the call.
     */
    private boolean applicableAppState() {
        return getOwnerActivity().getAppStateApplicability() != TCBaseActivity.Apps2LcMap.NO;
    }
}
