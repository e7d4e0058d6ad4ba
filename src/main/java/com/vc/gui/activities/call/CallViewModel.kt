/*
 * Backs the call screen by turning EventBus events and participant callbacks into LiveData that
 * the UI observes. Init registers the model on the bus and with ParticipantsStorage, and onCleared
 * detaches both. Every bus handler is sticky and runs on the main thread, and most remove their
 * event afterwards so a later subscriber does not receive it again. Audio state is held as a
 * CurrentAudioState snapshot: the full audio event builds a new one, and the partial events clone
 * the current one, change some fields and publish the copy. Virtual-background calls pass straight
 * through to VirtualBackgroundHelper.
 */
package com.vc.gui.activities.call

import android.app.Application
import android.net.Uri

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.vc.data.conference.ParticipantsObserver
import com.vc.data.conference.ParticipantsStorage
import com.vc.data.contacts.MyProfile
import com.vc.data.enums.CallState
import com.vc.data.enums.ConferenceType
import com.vc.events.EventAudioCallStateChanged
import com.vc.events.EventAudioDeviceListChanged
import com.vc.events.EventAudioDeviceState
import com.vc.events.EventAudioPairChanged
import com.vc.events.EventAudioPairSelected
import com.vc.events.EventAudioState
import com.vc.events.EventConferenceStateChanged
import com.vc.events.EventOnVadChanged
import com.vc.events.EventZoomMode
import com.vc.events.conference.EventLeaderStateChange
import com.vc.events.conference.EventPodiumStateChange
import com.vc.hwlib.audio.PrilavelAudioManager
import com.vc.model.VCEngine
import com.vc.utils.log.AppLogger

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CallViewModel (application: Application) : AndroidViewModel(application), ParticipantsObserver {

    private val TAG = "CallViewModel"
    /**
     * Resolved once at construction; initPodiumState and the conference-state handler read the
     * conference type, the autoselector flag and the call state from it.
     */
    private val conferenceManager = VCEngine.getManagers().getAppLogic().getConferenceManager()

    private val _callState = MutableLiveData<CallState>()
    val callState: LiveData<CallState> get() = _callState

    private val _isLeader = MutableLiveData<Boolean>()
    val isLeader: LiveData<Boolean> get() = _isLeader

    private val _isVad = MutableLiveData<Boolean>()
    val isVad: LiveData<Boolean> get() = _isVad

    /**
     * Holds Default before init computes the real podium state.
     */
    private val _podiumState = MutableLiveData<PodiumState>().apply { value = Default }
    val podiumState: LiveData<PodiumState> get() = _podiumState

    /**
     * Used as a signal: each assignment of Unit notifies active observers, and an observer that
     * attaches later also receives the last one.
     */
    private val _shouldSetSelfviewSurface = MutableLiveData<Unit>()
    val shouldSetSelfviewSurface: LiveData<Unit> get() = _shouldSetSelfviewSurface

    private val backgroundHelper = VirtualBackgroundHelper(application)

    private val _currentAudioState = MutableLiveData<CurrentAudioState>()
    val currentAudioState: LiveData<CurrentAudioState> = _currentAudioState

    private val _foregroundStatus = MutableLiveData<Boolean>()
    val foregroundStatus: LiveData<Boolean> = _foregroundStatus

    private val _isZoom = MutableLiveData(false)
    val isZoom: LiveData<Boolean> = _isZoom

    /**
     * These are var because init points both at the controller's LiveData, which drops this
     * initial instance.
     */
    private var _isAudioCall = MutableLiveData<CallAudioState>()
    var isAudioCall: LiveData<CallAudioState> = _isAudioCall

    /**
     * Starts at 0 until a participants callback posts the storage's request count.
     */
    private val _requestCount = MutableLiveData<Int>().apply { value = 0 }
    var requestCount: LiveData<Int> = _requestCount

    // Registers itself on the EventBus when made in init; onCleared unregisters it with this model.
    private lateinit var callPageController: CurrentCallPageUIController

    init {
        // The clone-based audio handlers return early while this is null, so a base state must
        // exist. It is set first, so a sticky audio state delivered during register replaces it.
        _currentAudioState.value = CurrentAudioState()
        // EventBus throws if the same subscriber registers twice. On registration it also hands
        // cached sticky events to matching handlers, so those handlers can run before the rest of
        // init.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        ParticipantsStorage.attachObserver(this)
        PrilavelAudioManager.Instance().RequestAudioState()
        initPodiumState()
        // Only after this do both audio-call fields refer to the controller's state.
        callPageController = CurrentCallPageUIController()
        _isAudioCall = callPageController.currentState
        isAudioCall = _isAudioCall
    }

    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        EventBus.getDefault().unregister(callPageController)
        ParticipantsStorage.detachObserver(this)
    }

    private fun initPodiumState() {
        // Podium tracking only applies to ROLE conferences without the autoselector. For example,
        // a ROLE conference with the autoselector off and a profile on the podium gives OnPodium,
        // while a missing profile gives OutOfPodium.
        if (conferenceManager.currentConferenceType != ConferenceType.ROLE || conferenceManager.isAutoselector) {
            _podiumState.value = Default
            return
        }
        val myInstanceInfo = MyProfile.GetInfo()
        if (myInstanceInfo != null && myInstanceInfo.IsOnPodium()) {
            _podiumState.value = OnPodium
        } else {
            _podiumState.value = OutOfPodium
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventConferenceStateChanged) {
        AppLogger.d(TAG, "EventConferenceStateChanged")
        // The event only triggers a re-read: the state comes from the conference manager, not from
        // the event.
        val newCallState = conferenceManager.getCallState()
        val lastCallState = _callState.getValue()
        // On the first delivery lastCallState is null, so any state is published. After that, only
        // real changes are published, and entering CONFERENCE also fires the selfview signal.
        if (newCallState != lastCallState) {
            AppLogger.d(TAG, "CHANGE call state " + lastCallState?.name + " to " + newCallState.name)
            _callState.value = newCallState
            if (newCallState == CallState.CONFERENCE) {
                _shouldSetSelfviewSurface.value = Unit
            }
        }
        // Removing the cached sticky event stops it from being replayed to the next subscriber
        // that registers.
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventAudioCallStateChanged: EventAudioCallStateChanged) {
        // A call that is not audio-only gets the selfview signal. This event stays in the sticky
        // cache, so later registrations receive it too.
        if (!eventAudioCallStateChanged.AudioCall) {
            _shouldSetSelfviewSurface.value = Unit
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventLeaderStateChange) {
        AppLogger.d(TAG, "EventLeaderStateChange")
        // Only events about the user's own profile count, matched by real id. postValue applies
        // the value on a later main-loop pass, so isLeader does not change immediately.
        if (event.info.GetRealId() == MyProfile.GetInfo()?.GetRealId()) {
            _isLeader.postValue(event.isLeader)
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventOnVadChanged?) {
        event?.let {
            // The comparison reads the current value, and a postValue that is still pending is not
            // yet part of it. Only a change in the VAD flag posts a new value and recomputes the
            // podium state.
            if (_isVad.value != it.getVadEnable()) {
                _isVad.postValue(it.getVadEnable())
                initPodiumState()
            }
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventPodiumStateChange) {
        // Uses the same own-profile match as the leader handler, but sets the value at once
        // instead of posting it.
        if (event.info.GetRealId() == MyProfile.GetInfo()?.GetRealId()) {
            _podiumState.value = if (event.onPodium) {
                OnPodium
            } else {
                OutOfPodium
            }
        }
        EventBus.getDefault().removeStickyEvent(event)
    }





    /**
     * This method and the background methods below pass straight through to
     * VirtualBackgroundHelper.
     */
    fun saveNewBackground(result: Uri) {
        backgroundHelper.saveBackground(result)
    }

    fun getAllBackgrounds() = backgroundHelper.getAllBackgrounds()

    fun setBackground(file: File) = backgroundHelper.setBackgroundByPreview(file)

    fun setBackgroundBlur() = backgroundHelper.setBackgroundBlur()

    fun disableVirtualBackground() = backgroundHelper.disableVirtualBackground()

    fun getCurrentVirtualBackground() = backgroundHelper.getCurrentVirtualBackground()

    fun isCurrentVirtualBackground(file: File) = backgroundHelper.isCurrentVirtualBackground(file)

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAudioState) {
        // Every field comes from the event, so nothing from the previous snapshot carries over,
        // unlike the clone-based handlers below.
        val newState = CurrentAudioState()
        newState.audioDeviceList = event.AudioPairs
        newState.isPlayerMuted = event.MutePlayer
        newState.isRecorderMuted = event.MuteRecorder
        newState.activePair = event.ActivePair
        newState.selectedPair = event.SelectedPair
        _currentAudioState.value = newState
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAudioPairChanged) {
        // Only an enabled pair becomes active. A disabled pair leaves the state unchanged, but its
        // event is still removed.
        if (event.enabled) {
            _currentAudioState.value = _currentAudioState.value?.clone()?.apply {
                activePair = event.pair
            } ?: return
        }

        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAudioDeviceListChanged) {
        // The new device list replaces the old one. Mute flags and both pairs carry over from the
        // clone.
        _currentAudioState.value = _currentAudioState.value?.clone()?.apply {
            audioDeviceList = event.fullList
        } ?: return
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAudioDeviceState) {
        // Updates both mute flags and the active pair. The selected pair and the device list carry
        // over.
        _currentAudioState.value = _currentAudioState.value?.clone()?.apply {
            isRecorderMuted = event.RecorderIsMute
            isPlayerMuted = event.PlayerIsMute
            activePair = event.CurrentPair
        } ?: return
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAudioPairSelected) {
        // Only the selected pair changes. Note that the selected pair and the active pair are
        // tracked separately.
        _currentAudioState.value = _currentAudioState.value?.clone()?.apply {
            selectedPair = event.Pair
        } ?: return
        EventBus.getDefault().removeStickyEvent(event)
    }

    fun changeForegroundStatus(status: Boolean) {
        _foregroundStatus.value = status
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventZoomMode) {
        // This event is never removed from the sticky cache, so each new registration gets the
        // last zoom mode.
        _isZoom.value = event.isZoom
    }

    override fun onParticipantsUpdate() {
        // run is a plain scope function, so this executes in place and does not start a coroutine.
        // postValue makes the update safe from any thread.
        viewModelScope.run {
            _requestCount.postValue(ParticipantsStorage.getParticipantsRequestCount())
        }
    }

    override fun onParticipantUpdate(position: Int) {
        // The position is ignored: any single-participant update re-reads the total request count.
        viewModelScope.run {
            _requestCount.postValue(ParticipantsStorage.getParticipantsRequestCount())
        }
    }

}
