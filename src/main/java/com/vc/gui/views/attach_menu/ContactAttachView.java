/*
 * Contact picker for the chat attachment screen: a search field above a RecyclerView of peers
 * sorted by display name. Typing is debounced by 300 ms on the engine handler before a contact
 * search starts, while an empty query reloads the full peer list immediately. Results arrive as
 * EventBus events, which the view receives only while registered between visible() and invisible()
 * or detach, and each update replaces the adapter's list wholesale. Tapping a row opens a
 * SendContactDialog through the parent fragment. Confirming sends the peer as a profile link to
 * the visible chat and dismisses the fragment, so setParentFragment must be called before any row
 * is tapped.
 */
package com.vc.gui.views.attach_menu;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavel.media.R;
import com.vc.data.chat.VisibleChatsHolder;
import com.vc.data.contacts.ContactGuiFiller;
import com.vc.data.contacts.MyProfile;
import com.vc.data.contacts.abitems.ABPeerItem;
import com.vc.events.EventAddSearchResults;
import com.vc.events.EventPeersForChatLoaded;
import com.vc.events.EventSearchLocalResults;
import com.vc.gui.dialogs.menu.SendContactDialog;
import com.vc.gui.fragments.ChatAttachmentFragment;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.gui.views.AvatarView;
import com.vc.gui.views.SimpleToolbar;
import com.vc.interfaces.ActionPanelHolder;
import com.vc.interfaces.ToolbarViewHolder;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.model.VCEngine;
import com.vc.model.search.SearchTypes;
import com.vc.utils.ConcurrencyUtils;
import com.vc.utils.SearchUtils;
import com.vc.utils.txt.LinkHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactAttachView extends FrameLayout implements ToolbarViewHolder, ActionPanelHolder,
        ThemeChangeListener, ViewVisibilityListener {

    private ContactAdapter contactAdapter;
    /**
     * Never mutated in place; each update swaps in a new sorted copy, so binding always reads one
     * consistent list.
     */
    private CopyOnWriteArrayList<ABPeerItem> mContactList = new CopyOnWriteArrayList<>();
    private SimpleToolbar mToolbar;
    private EditText etSearch;
    private AppCompatImageView btnClearTxt, ivSearch;
    /**
     * Mirrors the search field and is read by the debounce, the search itself and the result
     * handlers.
     */
    private String searchTxt = "";
    private ChatAttachmentFragment parentFragment;

    /**
     * A single Runnable instance, so removeCallbacks can cancel the pending search.
     */
    private final Runnable mSearchRunnable = this::search;
    private ABPeerItem selectedPeer;

    public ContactAttachView(Context context) {
        super(context);

        init();
    }

    public ContactAttachView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ContactAttachView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init(){
        View root = LayoutInflater.from(getContext()).inflate(R.layout.contact_attach_view_layout, this);
        RecyclerView rvContacts = root.findViewById(R.id.rv_contacts);
        etSearch = root.findViewById(R.id.et_search);
        btnClearTxt = root.findViewById(R.id.btn_clear_txt);
        ivSearch = root.findViewById(R.id.iv_search);

        // Clearing the text fires onTextChanged, which hides this button and reloads the full
        // list.
        btnClearTxt.setOnClickListener(v -> etSearch.setText(""));

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchTxt = s.toString();
                // Typing "a" shows the clear button and schedules a search; deleting back to ""
                // hides it and restores the full list.
                hideClearTxtButton(searchTxt.isEmpty());
                searchIfNeed();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        contactAdapter = new ContactAdapter();

        rvContacts.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContacts.setAdapter(contactAdapter);
        setTheme();
    }

    @Override
    public View getToolbar() {
        // Built lazily on the first call and reused afterwards.
        if(mToolbar == null) {
            mToolbar = new SimpleToolbar(getContext());
            mToolbar.setTitle(getResources().getString(R.string.contact_str));
        }
        return mToolbar;
    }

    @Override
    public void removeToolbar(){

    }

    @Override
    public View getActionPanel() {
        return null;
    }

    private void hideClearTxtButton(boolean hide){
        btnClearTxt.setVisibility(hide ? GONE : VISIBLE);
    }

    public void showContact(ABPeerItem peer){
        selectedPeer = peer;

        // parentFragment must be set beforehand, or this dereference fails.
        FragmentManager fm = parentFragment.getChildFragmentManager();
        SendContactDialog sendContactDialog = SendContactDialog.getInstance(peer);
        sendContactDialog.setClickListener(v -> {
            // The chat id is read when the user confirms, not when the dialog opens.
            String chatId = VisibleChatsHolder.getInstance().getVisibleChatId();

            if(getSelectContact() != null) {
                // The peer is turned into a profile-link text that carries its id and display
                // name.
                String contactTxt = LinkHelper.newProfileUrl(peer.getPeerId(), peer.getItemDisplayName());
                // The last argument is true when the visible chat is not a P2P chat.
                ChatManagerHelper.getMessageSender().sendTxtMessage(chatId, contactTxt, !ChatManagerHelper.isP2PChat(chatId));
                parentFragment.dismiss();
            }
        });
        sendContactDialog.show(fm.beginTransaction(), parentFragment.getClass().getSimpleName());
    }

    private void searchIfNeed() {
        // Debounce: drop the pending search before scheduling a new one
        VCEngine.getHandler().removeCallbacks(mSearchRunnable);
        // An empty query schedules no search and shows the locally held peer list at once.
        if (searchTxt.isEmpty()) {
            contactAdapter.updateContacts(ContactGuiFiller.INSTANCE.getPeerList());
            return;
        }
        // Keystrokes at 0, 100 and 200 ms each cancel the previous runnable, so only one search
        // runs, at about 500 ms.
        VCEngine.getHandler().postDelayed(mSearchRunnable, 300);
    }

    private void search() {
        // Guards against running a search for an empty query.
        if (!searchTxt.isEmpty()) {
            MyProfile.getSearchHandler()
                    .search(searchTxt, SearchTypes.CONTACTS.ordinal());
        }
    }

    @Override
    public void setTheme() {
        ThemeChangeListener.super.setTheme();
        etSearch.setTextColor(getPrimaryTextColor());
        etSearch.setHintTextColor(getSecondaryTextColor());
        ivSearch.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(getSecondaryTextColor(),
                BlendModeCompat.SRC_IN));
        btnClearTxt.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(getSecondaryTextColor(),
                BlendModeCompat.SRC_IN));
    }

    /**
     * Sticky, so a list posted before registration is still delivered on register; removing it
     * afterwards stops it from being delivered again on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPeersForChatLoaded event){
        ConcurrencyUtils.provideExecutor().submit(() -> {
            // The result is cast to an ArrayList of ABPeerItem; the adapter update is posted back
            // onto the engine handler.
            VCEngine.getHandler().post(() -> contactAdapter.updateContacts((ArrayList<ABPeerItem>) event.getResult()));
        });

        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSearchLocalResults event){
        // Passes the local hits and the current query to SearchUtils; this handler does not touch
        // the adapter.
        SearchUtils.updateSearch(event.foundContacts, null, null,
                SearchTypes.CONTACTS.ordinal(), searchTxt, false);

        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAddSearchResults event){
        ConcurrencyUtils.provideExecutor().submit(() -> {
            VCEngine.getHandler().post(() -> {
                // Results that arrive after the field was cleared are dropped, so they cannot
                // replace the full list.
                if (!searchTxt.isEmpty()) {
                    contactAdapter.updateContacts(event.results);
                }
            });
        });
    }

    @Override
    public void visible() {
        registerEvent();

        // The full list is requested only when there is no query and nothing is shown yet; it
        // arrives as EventPeersForChatLoaded.
        if(searchTxt.isEmpty() && contactAdapter.getItemCount() == 0) {
            ContactGuiFiller.INSTANCE.requestPeersListForChat();
        }
    }

    @Override
    public void invisible() {
        unregisterEvents();
    }
    
    @Override
    protected void onDetachedFromWindow() {
        // Also unregisters here in case the view is detached without invisible() being called.
        unregisterEvents();

        super.onDetachedFromWindow();
    }

    private void registerEvent(){
        final EventBus eventBus = EventBus.getDefault();
        // EventBus throws if the same subscriber registers twice, hence the check.
        if(!eventBus.isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEvents(){
        final EventBus eventBus = EventBus.getDefault();
        if(eventBus.isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    public ABPeerItem getSelectContact(){
        return selectedPeer;
    }

    public void setParentFragment(ChatAttachmentFragment fragment){
        parentFragment = fragment;
    }

    private class ContactAdapter extends RecyclerView.Adapter<ContactAttachViewHolder>{

        @Override
        public ContactAttachViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(getContext(), R.layout.attach_contact_list_item_layout, null);
            return new ContactAttachViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ContactAttachViewHolder holder, int position) {
            holder.bind(mContactList.get(position));
        }

        @Override
        public int getItemCount() {
            return mContactList.size();
        }

        public void updateContacts(ArrayList<ABPeerItem> contacts){
            // Sorts a copy by display name, leaving the caller's list in its original order.
            CopyOnWriteArrayList<ABPeerItem> filteredList = new CopyOnWriteArrayList<>(contacts);

            filteredList.sort(Comparator.comparing(ABPeerItem::getItemDisplayName));
            mContactList = filteredList;

            // Rebinds every row, because the whole list may have changed.
            notifyDataSetChanged();
        }
    }

    private class ContactAttachViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {

        private final AvatarView avatarView;
        private final TextView tvName;
        private final TextView tvEmail;

        public ContactAttachViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvEmail = itemView.findViewById(R.id.tv_email);
        }

        public void bind(ABPeerItem peer) {

            avatarView.setRoundedBitmapById(peer.getItemId());
            tvName.setText(peer.getItemDisplayName());
            tvName.setTextColor(getPrimaryTextColor());
            tvEmail.setText(peer.getPeerId());
            tvEmail.setTextColor(getSecondaryTextColor());

            // The listener is reset on every bind, so a recycled row opens the dialog for the peer
            // it currently shows.
            itemView.setOnClickListener(v -> showContact(peer));
        }
    }
}
