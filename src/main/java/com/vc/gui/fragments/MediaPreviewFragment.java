/*
 * Shows a full-screen dialog that pages through media entries, lets the user toggle which ones are
 * selected, and sends them with a comment to a chat. The two factory methods set up two modes: a
 * single-entry preview for a given chat, and a browse mode tied to a MediaAttachView whose current
 * folder, selected ids and comment it reads and writes back. The folder is cloned into
 * tcFolderEntry and shown through MediaPageAdapter in a ViewPagerForZoom. Page changes update
 * position, which the selection click listener, the counters and the send button all read. Fields
 * must be set through the factories before the fragment is shown, because onCreate dismisses a
 * browse-mode instance that has no attach view.
 */
package com.vc.gui.fragments;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.prilavel.media.R;
import com.vc.app.App;
import com.vc.data.chat.ChatData;
import com.vc.data.chat.ChatDataCreator;
import com.vc.data.chat.Files.TCEmptyEntry;
import com.vc.data.chat.Files.TCFileEntry;
import com.vc.data.chat.Files.TCFolderEntry;
import com.vc.data.chat.Files.TCMediaEntry;
import com.vc.data.chat.VisibleChatsHolder;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.EventChangingCountSelected;
import com.vc.gui.logic.ScreenValueGetter;
import com.vc.gui.logic.SystemUIVisibility;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.gui.logic.adapters.MediaPageAdapter;
import com.vc.gui.views.MediaSendPanel;
import com.vc.gui.views.attach_menu.MediaAttachView;
import com.vc.gui.views.zoom_image.ViewPagerForZoom;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.jnilib.chat.JniChatManager;
import com.vc.model.VCEngine;
import com.vc.utils.txt.EditTextFormatWrapper;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements ThemeChangeListener so setTheme can recolor the send bar, comment field and send icon
 * from the current theme colors; it is also called once at the end of onViewCreated.
 */
public class MediaPreviewFragment extends DialogFragment implements ThemeChangeListener {
    private final String TAG = "MediaPreviewFragment";

    private AppCompatImageView ivBtnSend;
    private View sendView;
    // верхняя панель
    private TextView mediaCount, count, bootomCountTextView;
    private View countViewToolbar;
    // нижняя панель
    private EditText etComment;
    /**
     * Created in onViewCreated only in single-preview mode or when the attach view's action panel
     * is a MediaSendPanel; the send button and onDismiss read the comment through it.
     */
    private EditTextFormatWrapper editTextFormatWrapper;
    private View countViewBottom;

    // экземпляр текущего аттач вьюхи
    public MediaAttachView mediaAttachView;
    // корневая папка
    private TCFolderEntry tcFolderEntry;
    // адаптер с медией
    private MediaPageAdapter mediaPageAdapter;
    // текущая позиция в медиа
    protected int position;
    // список ид для отправки файлов
    private ArrayList<Integer> selected = new ArrayList<>();
    // флаг для режима для предпросмотра одного медиа
    private boolean isSinglePreview = false;
    // ид чата, куда отправляются файлы
    private String chatId ="";

    /**
     * Wraps the one entry in a fresh folder with id 0 and an empty name, so position 0 points at
     * it; chatId is kept for the send button and for setChatName.
     */
    public static MediaPreviewFragment newInstance(TCMediaEntry media, String chatId) {
        TCFolderEntry folderEntry = new TCFolderEntry(0, "");
        folderEntry.addMediaEntry(media);
        MediaPreviewFragment previewFragment = new MediaPreviewFragment();
        previewFragment.setChatId(chatId);
        previewFragment.setTcFolderEntry(folderEntry);
        previewFragment.setSinglePreview();
        previewFragment.setPosition(0);
        return previewFragment;
    }

    /**
     * Browse mode: takes the attach view's current folder and selected-id list. deleteEmptyEntry
     * must run after setPosition, because it shifts position when it drops a leading placeholder.
     */
    public static MediaPreviewFragment newInstance(MediaAttachView mediaAttachView, int position) {
        MediaPreviewFragment mediaPreviewFragment = new MediaPreviewFragment();
        mediaPreviewFragment.setMediaAttachView(mediaAttachView);
        mediaPreviewFragment.setTcFolderEntry(mediaAttachView.getCurrentFolder());
        mediaPreviewFragment.setSelected(mediaAttachView.getSelectedIds());
        mediaPreviewFragment.setPosition(position);
        mediaPreviewFragment.deleteEmptyEntry();
        return mediaPreviewFragment;
    }

    private void setTcFolderEntry(TCFolderEntry tcFolderEntry) {
        // Stores a clone rather than the passed folder; every later read of entries and
        // entryWithIds goes to this clone.
        this.tcFolderEntry = tcFolderEntry.clone();
    }

    private void setChatId(String chatId) {
        this.chatId = chatId;
    }

    private void setMediaAttachView(MediaAttachView mediaAttachView) {
        this.mediaAttachView = mediaAttachView;
    }

    private void setPosition(int position) {
        this.position = position;
    }

    private void setSinglePreview() {
        isSinglePreview = true;
    }

    /**
     * Drops a TCEmptyEntry at index 0 and moves position back by one so it still points at the
     * same media. Example: entries [empty, A, B] with position 2 (B) become [A, B] with position
     * 1, still B. entries.get(0) needs at least one entry.
     */
    private void deleteEmptyEntry() {
        if(tcFolderEntry.entries.get(0) instanceof TCEmptyEntry) {
            tcFolderEntry.entries.remove(0);
            --position;
        }
    }

    /**
     * Keeps the given list reference itself; its order is the selection order shown by the toolbar
     * badge.
     */
    private void setSelected(ArrayList<Integer> selected) {
        this.selected = selected;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because the dialog or its window may not exist yet; when present, the window
        // dims what is behind it and drops its title.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getDialog().requestWindowFeature(STYLE_NO_TITLE);
        }

        // Fields set by the factory methods are not saved in instance state, so a system-recreated
        // instance comes back with isSinglePreview false and no attach view, and it is closed
        // rather than shown without data.
        if (!isSinglePreview && mediaAttachView == null)
            dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.media_preview_fragment_layout, container, false);

        // toolbar
        Toolbar toolbar = view.findViewById(R.id.preview_toolbar);
        // The centre layout holds the position or chat-name text and the selection badge, and is
        // added as a custom child of the toolbar.
        View toolbarCenterView = LayoutInflater.from(getActivity()).inflate(R.layout.media_preview_toolbar_layout, null);
        toolbar.addView(toolbarCenterView);
        toolbar.setNavigationIcon(AppCompatResources.getDrawable(VCEngine.appInfo().getAppCtx(), R.drawable.ic_arrow_back1));
        toolbar.setNavigationOnClickListener(view1 -> dismiss());
        // Tapping anywhere on the toolbar, like tapping the badge, toggles selection of the
        // current page.
        toolbar.setOnClickListener(selectedClickListener);

        mediaCount = toolbarCenterView.findViewById(R.id.media_count);
        countViewToolbar = toolbarCenterView.findViewById(R.id.background_count_toolbar);
        countViewToolbar.setOnClickListener(selectedClickListener);
        count = toolbarCenterView.findViewById(R.id.select_count);

        etComment = view.findViewById(R.id.et_attach_comment);

        // send
        countViewBottom = view.findViewById(R.id.background_count);
        bootomCountTextView = view.findViewById(R.id.tv_count);
        sendView = view.findViewById(R.id.send_view);
        ivBtnSend = view.findViewById(R.id.apiv_btnSend);
        View btnSend = view.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(view1 -> {
            // Browse mode never sets chatId, so it falls back to the chat that is currently
            // visible.
            if (chatId.isEmpty()) {
                setChatId(VisibleChatsHolder.getInstance().getVisibleChatId());
            }
            // Single preview sends every entry of its one-entry folder; browse mode sends the
            // selected entries, or the current page's entry if none are selected.
            ChatManagerHelper.getMessageSender().sendFileMessages(chatId, "",
                    isSinglePreview ? tcFolderEntry.entries : getSelectedEntries(),
                    editTextFormatWrapper.getText(), true);
            // Cleared before posting, so the event reports a count of 0 and the attach view
            // redraws with nothing selected.
            selected.clear();
            if (mediaAttachView != null) {
                mediaAttachView.updateSelectedEntriesView();
                mediaAttachView.closeAll();
                EventBus.getDefault().post(new EventChangingCountSelected(selected.size()));
            }
            dismiss();
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPagerForZoom mediaPager = view.findViewById(R.id.media_pager);
        mediaPager.setClipToPadding(false);
        // в addOnPageChangeListener указываем логику при перелистывании
        mediaPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mediaPageAdapter.onPageSelected(position);

                // Single preview has one page and shows the chat name in the toolbar, so position
                // and counters are left alone.
                if (!isSinglePreview) {
                    TCMediaEntry mediaEntry = mediaPageAdapter.getCurrentMediaEntry();
                    updateSelectedView(mediaEntry);
                    updateTextForCurrentPosition(position);
                    // position must follow the pager because selectedClickListener reads the entry
                    // at this index.
                    MediaPreviewFragment.this.position = position;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // этот метод срабатывает, пока ведем пальцем, когда пролестывание закончено,
                // то срабатывает onPageSelected
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // создание адаптера для ViewPager
        mediaPageAdapter = new MediaPageAdapter(getContext(), getLifecycle(), tcFolderEntry, position, this);
        // Posted so it runs after layout, when the view and the comment field have real sizes; the
        // bottom inset given to the adapter is the navigation bar height plus the comment field
        // height.
        view.post(() -> {
            int bottomHeight = ScreenValueGetter.getBottomNavHeight(requireActivity().getWindow().getWindowManager());
            bottomHeight += etComment.getHeight();
            mediaPageAdapter.updateScreenValues(view.getHeight(), view.getWidth(), bottomHeight);
        });
        mediaPageAdapter.setSelectedListener(selectedClickListener);

        mediaPager.setAdapter(mediaPageAdapter);
        mediaPager.setCurrentItem(position);

        // The cast expects the entry at position to be a TCMediaEntry, which is why a leading
        // empty entry was removed beforehand.
        TCMediaEntry currentMediaEntry = (TCMediaEntry) tcFolderEntry.entries.get(position);
        if (isSinglePreview) {
            // Selection is not offered in single preview, so both counters are hidden and the
            // toolbar text becomes the chat name.
            countViewToolbar.setVisibility(View.GONE);
            countViewBottom.setVisibility(View.GONE);
            // обертка нужна для чтения комментария при отправке
            editTextFormatWrapper = new EditTextFormatWrapper(etComment);
            setChatName();
        } else {
            updateSelectedView(currentMediaEntry);
            updateTextForCurrentPosition(position);
            // The comment already typed in the attach panel is converted by MsgTextFromInput for
            // the visible chat and loaded here; onDismiss copies it back the same way.
            if (mediaAttachView.getActionPanel() instanceof MediaSendPanel) {
                MediaSendPanel panel = (MediaSendPanel)mediaAttachView.getActionPanel();
                editTextFormatWrapper = new EditTextFormatWrapper(etComment);
                String text = JniChatManager.GetInstance().MsgTextFromInput(panel.getComment(), VisibleChatsHolder.getInstance().getVisibleChatId());
                editTextFormatWrapper.setText(text);
            }
        }
        // Applied last, after every view that setTheme touches has been looked up.
        setTheme();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null && getDialog().getWindow() != null) {
            // The dialog fills the screen and uses the media background color instead of the
            // default dialog frame.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Drawable backgroundDrawable = new ColorDrawable(VCEngine.appInfo().getAppCtx().getColor(R.color.media_background_color));
            getDialog().getWindow().setBackgroundDrawable(backgroundDrawable);
        }
    }

    // слушатель на тап по счетчику в тулбаре и в нижней части
    private final View.OnClickListener selectedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Toggles the current page's entry in selected: a new id is appended at the end, an
            // existing one is removed, which moves every later id up one place.
            if (isSinglePreview)
                return;
            // получаем данные текущего медиа
            TCMediaEntry mediaEntry = (TCMediaEntry) tcFolderEntry.entries.get(position);
            // условие для добавления файла или удаления
            if (selected.contains(mediaEntry.id)) {
                // The Integer cast picks remove(Object), so the id is removed by value instead of
                // being taken as an index.
                MediaPreviewFragment.this.selected.remove((Integer) mediaEntry.id);
            } else {
                MediaPreviewFragment.this.selected.add(mediaEntry.id);
            }
            EventBus.getDefault().post(new EventChangingCountSelected(selected.size()));
            // обновление вью в зависимости от положения
            updateSelectedView(mediaEntry);
            // The attach view redraws its own selection marks from the changed list.
            mediaAttachView.updateSelectedEntriesView();
        }
    };

    // получить список файлов для отправки на сервер
    private ArrayList<TCFileEntry> getSelectedEntries() {
        // Returns entries in selection order by looking up each id in entryWithIds. With nothing
        // selected it falls back to the page on screen, so the returned list is never empty.
        ArrayList<TCFileEntry> list = new ArrayList<>();
        if(selected.isEmpty()) {
            // если список пуст, то добавляем текущий файл
            TCMediaEntry entry = mediaPageAdapter.getCurrentMediaEntry();
            list.add(entry);
        } else {
            for (int i = 0 ; i < selected.size() ; i++) {
                TCFileEntry entry = tcFolderEntry.entryWithIds.get(selected.get(i));
                list.add(entry);
            }
        }
        return list;
    }

    // обновление TextView с количеством медии и номером медии
    private void updateTextForCurrentPosition(int position) {
        // Shown 1-based; example: position 2 in a folder of 5 entries passes the strings 3 and 5
        // to the format resource.
        mediaCount.setText(getResources().getString(R.string.media_position_in_the_media_arr,
                String.valueOf(position + 1), String.valueOf(tcFolderEntry.entries.size())));
    }

    /**
     * Replaces the toolbar text only when a ChatData is created for chatId; otherwise the layout's
     * text stays.
     */
    private void setChatName() {
        ChatData chatData = new ChatDataCreator().create(chatId);
        if (chatData != null) {
            mediaCount.setText(chatData.title);
        }
    }

    // изменение отображения вью счетчика сообщений в зависимости от полученного media entry
    private void updateSelectedView(TCMediaEntry media) {
        // The badge shows the entry's 1-based place in selection order. Example: selected [7, 3]
        // and current id 3 gives 2. An unselected entry gets an empty badge, and the bottom count
        // is hidden while nothing is selected.
        if (selected.contains(media.id)) {
            countViewToolbar.setBackgroundResource(R.drawable.slide_number_enabled);
            int number = selected.indexOf(media.id) + 1;
            count.setText(String.valueOf(number));
        } else {
            countViewToolbar.setBackgroundResource(R.drawable.slide_number);
            count.setText("");
        }

        countViewBottom.setVisibility(selected.isEmpty() ? View.GONE : View.VISIBLE);
        bootomCountTextView.setText(String.valueOf(selected.size()));
    }

    /**
     * changeColorSystemUI gets true only when isLight is false and the saved theme is THEME_LIGHT;
     * the status bar and the navigation bar both get the given color.
     */
    private void setStatusBarTheme(int color, boolean isLight) {
        Window window = requireActivity().getWindow();
        String parameter = new PreferencesManager(requireContext()).getSavedTheme(true);
        SystemUIVisibility.changeColorSystemUI(window, isLight ? false : parameter.equals("THEME_LIGHT"));
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Writes the edited comment back to the attach panel, converted for the visible chat as
        // when it was loaded, so text typed here is kept after closing.
        if(mediaAttachView != null) {
            String text = JniChatManager.GetInstance().MsgTextFromInput(editTextFormatWrapper.getText(), VisibleChatsHolder.getInstance().getVisibleChatId());
            ((MediaSendPanel)mediaAttachView.getActionPanel()).setComment(text);
        }
        mediaPageAdapter.deleteDialogFragment();
        // Called with isLight false, so the system bar style after closing follows the saved
        // theme.
        setStatusBarTheme(getBackgroundColor(), false);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Screen values are recomputed after the next layout pass, from the view's new size and the
        // comment field height.
        View view = requireView();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the recomputation runs once per configuration change, not on
                // every later layout pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int bottomHeight = ScreenValueGetter.getBottomNavHeight(requireActivity().getWindow().getWindowManager());
                int screenHeight = view.getHeight();
                int screenWidth = view.getWidth();
                bottomHeight += etComment.getHeight();
                mediaPageAdapter.updateScreenValues(screenHeight, screenWidth, bottomHeight);
            }
        });
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setTheme() {
        ThemeChangeListener.super.setTheme();
        // Only THEME_DARK uses the background color for the send bar; any other theme value gets
        // the light color.
        int backgroundColor = Objects.equals(App.getThemeHelper().getTheme(), "THEME_DARK") ? getBackgroundColor() : getLightColor();
        sendView.setBackgroundColor(backgroundColor);
        etComment.setBackgroundColor(VCEngine.appInfo().getAppCtx().getColor(R.color.full_transparent));
        etComment.setTextColor(getPrimaryTextColor());
        bootomCountTextView.setTextColor(getPrimaryColor());
        // Tints the send icon's drawable in place with the primary color.
        ivBtnSend.getDrawable().setColorFilter(getPrimaryColor(), PorterDuff.Mode.SRC_IN);
    }
}
