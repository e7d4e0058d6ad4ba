/*
 * Builds the bitmaps shown as avatars for contacts, group chats, conferences and favourites, and
 * gives the helpers behind them: letter extraction, background hue, circle cropping and scaling.
 * Contact and chat avatars come first from stored data (the contact's rounded bitmap or the chat's
 * avatar bytes) and otherwise from native lookups or bundled drawables. Drawables are rasterized
 * once and then kept in a native cache keyed by resource id and avatar link. Text avatars, circle
 * cropping and most avatar lookups go through the native JNI manager, so these calls need the
 * VCEngine managers to be set up first.
 */
package com.vc.gui.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.prilavel.media.R;
import com.vc.app.App;
import com.vc.data.contacts.ContactInfo;
import com.vc.gui.views.AvatarView;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.jnilib.chat.JniChatManager;
import com.vc.model.VCEngine;
import com.vc.utils.convertvalues.MeasurementsHelper;
import com.vc.utils.log.AppLogger;

public class AvatarHelper {

    private static final String TAG = "AvatarHelper";

    /**
     * Splits on one or more whitespace characters, so "Ann   Lee" yields two words and not empty
     * words between the spaces.
     */
    private static final String SPACE = "\\s+"; // регулярное выражение с пробелами

    /**
     * Fixed avatar sizes in dp; the *_SIZE fields below are public and not final, start at the
     * same numbers, and are the ones drawTextAvatar uses by default.
     */
    public static final int SMALL_AVATAR_DP  = 48;
    public static final int NORMAL_AVATAR_DP = 96;
    public static final int BIG_AVATAR_DP    = 192;
    public static int       SMALL_AVATAR_SIZE  = 48;
    public static int       NORMAL_AVATAR_SIZE = 96;
    public static int       BIG_AVATAR_SIZE    = 192;
    public static final int AT_SMALL         = 0;
    public static final int AT_NORMAL        = 1;
    public static final int AT_BIG           = 2;

    private static final String     PREFIX_TEL_PLUS           = "+";

    public static final float PEER_AVATAR_BRIGHTNESS = 0.83f;
    public static final float PEER_AVATAR_SATURATION = 0.41f;

    /**
     * Implemented in native code, as are the other native methods here.
     */
    public static native Bitmap ScaleBitmap(Bitmap img, int w, int h, int quality);

    public static native Bitmap ScaleBitmapSoft(Bitmap img, int w, int h);

    /**
     * Native cache lookup; getCachedDrawable treats a null result as a miss and fills the cache
     * through CacheResource.
     */
    private static native Bitmap                GetResourceImage(int resId, String avatarLink);

    private static native Bitmap                GetAnyAvatar(String arg_key);

    private static native Bitmap                CacheResource(int resId, String avatarLink, Bitmap img);

    /**
     * Maps the integer through ContactInfo.SpecialContact.FromInt to that special contact's
     * drawable resource id.
     */
    private static int GetSpecialResourceId(int arg_type)
    {
        return ContactInfo.SpecialContact.FromInt(arg_type).GetResId();
    }

    /**
     * Returns null when AppCompatResources finds no drawable for resId; otherwise the drawable is
     * rasterized at twice its intrinsic size.
     */
    private static Bitmap GetDrawableBitmap(int resId)
    {
        Context context = VCEngine.appInfo().getAppCtx();
        Bitmap default_bitmap = null;
        Drawable drawable = AppCompatResources.getDrawable(context, resId);

        if(drawable != null)
        {
            default_bitmap = getBitmapFromVectorDrawable(drawable);
        }

        return default_bitmap;
    }

    /**
     * The last name is passed as the second title, so when it is non-empty the letters come from
     * it alone ("Ann", "Lee" gives "L"); only a null or empty last name falls back to the first
     * letter of the first name.
     */
    public static Bitmap getTextAvatar(int avatarSize, String avatarFirstName, String avatarLastName, boolean rounded)
    {
        String letters = getAvatarLetters(avatarFirstName, avatarLastName, AvatarView.AvatarType.PEER);

        return drawTextAvatar(avatarSize, letters, rounded);
    }

    /**
     * The text is drawn natively into a square of the given size, cropped to a circle when rounded
     * is true.
     */
    public static Bitmap drawTextAvatar(int size, String text, boolean rounded)
    {
        return VCEngine.getManagers().getAppLogic().getJniManager().MakeTextAvatar(
                text,
                size,
                rounded
        );
    }

    public static Bitmap drawTextAvatar(String text)
    {
        return drawTextAvatar(NORMAL_AVATAR_SIZE, text, true);
    }

    /**
     * The key is first passed through RemoveInstance so it matches the contact manager's key; a
     * known contact's rounded bitmap wins, otherwise the native any-avatar lookup is
     * circle-cropped.
     */
    public static Bitmap getUserAvatar(String arg_key)
    {
        arg_key = VCEngine.getManagers().getAppLogic().getJniManager().RemoveInstance(arg_key);

        ContactInfo ci = VCEngine.getManagers().getData().getContactsManager().GetContact(arg_key);
        if(ci != null)
        {
            Bitmap avatar = ci.GetRoundedBitmap();
            if(avatar != null)
            {
                return avatar;
            }
        }

        return getCircleBitmap(GetAnyAvatar(arg_key));
    }

    public static Bitmap getAnyAvatarRounded(String avatarLink)
    {
        return getCircleBitmap(GetAnyAvatar(avatarLink));
    }

    /**
     * Falls back to the stock icon from getMultiAvatar when the old chat API is in use, for
     * favourites, when the chat has no avatar bytes, or when the bytes do not decode to an image.
     */
    public static Bitmap getMultiAvatarForGroupChat(String chatId, int avatarSize, AvatarView.AvatarType type)
    {
        if(!ChatManagerHelper.isNewChatApi() || type == AvatarView.AvatarType.FAVOURITES)
        {
            return getMultiAvatar(chatId, type);
        }

        byte[] avatarData = JniChatManager.GetInstance().GetChatAvatar(chatId);
        if(avatarData == null || avatarData.length <= 0)
        {
            return getMultiAvatar(chatId, type);
        }

        Bitmap userAvatar = BitmapFactory.decodeByteArray(
                avatarData, 0, avatarData.length);
        if(userAvatar == null)
        {
            return getMultiAvatar(chatId, type);
        }
        // Converts the decoded image to a mutable ARGB_8888 copy before it is handed to the native
        // circle crop.
        userAvatar = userAvatar.copy(Bitmap.Config.ARGB_8888, true);

        return getCircleBitmap(userAvatar, avatarSize);
    }

    public static Bitmap getBitmapFromVectorDrawable(Drawable drawable)
    {
        // Size is twice the intrinsic width and height, each run through
        // MeasurementsHelper.dpToPx; the drawable is stretched over the whole bitmap.
        Bitmap bitmap = Bitmap.createBitmap(
                MeasurementsHelper.dpToPx(2*drawable.getIntrinsicWidth()),
                MeasurementsHelper.dpToPx(2*drawable.getIntrinsicHeight()),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0,0,canvas.getWidth(),canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Keyed by both resId and resName, so one icon is cached once per avatar link; on a miss the
     * vector is rasterized and the bitmap returned is the one CacheResource gives back.
     */
    private static Bitmap getCachedDrawable(int resId, String resName)
    {
        Bitmap multiAvatar = GetResourceImage(resId, resName);

        if (multiAvatar == null)
        {
            Context context = VCEngine.appInfo().getAppCtx();

            Drawable drawable = AppCompatResources.getDrawable(context, resId);
            multiAvatar = getBitmapFromVectorDrawable(drawable);
            multiAvatar = CacheResource(resId, resName, multiAvatar);
        }

        return multiAvatar;
    }

    /**
     * CHAT uses the group chat icon and FAVOURITES the favourites icon; every other type, PEER
     * included, gets the conference icon.
     */
    public static Bitmap getMultiAvatar(String avatarLink, AvatarView.AvatarType type)
    {
        int resId;
        switch (type)
        {
            case CHAT:
                resId = R.drawable.ic_group_chat_avatar;
                break;
            case FAVOURITES:
                resId = R.drawable.ic_favourites;
                break;
            default:
                return getCachedDrawable(R.drawable.ic_conference_avatar, avatarLink);
        }

        return getCachedDrawable(resId, avatarLink);
    }

    /**
     * Hue is the first char code modulo 15 times 24 degrees, so one of 15 hues from 0 to 336; for
     * "A" (65) that is 65 % 15 = 5, 5 * 24 = 120. Null or empty titles get 168.
     */
    public static int getAvatarBackgroundColorHue(String title)
    {
        int hue = 168;

        if (title != null && !title.isEmpty())
            hue = (title.charAt(0) % 15) * (360 / 15);

        return hue;
    }

    /**
     * Fills the whole bitmap with the avatar background and returns the canvas so letters can be
     * drawn on top: favourites take the theme's primary_1 color, other types a color of the
     * title's hue with the fixed saturation and brightness above.
     */
    private static Canvas getCanvas(Bitmap bitmap, String title, AvatarView.AvatarType type)
    {
        Canvas canvas = new Canvas(bitmap);
        if(type == AvatarView.AvatarType.FAVOURITES)
        {
            canvas.drawColor(getColorAttr(R.attr.primary_1));
        }
        else {
            int hue = getAvatarBackgroundColorHue(title);
            canvas.drawColor(
                    Color.HSVToColor(new float[]{hue, PEER_AVATAR_SATURATION, PEER_AVATAR_BRIGHTNESS}));
        }

        return canvas;
    }

    /**
     * Return color from app theme by attr
     */
    private static int getColorAttr(int colorId) {
        // Without a ThemeHelper the result is 0, a fully transparent color.
        ThemeHelper th = App.getThemeHelper();
        if (th == null) {
            return 0;
        }

        if (th.isPrimaryColorSet()) {
            return th.getUserColor(colorId);
        }
        return th.getDefaultColor(colorId);

    }

    /**
     * When titleFromChatTitle is empty, chats look up their group title from title and other types
     * use title itself; e.g. "john smith" splits into ["john", "smith"] and gives "JS".
     */
    public static String getAvatarLetters(String title, String titleFromChatTitle, AvatarView.AvatarType type)
    {
        if(titleFromChatTitle == null || titleFromChatTitle.isEmpty())
        {
            if(type == AvatarView.AvatarType.CHAT)
            {
                titleFromChatTitle = ChatManagerHelper.getGroupChatTitle(title);
            }
            else
            {
                titleFromChatTitle = title;
            }
        }

        String first = "";
        String second = "";

        if(titleFromChatTitle != null && !titleFromChatTitle.isEmpty())
        {
            String[] split = titleFromChatTitle.split(SPACE);

            // The first letter is the first character of the whole title, not of the first split
            // word.
            first += titleFromChatTitle.charAt(0);

            // если есть фамилия - выбираем ее первую букву
            if (split.length >= 2 && !split[1].isEmpty())
            {
                second += split[1].charAt(0);
            }
        }
        else
        {
            // Reached when the resolved title is still null or empty; gives one letter of title,
            // or an empty string.
            first += (title != null && !title.isEmpty() ? title.charAt(0) : "");
        }

        return (first + second).toUpperCase();
    }

    public static Bitmap getCircleBitmap(Bitmap bmp)
    {
        // A size of -1 is handed to the native crop in place of an explicit size.
        return VCEngine.getManagers().getAppLogic().getJniManager().CircleBitmap(bmp, -1);
    }

    public static Bitmap getCircleBitmap(Bitmap bmp, int size)
    {
        return VCEngine.getManagers().getAppLogic().getJniManager().CircleBitmap(bmp, size);
    }

    /**
     * Centre-crops: the larger of the two ratios is used so the image covers the target, e.g.
     * 200x200 into 100x50 gives ratios 0.5 and 0.25, scales to 100x100 and draws at (0, -25). Any
     * failure is logged and the result may be null or only partly drawn.
     */
    public static Bitmap createScaledBitmap(Bitmap bmp, int width, int height, boolean rounded)
    {
        Bitmap output = null;

        try
        {
            output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            if (rounded)
            {
                // A black rounded rectangle with 2 px corners is painted first; SRC_IN then keeps
                // the image only where that shape was drawn.
                final RectF rectF = new RectF(0, 0, width, height);
                final float roundPx = 2;
                paint.setColor(Color.BLACK);
                canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            }

            // resizing
            float ratioX = width / (float) bmp.getWidth();
            float ratioY = height / (float) bmp.getHeight();
            float middleX = Math.max(ratioX, ratioY);

            int scaledWidth = (int) (bmp.getWidth() * middleX);
            int scaledHeight = (int) (bmp.getHeight() * middleX);

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, scaledWidth, scaledHeight, true);

            //draw
            canvas.drawBitmap(scaledBitmap, (width - scaledWidth) / 2, (height - scaledHeight) / 2, paint);
        }
        catch (Throwable e)
        {
            AppLogger.printStackTraceI(e);
        }

        return output;
    }
}
