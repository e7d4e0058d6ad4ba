/*
 * Shows a one-based "current of total" counter for a sorted list of message ids and moves a cursor
 * through that list with up and down buttons that wrap around at both ends. The buttons and
 * counter text are bound in onViewCreatedImpl, and updateView writes to that text, so setMsgIds
 * and clicks need the view to exist first. setMsgIds replaces the list, resets the cursor and
 * refreshes the counter. addMsgId and removeMsgId change the list without refreshing the text or
 * moving the cursor.
 */
package com.vc.gui.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilavel.media.R;
import com.vc.app.App;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.gui.logic.ThemeHelper;
import com.vc.model.VCEngine;
import com.vc.utils.log.TraceHelper;
import com.vc.utils.txt.FormatHelper;

import java.util.ArrayList;
import java.util.Collections;

public class ChatMsgNavigationFragment extends CtlAppStateFragment implements View.OnClickListener, ThemeChangeListener {

    private TextView tvMsgs;
    private ImageButton btnNextUp;
    private ImageButton btnNextDown;
    /**
     * Kept in ascending order by setMsgIds; may hold duplicates, since addMsgId appends without
     * checking.
     */
    private ArrayList<Integer> msgIds = new ArrayList<>();
    /**
     * Zero-based index into msgIds; it stays 0 while the list is empty.
     */
    private int curPosition = 0;


    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        TraceHelper.traceActivityLifeCycle();
    }

    @Override
    public void onActivityCreatedImpl(Bundle savedInstanceState) {

    }

    @Override
    protected View onCreateViewImpl(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateViewImpl(inflater, container, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_bottom_toolbar_msg_nav, container, false);
    }

    @Override
    protected void onViewCreatedImpl(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreatedImpl(view, savedInstanceState);
        btnNextUp = view.findViewById(R.id.btn_chat_msg_up);
        btnNextUp.setOnClickListener(this);
        btnNextDown = view.findViewById(R.id.btn_chat_msg_down);
        btnNextDown.setOnClickListener(this);
        tvMsgs = view.findViewById(R.id.tv_chat_msg_counts);
    }

    /**
     * A null or empty argument clears the current list. Otherwise the caller's list is sorted in
     * place and kept as the same object, so later changes the caller makes to it show up here.
     * Either way the cursor goes back to the first id.
     */
    public void setMsgIds(ArrayList<Integer> msgIds) {
        if (msgIds == null || msgIds.isEmpty()) {
            this.msgIds.clear();
            curPosition = 0;
        } else {
            Collections.sort(msgIds);
            this.msgIds = msgIds;
            curPosition = 0;
        }
        updateView();
    }

    public void addMsgId(int msgId) {
        msgIds.add(msgId);
    }

    public void removeMsgId(int msgId) {
        // Boxing the id selects remove(Object), which deletes the first equal value rather than
        // the element at that index.
        msgIds.remove(Integer.valueOf(msgId));
    }

    /**
     * Shows 0 when the list is empty, otherwise curPosition + 1. For example, cursor 2 in a list
     * of 5 ids passes 3 and 5 to the format string.
     */
    private void updateView() {
        int counter = 0;
        if (msgIds.size() != 0) {
            counter = curPosition + 1;
        }
        tvMsgs.setText(FormatHelper.format(VCEngine.appInfo().getAppCtx(),
                R.string.chat_msg_nav_text, counter, msgIds.size()));
    }

    @Override
    public void setTheme() {
        // mutate() gives this button its own drawable state, so the multiply tint does not spread
        // to other users of the same drawable.
        btnNextUp.getDrawable().mutate().setColorFilter(getColorAttr(R.color.Background_Header), PorterDuff.Mode.MULTIPLY);
        btnNextDown.getDrawable().mutate().setColorFilter(getColorAttr(R.color.Background_Header), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void changeThemeIfNeed() {
        btnNextUp.getDrawable().mutate().setColorFilter(getColorAttr(R.color.Background_Header), PorterDuff.Mode.MULTIPLY);
        btnNextDown.getDrawable().mutate().setColorFilter(getColorAttr(R.color.Background_Header), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void onClick(View view) {
        if (msgIds == null || msgIds.size() == 0)
            return;

        if (view.getId() == R.id.btn_chat_msg_up) {
            // Up wraps past the end. With 3 ids and the cursor at 2, the cursor becomes 3, which
            // is greater than 2, so it resets to 0.
            if (++curPosition > msgIds.size() - 1) {
                curPosition = 0;
            }
        } else if (view.getId() == R.id.btn_chat_msg_down) {
            // Down wraps past the start. With 3 ids and the cursor at 0, the cursor becomes -1 and
            // is then set to 2.
            if (--curPosition < 0) {
                curPosition = msgIds.size() - 1;
            }
        }
        updateView();
    }

    @Override
    public int getColorAttr(int resId) {
        ThemeHelper themeHelper = App.getThemeHelper();
        if (themeHelper.isPrimaryColorSet()) {
            return themeHelper.getUserColor(resId);
        } else {
            return themeHelper.getDefaultColor(resId);
        }
    }


    public interface INavigationListener {
        void moveToMsg(int msgId);
    }

}
