package ru.elmenia.extended;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Модель сообщения.
 */
public class ChatModel implements Parcelable {
    /**
     * Rebuilds a message from a parcel written by writeToParcel; see the field order there.
     */
    public static final Parcelable.Creator<ChatModel> CREATOR = new Creator<ChatModel>() {
        public ChatModel createFromParcel(Parcel source) {
            return new ChatModel(source);
        }

        // Sizes arrays of parcelled messages; every element starts out null.
        public ChatModel[] newArray(int size) {
            return new ChatModel[size];
        }
    };
    /**
     * Идентификатор конференции.
     */
    private String conferenceId;
    /**
     * Дата отправки или получения.
     */
    private String date;
    /**
     * Идентификатор отправителя.
     */
    private String fromId;
    /**
     * Имя отправителя.
     */
    private String fromName;
    /**
     * Идентификатор выходящего сообщения.
     */
    private String outId;
    /**
     * Текст отправленного или полученного сообщения.
     */
    private String text;
    /**
     * Флаг исходящего сообщения.
     */
    private boolean isOutgoing;

    /**
     * Конструктор.
     *
     * @param fromId     Идентификатор отправителя.
     * @param fromName   ФИО отправителя.
     * @param text       Тект сообщения.
     * @param outId      Идентификатор выходящего сообщения.
     * @param isOutgoing Флаг исходящего сообщения.
     */
    public ChatModel(String fromId, String fromName, String text, String outId, boolean isOutgoing) {
        this.fromId = fromId;
        this.fromName = fromName;
        this.text = text;
        this.outId = outId;
        this.isOutgoing = isOutgoing;
    }

    /**
     * Конструктор.
     */
    public ChatModel() {
    }

    /**
     * Возвращает идентификатор конференции.
     */
    public String getConferenceId() {
        return conferenceId;
    }

    /**
     * Возвращает дату отправки или получения сообщения.
     */
    public String getDate() {
        return date;
    }

    /**
     * Возвращает идентификатор отправителя сообщения.
     */
    public String getFromId() {
        return fromId;
    }

    /**
     * Возвращает имя отправителя сообщения.
     */
    public String getFromName() {
        return fromName;
    }

    /**
     * Проверка, исходящее ли сообщение.
     */
    public boolean getIsOutgoing() {
        return isOutgoing;
    }

    /**
     * Возвращает идентификатор выходящего сообщения.
     */
    public String getOutId() {
        return outId;
    }

    /**
     * Возвращает текст сообщения.
     */
    public String getText() {
        return text;
    }

    /**
     * Устанавливает идентификатор конференции.
     */
    public void setConferenceId(String value) {
        conferenceId = value;
    }

    /**
     * Устанавливает дату отправки или получения сообщения.
     */
    public void setDate(String value) {
        date = value;
    }

    /**
     * Устанавливает идентификатор отправителя сообщения.
     */
    public void setFromId(String value) {
        fromId = value;
    }

    /**
     * Уcтанавливает имя отправителя сообщения.
     */
    public void setFromName(String value) {
        fromName = value;
    }

    /**
     * Устанавливает идентификатор выходящего сообщения.
     */
    public void setOutId(String value) {
        outId = value;
    }

    /**
     * Устанавливает является ли сообщение исходящим.
     */
    public void setOutgoing(boolean value) {
        isOutgoing = value;
    }

    /**
     * Устанавливает текст сообщения.
     */
    public void setText(String value) {
        text = value;
    }

    /**
     * Конструктор.
     */
    protected ChatModel(Parcel source) {
        // Reads must follow the exact order of writeToParcel: fromId, fromName, outId, text, then
        // the flag byte. conferenceId and date are not in the parcel, so they are null in the
        // restored object.
        fromId = source.readString();
        fromName = source.readString();
        outId = source.readString();
        text = source.readString();
        // The flag travels as one byte, 1 for outgoing and 0 otherwise; any non-zero byte reads as
        // true.
        isOutgoing = source.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with ChatModel(Parcel); a new field has to be written and read
        // at the same position in both.
        dest.writeString(fromId);
        dest.writeString(fromName);
        dest.writeString(outId);
        dest.writeString(text);
        dest.writeByte((byte) (isOutgoing ? 1 : 0));
    }
}
