/*
 * Works out whether the call page should show an audio or a video layout from EventBus signals,
 * and publishes the result through a LiveData. The constructor registers the instance with the
 * default EventBus and computes a first state. Each subscribed handler changes one flag through a
 * private setter, and every setter recomputes the state. A proximity block forces AUDIO. Otherwise
 * AUDIO is chosen only for a peer-to-peer call with no participant video and no content shown, and
 * VIDEO in every other case.
 */
package com.vc.gui.activities.call

import androidx.lifecycle.MutableLiveData

import com.vc.data.conference.ParticipantsStorage
import com.vc.events.EventDeviceStatusChangedConference
import com.vc.events.EventPageUpdate
import com.vc.events.EventStartSlideshow
import com.vc.model.VCEngine

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CurrentCallPageUIController {
    private var isP2P = VCEngine.getManagers().appLogic.conferenceManager.isP2PCall()
    private var myContentShowStatus = false
    private var allContentShowStatus = false
    private var allVideostate = false
    private var proximitySensorBlock = false
    /**
     * Starts at AUDIO. updateCurrentState writes it only when the value differs, so observers are
     * not sent a repeat of the current value.
     */
    var currentState = MutableLiveData<CallAudioState>(CallAudioState.AUDIO)

    init {
        // The check prevents a second registration, which the default EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        updateCurrentState()
    }

    private fun setMyContentShowStatus(isEnable: Boolean) {
        myContentShowStatus = isEnable
        updateCurrentState()
    }

    private fun setAllContentShowStatus(isEnable: Boolean) {
        allContentShowStatus = isEnable
        updateCurrentState()
    }

    private fun setAllVideostate(isEnable: Boolean) {
        allVideostate = isEnable
        updateCurrentState()
    }

    private fun setProximitySensorBlock(isEnable: Boolean) {
        proximitySensorBlock = isEnable
        updateCurrentState()
    }

    private fun updateCurrentState() {
        // The call type is read again on every update, because it can change after construction.
        isP2P = VCEngine.getManagers().appLogic.conferenceManager.isP2PCall()

        if (proximitySensorBlock) {
            if (currentState.value != CallAudioState.AUDIO) {
                currentState.value = CallAudioState.AUDIO
            }
            return
        }
        // For example, in a peer-to-peer call a remote participant turning on video makes
        // allVideostate true, so the state becomes VIDEO. A non-P2P call is always VIDEO unless
        // the proximity block is set.
        if (isP2P && !allVideostate && !myContentShowStatus && !allContentShowStatus) {
            if (currentState.value != CallAudioState.AUDIO) {
                currentState.value = CallAudioState.AUDIO
            }
        } else {
            if (currentState.value != CallAudioState.VIDEO) {
                currentState.value = CallAudioState.VIDEO
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) fun onEventMainThread(event: EventPageUpdate) {
        // Any non-zero content page count counts as content being shown.
        setAllContentShowStatus(event.contentPageCount != 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN) fun onEventMainThread(event: EventStartSlideshow) {
        setMyContentShowStatus(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN) fun onEventMainThread(event: EventSlideShowStop) {
        setMyContentShowStatus(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN) fun onEventMainThread(event: EventDeviceStatusChangedConference) {
        // True if any participant reports video. A participant with no info or no device status
        // counts as having no video.
        val allParticipantsVideoState = ParticipantsStorage.getParticipants().any  {
            it.info?.GetDeviceStatus()?.HasVideo() ?: false
        }
        setAllVideostate(allParticipantsVideoState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN) fun onEventMainThread(event: EventProximityBlockStateChange) {
        setProximitySensorBlock(event.block)
    }
}
