/*
 * Shows one conference's chat in a RecyclerView and lets the user post to it. The messages come
 * from the shared application controller. onCreate wires the send button and a controller delegate
 * that scrolls to the newest row. onResume and onPause register and unregister the activity as an
 * SDK listener. onDestroy undoes the fallback activity and the delegate. On recreation, the
 * message list and scroll position come back from the saved-instance bundle.
 */
package ru.elmenia.medcabinet.user;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavel.sdk.PrilaVelSDK;

import java.util.ArrayList;

import ru.elmenia.common.ChatPageMsgsRecyclerAdapter;
import ru.elmenia.extended.ChatModel;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.share.SchedApplication;
import ru.elmenia.medframework.ConferenceManager;
import ru.elmenia.protocol.ConferenceOpenRequest;
import ru.elmenia.protocol.ScheduleRecListRequest;
import ru.elmenia.utils.KeyboardUtilsKt;

/**
 * Chat screen for one conference. It lists the controller's chat messages and sends new ones
 * through the PrilaVel chat manager.
 */
public class ChatConfActivity extends AppCompatActivity {

    ImageButton btnSend;
    EditText etMessage;

    SchedApplication schedApp;

    private RecyclerView mMsgsList;
    private ChatPageMsgsRecyclerAdapter mAdapter;
    ScheduleRecListRequest.ScheduleRecListItem scheduleRecListItem;

    private String conferenceObjectId;

    private final String KEY_RECYCLER_STATE = "recycler_state";
    private final String KEY_DATASET_STATE = "dataset_state";

    @Override
    protected void onResume() {
        super.onResume();
        PrilaVelSDK.getInstance().addPrilavelListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Runs only after onCreate has set mMsgsList and mAdapter. It writes under the same two
        // keys that onCreate reads back when savedInstanceState is not null.
        outState.putParcelable(KEY_RECYCLER_STATE, mMsgsList.getLayoutManager().onSaveInstanceState());
        outState.putParcelableArrayList(KEY_DATASET_STATE, mAdapter.getMesseges());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden only when some view holds focus. Removing the listener here,
        // paired with adding it in onResume, limits SDK events to while the screen is in the
        // foreground.
        View currentView = getCurrentFocus();
        if (currentView != null) {
            KeyboardUtilsKt.hideKeyboard(currentView);
        }
        PrilaVelSDK.getInstance().removePrilavelListener(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow acts like back, but the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes this screen the SDK's fallback activity for as long as it lives; onDestroy sets it
        // back to null.
        PrilaVelSDK.getInstance().setFallbackActivity(ChatConfActivity.class);
        setContentView(R.layout.activity_chat_conf);
        getSupportActionBar().setTitle("Чат");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        conferenceObjectId = getIntent().getStringExtra("conferenceObjectId");

        schedApp = (SchedApplication) getApplicationContext();
        schedApp.getConferenceManager();
        scheduleRecListItem = schedApp.getController().getSessionInfo().getScheduleRecListItem();
        new ConferenceOpenRequest(schedApp.getController());

        btnSend = findViewById(R.id.chat_action_button);
        etMessage = findViewById(R.id.et_chat_message);

        btnSend.setOnClickListener(v -> {
            // Only an empty field is ignored. Text is not trimmed, so whitespace-only input is
            // still sent.
            if (!etMessage.getText().toString().isEmpty()) {
                String confId = ConferenceManager.confId;
                // The text goes out through the SDK chat manager and is also stored in the
                // controller's chat list under conferenceObjectId. The field is cleared only after
                // both calls have read it.
                PrilaVelSDK.getChatManager().sendChatMessage("", etMessage.getText().toString());
                schedApp.getController().addChatMessage(conferenceObjectId, new ChatModel(null, null, etMessage.getText().toString(), "user@conference.example", true));
                etMessage.setText("");
                mMsgsList.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        });


        // runOnUiThread lets the controller call this delegate from any thread, since RecyclerView
        // must only be touched on the UI thread.
        schedApp.getController().setChatMessageDelegate(() -> runOnUiThread(() -> {
            mMsgsList.scrollToPosition(mAdapter.getItemCount() - 1);
        }));

        mMsgsList = findViewById(R.id.ptfl_chat_page);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mMsgsList.setLayoutManager(linearLayoutManager);
        mAdapter = new ChatPageMsgsRecyclerAdapter();
        // The adapter starts from the controller's chat list. When the screen is recreated, the
        // block below swaps in the saved list instead.
        mAdapter.setMesseges(schedApp.getController().getChatModels());
        mMsgsList.scrollToPosition(mAdapter.getItemCount() - 1);
        mMsgsList.setAdapter(mAdapter);
        // On recreation the saved messages replace the controller's list. The saved layout state
        // then overrides the scroll to the end done above.
        if (savedInstanceState != null) {
            Parcelable recyclerState = savedInstanceState.getParcelable(KEY_RECYCLER_STATE);
            ArrayList mMesseges = savedInstanceState.getParcelableArrayList(KEY_DATASET_STATE);
            mAdapter.setMesseges(mMesseges);
            mMsgsList.getLayoutManager().onRestoreInstanceState(recyclerState);
        }
    }

    @Override
    protected void onDestroy() {
        PrilaVelSDK.getInstance().setFallbackActivity(null);
        // A no-op delegate replaces the one bound to this activity, so later controller calls no
        // longer touch this destroyed screen's views.
        schedApp.getController().setChatMessageDelegate(() -> { });
        super.onDestroy();
    }

}
