/*
 * A caption-and-comment row that also carries an image address and a placeholder resource, plus
 * optional rate, price and start time texts. It reports the image row type. A null address is
 * stored as "", so readers can test the address with isEmpty alone.
 */
package ru.elmenia.extended;

/**
 * Строка списка с картинкой: адрес картинки (может быть пустым) и ресурс-заглушка, а также
 * необязательные рейтинг, цена и время начала.
 */
public class ExtendedListImageItem extends ExtendedListItem {

    public final int imagePlaceholder;
    public final String imageUrl;

    /**
     * All three default to "", and startTime has a setter that turns null into "". The rate and
     * price fields have no setter and are assigned directly, so null can reach them.
     */
    public String rateValue = "";
    public String priceValue = "";
    public String startTime = "";

    public ExtendedListImageItem(String captionText, String commentText, Object itemObject, int imagePlaceholder, String imageUrl) {
        super(captionText, commentText, itemObject);
        this.imagePlaceholder = imagePlaceholder;
        this.imageUrl = imageUrl != null ? imageUrl : "";
    }

    public ExtendedListImageItem(String captionText, String commentText, Object itemObject, int imagePlaceholder) {
        this(captionText, commentText, itemObject, imagePlaceholder, "");
    }

    /**
     * Returns this so the call can be chained onto the constructor, e.g. new
     * ExtendedListImageItem(...).setStartTime("10:30").
     */
    public ExtendedListImageItem setStartTime(String value) {
        startTime = value != null ? value : "";
        return this;
    }

    @Override
    public RowType getViewType() {
        return RowType.IMAGE_ITEM;
    }
}
