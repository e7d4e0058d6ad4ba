/*
 * Finds web addresses, email addresses and phone numbers in chat text with Android's Patterns
 * regexes and Linkify match filters, and rewrites them as HTML anchors. getLinks reports the first
 * match of each kind plus a plain-text rendering of the message, while restructMessege wraps every
 * match in an anchor. newProfileUrl, hasProfileAction and getShareContact build and read profile
 * anchors that carry a custom scheme prefix and a "&do=profile" marker. The last two methods check
 * whether a whole string is a URL or an IP address.
 */
package com.vc.utils.txt;

import android.text.Html;
import android.text.util.Linkify;
import android.util.Patterns;

import com.vc.utils.log.AppLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkHelper
{

    /**
     * Holds the first match of each kind found in one message. email, phone and url are null when
     * nothing matched, while file is never null.
     */
    public static final class ChatMsgLink
    {

        public final String email;
        public final String phone;
        public final String url;
        public final String file;

        public ChatMsgLink(String email, String phone, String url)
        {
            this.email = email;
            this.phone = phone;
            this.url = url;
            this.file="";
        }

        public ChatMsgLink(String email, String phone, String url, String file)
        {
            this.email = email;
            this.phone = phone;
            this.url = url;
            this.file = file!= null ? file : "";
        }

        @Override
        public String toString()
        {
            return "ChatMsgLink [email=" + email + ", phone=" + phone + ", url=" + url + ", file=" + file + "]";
        }

    }

    private static final String TAG = LinkHelper.class.getSimpleName();

    /**
     * Each kind is searched on its own in the whole text, unlike restructMessege, which strips
     * earlier kinds before looking for later ones.
     */
    public static LinkHelper.ChatMsgLink getLinks(String cdata)
    {
        String url = findFirstLink(cdata, Patterns.WEB_URL, Linkify.sUrlMatchFilter);
        String email = findFirstLink(cdata, Patterns.EMAIL_ADDRESS, null);
        String phone = findFirstLink(cdata, Patterns.PHONE, Linkify.sPhoneNumberMatchFilter);
        // file holds the message as plain text, as produced by findFileName.
        String file=findFileName(cdata);
        return new LinkHelper.ChatMsgLink(email, phone, url,file);
    }

    public static String restructMessege(String cdata)
    {
        // URLs are removed from the search copy before emails are sought, and emails before
        // phones, so text already matched as one kind is not matched again as a later kind.
        ArrayList<String> urls = getAllLinks(cdata, Patterns.WEB_URL, Linkify.sUrlMatchFilter);
        // Links are searched in a stripped copy, but replaced in the original text
        String strippedCdata = cdata;
        for(int i = 0; i < urls.size(); i++)
        {
            strippedCdata = strippedCdata.replace(urls.get(i), "");
        }
        ArrayList<String> emails = getAllLinks(strippedCdata, Patterns.EMAIL_ADDRESS, null);
        for(int i = 0; i < emails.size(); i++)
        {
            strippedCdata = strippedCdata.replace(emails.get(i), "");
        }
        ArrayList<String> phones = getAllLinks(strippedCdata, Patterns.PHONE, Linkify.sPhoneNumberMatchFilter);
        // String.replace rewrites every occurrence of a match, and each list holds each distinct
        // match once, so a repeated link is wrapped at every place it appears. URLs are replaced
        // first, then emails, then phones.
        String newCdata = cdata;
        for(int i = 0; i < urls.size(); i++)
        {
            newCdata = newCdata.replace(urls.get(i), newWebUrl(urls.get(i)));
        }
        for(int i = 0; i < emails.size(); i++)
        {
            newCdata = newCdata.replace(emails.get(i), newEmailUrl(emails.get(i)));
        }
        for(int i = 0; i < phones.size(); i++)
        {
            newCdata = newCdata.replace(phones.get(i), newTelUrl(phones.get(i)));
        }
        cdata = newCdata;
        return cdata;
    }

    private static ArrayList<String> getAllLinks(String text, Pattern pattern, Linkify.MatchFilter acceptFilter)
    {
        ArrayList<String> links = new ArrayList<String>();
        String match;
        Matcher m = pattern.matcher(text);
        while(m.find())
        {
            // With no filter every regex match is kept. A filter sees the full text and the match
            // bounds, so it can accept or reject a match based on its surroundings.
            if(acceptFilter == null || acceptFilter.acceptMatch(text, m.start(), m.end()))
            {
                match = m.group(0);
                links.add(match);
            }
        }
        return removeDuplicates(links);
    }

    /**
     * The list passes through a HashSet, so the returned order is not the input order.
     */
    public static ArrayList<String> removeDuplicates(ArrayList<String> list)
    {
        ArrayList<String> newList = new ArrayList<String>();
        Set<String> set = new HashSet<String>();
        set.addAll(list);
        newList.addAll(set);
        return newList;
    }

    private static String newWebUrl(String url)
    {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("<a href=\"");
        if(!url.startsWith("http"))
        {
            urlBuilder.append("http://");
        }
        urlBuilder.append(url);
        urlBuilder.append("\">");
        urlBuilder.append(url);
        urlBuilder.append("</a>");
        return urlBuilder.toString();
    }

    private static String newTelUrl(String phone)
    {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("<a href=\"tel:");
        urlBuilder.append(phone);
        urlBuilder.append("\">");
        urlBuilder.append(phone);
        urlBuilder.append("</a>");
        return urlBuilder.toString();
    }

    private static String newEmailUrl(String email)
    {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("<a href=\"mailto:");
        urlBuilder.append(email);
        urlBuilder.append("\">");
        urlBuilder.append(email);
        urlBuilder.append("</a>");
        return urlBuilder.toString();
    }

    /**
     * The id and the title are HTML-escaped. The href ends in "&do=profile", which
     * hasProfileAction looks for together with the closing quote and bracket.
     */
    public static String newProfileUrl(String rawId, String title)
    {
        return new StringBuilder()
                .append("<a href=\"")
                .append("prilavel:").append(Html.escapeHtml(rawId)).append("&do=profile")
                .append("\">")
                .append(Html.escapeHtml(title))
                .append("</a>")
                .toString();
    }

    private static String findFirstLink(String text, Pattern pattern, Linkify.MatchFilter acceptFilter)
    {
        String match = null;
        Matcher m = pattern.matcher(text);
        // Stops at the first match the filter accepts, and returns null when none is accepted.
        while(match == null && m.find())
        {
            int start = m.start();
            int end = m.end();
            if(acceptFilter == null || acceptFilter.acceptMatch(text, start, end))
            {
                match = m.group(0);
            }
        }
        return match;
    }

    private static String findFileName(String cdata)
    {
        // Newlines become <br> because Html.fromHtml treats raw newlines as spaces, and this keeps
        // the line breaks. Text that already holds an anchor is parsed as is; other text has its
        // links wrapped first, which leaves the visible text unchanged.
        cdata = cdata.replaceAll("\\n", "<br>");
        if(cdata.contains("<a href"))
        {
            return Html.fromHtml(cdata).toString();
        }
        else
        {
            return Html.fromHtml(restructMessege(cdata)).toString();
        }
    }

    private static String findShareContact(String cdata)
    {
        cdata = cdata.replaceAll("\\n", "<br>");
        return cdata;
    }

    public static boolean hasProfileAction(String message)
    {
        return message.contains("&do=profile\">");
    }

    public static String getShareContact(String str)
    {
        // Drops the scheme prefix and keeps everything up to the first "&", where newProfileUrl
        // puts "&do=profile". With no "&" the substring call throws, the exception is logged, and
        // the result is "".
        if(str.contains("prilavel:"))
        {
        	try {
                String result = str.replace("prilavel:", "");
                int index=result.indexOf("&");
                result=result.substring(0, index);
                return result;
        	} catch (Exception e) {
				AppLogger.w(TAG, e.getMessage());
			}
        }
        return "";
    }

    /**
     * The whole lowercased string must match, so a URL embedded in other text fails. Null input
     * throws.
     */
    public static boolean isValidWebUrl(String url)
    {
        return Patterns.WEB_URL.matcher(url.toLowerCase()).matches();
    }

    /**
     * Applies the same whole-string rule with the IP address pattern.
     */
    public static boolean isIpAddress(String ipAddress)
    {
        return Patterns.IP_ADDRESS.matcher(ipAddress.toLowerCase()).matches();
    }
}
