/*
 * Schedules requests for chat items through ChatManagerHelper.GetItems on its own background
 * HandlerThread, running one task at a time. Callers ask for more history with getMore or a reload
 * with update; setTask drops redundant requests and queues the rest behind the current task. The
 * current task stays set until the caller calls clearTask, which starts the next queued task or
 * goes idle, so a missing clearTask keeps later tasks waiting. The page size comes from
 * updateLoadStep, and release must be called to stop the thread.
 */
package com.vc.gui.logic;

import android.os.Handler;
import android.os.HandlerThread;

import com.vc.interfaces.ItemsHolder;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.jnilib.chat.JniChatManager;
import com.vc.model.ChatPositionHolder;
import com.vc.utils.log.AppLogger;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Класс для загрузки чат приемером GetItems
 */
public class ChatItemsLoader {

    private final static String TAG = "ChatItemsLoader";

    private static enum LoadItemTask {
        NONE,
        UPDATE,
        GET_MORE
    }

    /**
     * An UPDATE is posted this many ms late, while GET_MORE is posted at once.
     */
    private final int UPDATE_DELAY = 100; //ms
    private final int LOAD_ITEMS_STEP = 50;
    private final int LOAD_ITEMS_STEP_OLD = 1000;

    private LoadItemTask curTask = LoadItemTask.NONE;
    /**
     * Holds tasks waiting behind curTask; setTask never adds a task that is already waiting.
     */
    private final Deque<LoadItemTask> taskQueue = new ArrayDeque<>(2);
    private String chatId = "";
    private int step = 0;
    private int lastGetItemsCount = 0;
    private boolean firstLoad = true;

    private final HandlerThread bgThread;
    private final Handler bgHandler;

    private final ItemsHolder itemsHolder;

    private final GetMoreRunnable       getMoreRunnable     = new GetMoreRunnable();
    private final UpdateRunnable        updateRunnable      = new UpdateRunnable();

    public ChatItemsLoader(ItemsHolder itemsHolder) {
        this.itemsHolder = itemsHolder;

        bgThread = new HandlerThread("Bg thread");
        bgThread.start();
        bgHandler = new Handler(bgThread.getLooper());
    }

    /**
     * Unlike the other constructor, this one sets the load step and asks for the first page at
     * once; the other leaves chatId empty and step at 0 until setChatId and updateLoadStep are
     * called.
     */
    public ChatItemsLoader(String chatId, ItemsHolder itemsHolder) {
        this.chatId = chatId;
        this.itemsHolder = itemsHolder;

        bgThread = new HandlerThread("Bg thread");
        bgThread.start();
        bgHandler = new Handler(bgThread.getLooper());
        updateLoadStep();

        getMore();
    }

    private void setTask(LoadItemTask task) {
        AppLogger.i("ChatItemsListAdapter", "Items loader setTask, task NEW - " + task.name() +
                ", CUR - " + curTask.name());

        // A GET_MORE is dropped when it is already running, or when the count last stored through
        // setLastItemCount equals current count plus step (50 items, step 50, stored 100).
        if(task.equals(LoadItemTask.GET_MORE) && (lastGetItemsCount == itemsHolder.getCount() + step || curTask.equals(task))) {
            AppLogger.i("ChatItemsListAdapter", "Items loader setTask RETURN!");
            return;
        }

        if (curTask.equals(LoadItemTask.NONE)) {
            execute(task);
        } else {
            if(isQueueContainsTask(task)) {
                AppLogger.i("ChatItemsListAdapter", "Items loader setTask containts task RETURN!");
                return;
            }

            addInQueue(task);
        }
    }

    private boolean isQueueContainsTask(LoadItemTask task) {
        for (LoadItemTask t : taskQueue) {
            if(t.equals(task)) {
                return true;
            }
        }

        return false;
    }

    public void addInQueue(LoadItemTask task) {
        AppLogger.i("ChatItemsListAdapter", "Items loader addInQueue - " + task.name());
        taskQueue.addLast(task);
    }

    /**
     * curTask is set before posting, so isUpdate and setTask see the new task at once.
     */
    private void execute(LoadItemTask task) {
        setCurrentTask(task);
        AppLogger.i("ChatItemsListAdapter", "Items loader execute - " + task.name());

        if (curTask.equals(LoadItemTask.NONE)) {
            return;
        }

        if (curTask.equals(LoadItemTask.UPDATE)) {
            // The same runnable objects are posted each time.
            bgHandler.postDelayed(updateRunnable, UPDATE_DELAY);
        } else if (curTask.equals(LoadItemTask.GET_MORE)) {
            bgHandler.post(getMoreRunnable);
        }
    }

    public void getMore() {
        setTask(LoadItemTask.GET_MORE);
    }

    public void update() {
        setTask(LoadItemTask.UPDATE);
    }

    /**
     * Call when the running load is done; a queued NONE is treated as going idle.
     */
    public void clearTask() {
        LoadItemTask nextTask = taskQueue.pollFirst();
        if (nextTask != null && !nextTask.equals(LoadItemTask.NONE)) {
            execute(nextTask);
        } else {
            setCurrentTask(LoadItemTask.NONE);
        }
    }

    public void updateLoadStep() {
        // With no chat the step is 0; otherwise 50 items for the new chat API and 1000 for the old
        // one.
        if(JniChatManager.getChatState() == JniChatManager.ChatState.NO_CHAT) {
            step = 0;
             return;
        }
        step = ChatManagerHelper.isNewChatApi() ? LOAD_ITEMS_STEP : LOAD_ITEMS_STEP_OLD;
    }

    public boolean isUpdate() {
        return curTask.equals(LoadItemTask.UPDATE);
    }

    private class UpdateRunnable implements Runnable {
        @Override
        public void run() {
            // Asks for at least one step of items: 0 or 30 items with step 50 request 50, 120
            // items request 120.
            int count = itemsHolder.getCount() == 0
                    || itemsHolder.getCount() < step
                    ? step : itemsHolder.getCount();
            AppLogger.i("ChatItemsListAdapter", "Items loader UPDATE, GetItems chat id - " + chatId + ", count - " + count);
            ChatManagerHelper.GetItems(chatId, "", count, false);
        }
    }

    private class GetMoreRunnable implements Runnable {
        @Override
        public void run() {
            int count;
            int firstOffset = 0;
            // The extra offset is the unread count, or the chat's saved position on the first run
            // if that is larger, e.g. 50 items, step 50, unread 10, saved position 30 gives 130.
            int offset = itemsHolder.getUnreadCount();

            if(firstLoad) {
                firstOffset = ChatPositionHolder.getInstance().getPosition(chatId, false);
                // Cleared here so the saved position is used only for the first load.
                firstLoad = false;
            }

            offset = Math.max(offset, firstOffset);
            count = itemsHolder.getCount() + step + offset;

            AppLogger.i("ChatItemsListAdapter", "Items loader GETMORE, GetItems chat id - " + chatId + ", count - " + count);
            ChatManagerHelper.GetItems(chatId, "", count, false);
        }
    }

    public void release() {
        // Pending posts are removed before the looper is asked to quit.
        bgHandler.removeCallbacksAndMessages(null);
        bgThread.quitSafely();
    }

    private void setCurrentTask(LoadItemTask task) {
        curTask = task;
    }

    public void clearLastGetItemsCount() {
        this.lastGetItemsCount = 0;
    }

    public int getLoadStep() {
        return step;
    }

    public void setChatId(String id) {
        this.chatId = id;
    }

    public void setLastItemCount(int count) {
        this.lastGetItemsCount = count;
    }
}
