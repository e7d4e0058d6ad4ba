/*
 * Runs contact, chat and call search. actionSearch hands a query to the profile's search handler.
 * updateSearch turns result arrays into address-book items on a worker thread, sorts them and
 * posts them on the EventBus with the request id and the section's order value. The class also
 * highlights the query inside result names and opens a web directory search in WebActivity when a
 * search URL is configured.
 */
package com.vc.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.prilavel.media.R;
import com.vc.data.contacts.ContactInfo;
import com.vc.data.contacts.MyProfile;
import com.vc.data.contacts.abitems.ABPeerItem;
import com.vc.data.contacts.abitems.ABTitle;
import com.vc.events.CustomIntent;
import com.vc.events.EventAddSearchResults;
import com.vc.gui.activities.WebActivity;
import com.vc.jnilib.chat.JniSomeChat;
import com.vc.jnilib.data.CallInfoJni;
import com.vc.model.PropertiesChecker;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SearchUtils {
    public static String SEARCH_ACTIONS_TAG = "SearchActions";

    /**
     * An empty query is logged but never dispatched.
     */
    public static void actionSearch(String searchTextQuery, int requestId) {
        AppLogger.i(SEARCH_ACTIONS_TAG, "Search started, search text query: "+searchTextQuery);
        if (searchTextQuery.isEmpty())
            return;

        MyProfile.getSearchHandler().search(searchTextQuery, requestId);
    }

    public static void updateSearch(ContactInfo[] contactInfo, JniSomeChat[] jniSomeChats, CallInfoJni[] callInfoJnis, int requestId, String searchTextQuery, boolean addedFromServer ) {
        if (searchTextQuery.isEmpty())
            return;
        // Item building and sorting run on the executor from ConcurrencyUtils, so the event is
        // posted from that worker thread, not the caller's.
        ConcurrencyUtils.provideExecutor().submit(() -> {
            ArrayList<ABPeerItem> peerIds = new ArrayList<>();
            ABTitle.TitleType titleType;
            // One kind of result is used per call. Chats win over calls, and contacts are
            // considered only when both are null. The chosen section type decides the sort and the
            // order value sent in the event.
            if (jniSomeChats != null || callInfoJnis != null){
                titleType = jniSomeChats != null ? ABTitle.TitleType.CHATS : ABTitle.TitleType.CALLS;
                peerIds.addAll(jniSomeChats != null ? MyProfile.getSearchHandler().createSearchChatsABPeerItems(jniSomeChats, searchTextQuery)
                                : MyProfile.getSearchHandler().createSearchCallsABPeerItems(callInfoJnis, searchTextQuery));
                sortingSearchResults(peerIds, titleType);
            }
            else {
                // If all three arrays are null, the event still goes out, with an empty list under
                // the contacts or server-search section.
                titleType = addedFromServer ? ABTitle.TitleType.SERVER_SEARCH : ABTitle.TitleType.CONTACTS;
                if (contactInfo != null){
                    peerIds.addAll(MyProfile.getSearchHandler().createSearchContactsABPeerItems(contactInfo, searchTextQuery));
                    sortingSearchResults(peerIds, titleType);
                }
            }

            // searchFinished is called even when no items were built.
            MyProfile.getSearchHandler().searchFinished();
            EventBus.getDefault().post(new EventAddSearchResults(peerIds, requestId, titleType.getOrderValue(), searchTextQuery));
        });
    }

    /**
     * Sorts in place, then stamps the section's order value on the first item only, so that item
     * heads the section. An empty list is left alone.
     */
    private static void sortingSearchResults(ArrayList<ABPeerItem> abPeerItems, ABTitle.TitleType titleType) {
        if (!abPeerItems.isEmpty()) {
            if (titleType == ABTitle.TitleType.CHATS) {
                // reversed() applies to the whole chained comparator. Favourite-and-empty chats
                // (true) therefore come first, and within each group the newest last date comes
                // first.
                abPeerItems.sort(Comparator.comparing(SearchUtils::chatIsFavoriteAndEmpty)
                        .thenComparing(ABPeerItem::getLastDate).reversed());
            } else if (titleType == ABTitle.TitleType.CALLS) {
                abPeerItems.sort(Comparator.comparing(ABPeerItem::getLastDate).reversed());
            } else if (titleType == ABTitle.TitleType.CONTACTS || titleType == ABTitle.TitleType.SERVER_SEARCH) {
                // Ascending by display name, made case-insensitive by lowercasing in the default
                // locale.
                abPeerItems.sort(Comparator.comparing(c -> c.getItemDisplayName().toLowerCase()));
            }
            abPeerItems.get(0).setTitleOrderValue(titleType.getOrderValue());
        }
    }

    /**
     * Every chat result item must carry chat data, because requireNonNull throws otherwise.
     */
    private static Boolean chatIsFavoriteAndEmpty(ABPeerItem item) {
        return Objects.requireNonNull(item.getChatData()).isFavouriteChatAndEmpty();
    }

    /**
     * Bolds and colours only the first case-insensitive occurrence of the query. For example, name
     * "Anna Smith" with query "sm" gives start 5 and end 5+2, so characters 5 to 7 are styled.
     * With an empty or unmatched query, the text is set unstyled.
     */
    public static void setSpannableText(TextView tvResultItem, SpannableString nameSpannableString, String queryText, int highlightColor) {
        int startIndex = nameSpannableString.toString().toLowerCase().indexOf(queryText.toLowerCase());
        int endIndex = queryText.toLowerCase().length();
        if (!queryText.isEmpty() && startIndex >= 0) {
            StyleSpan style = new StyleSpan(Typeface.BOLD);
            nameSpannableString.setSpan(style, startIndex, startIndex + endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(highlightColor);
            nameSpannableString.setSpan(foregroundColorSpan, startIndex, startIndex + endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvResultItem.setText(nameSpannableString);
    }

    /**
     * Query parameters are appended with '&', so they follow whatever query the configured URL
     * already carries. The session key and the user's real id are always added, and the search
     * text only when it is non-empty. This method does not check hasDirectorySearch itself.
     */
    public static void openDirectorySearch(String text) {
        Context ctx = VCEngine.appInfo().getAppCtx();
        Intent intent = new Intent(ctx, WebActivity.class);
        // Required because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(CustomIntent.EXTRA_WINDOW_NAME, ctx.getResources().getString(R.string.main_menu_directory_item));

        String webSearchUrl = PropertiesChecker.getUrlWebSearch();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(webSearchUrl);
        stringBuilder.append("&k=");
        stringBuilder.append(VCEngine.getManagers().getAppLogic().getJniManager().GetLoginSessionKey());
        stringBuilder.append("&call_id=");
        stringBuilder.append(MyProfile.getMyRealId());

        if(!text.isEmpty()) {
            // Encoding keeps spaces and '&' in the search text from breaking the URL's parameters.
            stringBuilder.append("&q=").append(Uri.encode(text));
        }

        intent.putExtra(CustomIntent.EXTRA_URL, stringBuilder.toString());
        ctx.startActivity(intent);
    }

    public static boolean hasDirectorySearch(){
        String webSearchUrl = PropertiesChecker.getUrlWebSearch();
        return !TextUtils.isEmpty(webSearchUrl);
    }
}
