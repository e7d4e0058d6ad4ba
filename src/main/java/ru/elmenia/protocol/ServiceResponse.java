/*
 * Holds the data for one service entry as a mutable bean whose 23 text fields and one Boolean flag
 * start as empty strings and false, so a fresh object is never null-valued. Values are stored
 * exactly as given, with no parsing or validation, so prices, percents, ages and flag codes stay
 * text. Callers create it with the no-argument constructor and fill it through the setters.
 * equals, hashCode and toString each cover all 24 fields, so two entries match only when every
 * field matches.
 */
package ru.elmenia.protocol;

import java.util.Objects;

public class ServiceResponse {

    /**
     * Every field starts non-null because equals calls equals on this object's own fields and
     * would throw if one of them were null.
     */
    private String schId = ""; //ИД услуги
    private String kodoper = ""; //Код услуги/оперирования
    private String schName = ""; //Название услуги
    /**
     * Prices and the discount stay text, so no arithmetic or rounding happens here and the value
     * comes back exactly as it was set.
     */
    private String sPrice = ""; //Цена услуги
    private String discPercent = ""; //Процент скидки
    private String discPrice = ""; //Цена со скидкой
    private String structName = ""; //Структура услуги. Вышестоящие узлы
    private String filial = ""; //Филиал

    private String fName = ""; //ФИО принимающего специалиста
    private String specCode = "";// Код специализации. StandartId
    private String specName = ""; //Название специализации
    private String mediaId = ""; //ИД картинки
    private String comment = ""; //Комментарий к услуге
    /**
     * The 0/1 marker is kept as text and read through getCaption and setCaption, not through an
     * isCaption accessor.
     */
    private String isCaption = "";    //Является ли заголовком/разделом? 0 – нет, 1 – да
    private String parentschId = "";// ИД родительской услуги
    private String schschedType = ""; //Признак, как нужно записывать на такую услугу. 0 – по последовательности (задан интервал для записи), 1 – по свободной очереди (задается время). <schschedType>1</schschedType>
    private String allowBuy = ""; //Признак, разрешено ли покупать эту услугу. 0 – запрещено, 1 – разрешено. <allowBuy>1</allowBuy>
    private String bage = "";// На какой возраст выставляется услуга. 999 – без ограничений. <bage>999</bage>
    private String fage = "";// На какой возраст выставляется услуга. 999 – без ограничений. <fage>999</fage>
    private String ageunitType = ""; //Код единицы возраста: 0 – день, 1 – неделя, 2 – месяц, 3 год. <ageunitType>3</ageunitType>
    private String gender = ""; //Пол, на который выставлена услуга. N – оба пола, M – мужской, F – женский <gender>N</gender>
    private String synonym = ""; //Синоним услуги, поиск по услугам также идет по синониму
    private String mainschId = ""; //ИД основной услуги, для услуг, в которые входит другая услуга как составная часть
    /**
     * Boxed Boolean, unlike the strings, so it is compared with Boolean.equals and printed without
     * quotes in toString.
     */
    private Boolean isFavorite = false; //В избранном у пользователя

    /**
     * Leaves every field at its default, an empty string or false, until the setters are called.
     */
    public ServiceResponse() {
    }

    /**
     * Wraps each string value in single quotes, so an empty field shows as '' and can be told
     * apart from a missing one; isFavorite appears unquoted as true or false.
     */
    @Override
    public String toString() {
        return "ServiceResponse{" +
                "schId='" + schId + '\'' +
                ", kodoper='" + kodoper + '\'' +
                ", schName='" + schName + '\'' +
                ", sPrice='" + sPrice + '\'' +
                ", discPercent='" + discPercent + '\'' +
                ", discPrice='" + discPrice + '\'' +
                ", structName='" + structName + '\'' +
                ", filial='" + filial + '\'' +
                ", fName='" + fName + '\'' +
                ", specCode='" + specCode + '\'' +
                ", specName='" + specName + '\'' +
                ", mediaId='" + mediaId + '\'' +
                ", comment='" + comment + '\'' +
                ", isCaption='" + isCaption + '\'' +
                ", parentschId='" + parentschId + '\'' +
                ", schschedType='" + schschedType + '\'' +
                ", allowBuy='" + allowBuy + '\'' +
                ", bage='" + bage + '\'' +
                ", fage='" + fage + '\'' +
                ", ageunitType='" + ageunitType + '\'' +
                ", gender='" + gender + '\'' +
                ", synonym='" + synonym + '\'' +
                ", mainschId='" + mainschId + '\'' +
                ", isFavorite=" + isFavorite +
                '}';
    }

    /**
     * Compares all 24 fields, which keeps it consistent with hashCode.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Uses instanceof, so a subclass instance can compare equal to a plain ServiceResponse
        // when all fields match.
        if (!(o instanceof ServiceResponse)) return false;
        final ServiceResponse that = (ServiceResponse) o;
        // Compares raw text, so a price of "100" and one of "100.00" make two responses unequal
        // even though the amounts are the same. A null field on the other object gives false, but
        // a null field on this object throws NullPointerException.
        return schId.equals(that.schId) && kodoper.equals(that.kodoper) && schName.equals(that.schName) && sPrice.equals(that.sPrice) && discPercent.equals(that.discPercent) && discPrice.equals(that.discPrice) && structName.equals(that.structName) &&
                filial.equals(that.filial) && fName.equals(that.fName) && specCode.equals(that.specCode) && specName.equals(that.specName) && mediaId.equals(that.mediaId) && comment.equals(that.comment) && isCaption.equals(that.isCaption) &&
                parentschId.equals(that.parentschId) && schschedType.equals(that.schschedType) && allowBuy.equals(that.allowBuy) && bage.equals(that.bage) && fage.equals(that.fage) && ageunitType.equals(that.ageunitType) && gender.equals(that.gender) &&
                synonym.equals(that.synonym) && mainschId.equals(that.mainschId) && isFavorite.equals(that.isFavorite);
    }

    /**
     * Hashes the same 24 fields that equals compares, so equal objects always give the same hash;
     * changing a field while the object sits in a hash-based collection changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(schId, kodoper, schName, sPrice, discPercent, discPrice, structName, filial, fName, specCode, specName, mediaId, comment, isCaption, parentschId, schschedType, allowBuy, bage, fage, ageunitType, gender, synonym, mainschId, isFavorite);
    }

    public String getAgeunitType() {
        return ageunitType;
    }

    public String getAllowBuy() {
        return allowBuy;
    }

    public String getBage() {
        return bage;
    }

    /**
     * Returns the isCaption text, "0" or "1" when set from the source, not a boolean.
     */
    public String getCaption() {
        return isCaption;
    }

    public String getComment() {
        return comment;
    }

    public String getDiscPercent() {
        return discPercent;
    }

    public String getDiscPrice() {
        return discPrice;
    }

    public String getFage() {
        return fage;
    }

    /**
     * Can return null if setFavorite was given null, since the Boolean field is not unboxed here.
     */
    public Boolean getFavorite() {
        return isFavorite;
    }

    public String getFilial() {
        return filial;
    }

    public String getGender() {
        return gender;
    }

    public String getKodoper() {
        return kodoper;
    }

    public String getMainschId() {
        return mainschId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getParentschId() {
        return parentschId;
    }

    public String getSPrice() {
        return sPrice;
    }

    public String getSchId() {
        return schId;
    }

    public String getSchName() {
        return schName;
    }

    public String getSchschedType() {
        return schschedType;
    }

    public String getSpecCode() {
        return specCode;
    }

    public String getSpecName() {
        return specName;
    }

    public String getStructName() {
        return structName;
    }

    public String getSynonym() {
        return synonym;
    }

    /**
     * The lowercase f after get differs from setFName, so the getter and setter names do not form
     * a matching pair.
     */
    public String getfName() {
        return fName;
    }

    /**
     * Each setter stores its argument as given with no null check, so passing null replaces the
     * empty-string default.
     */
    public void setAgeunitType(final String ageunitType) {
        this.ageunitType = ageunitType;
    }

    public void setAllowBuy(final String allowBuy) {
        this.allowBuy = allowBuy;
    }

    public void setBage(final String bage) {
        this.bage = bage;
    }

    public void setCaption(final String caption) {
        isCaption = caption;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    public void setDiscPercent(final String discPercent) {
        this.discPercent = discPercent;
    }

    public void setDiscPrice(final String discPrice) {
        this.discPrice = discPrice;
    }

    /**
     * Writes the same fName field that getfName reads.
     */
    public void setFName(final String FName) {
        fName = FName;
    }

    public void setFage(final String fage) {
        this.fage = fage;
    }

    /**
     * Accepts null; after that, equals on this object throws and toString prints isFavorite=null.
     */
    public void setFavorite(final Boolean favorite) {
        isFavorite = favorite;
    }

    public void setFilial(final String filial) {
        this.filial = filial;
    }

    public void setGender(final String gender) {
        this.gender = gender;
    }

    public void setKodoper(final String kodoper) {
        this.kodoper = kodoper;
    }

    public void setMainschId(final String mainschId) {
        this.mainschId = mainschId;
    }

    public void setMediaId(final String mediaId) {
        this.mediaId = mediaId;
    }

    public void setParentschId(final String parentschId) {
        this.parentschId = parentschId;
    }

    /**
     * Writes sPrice, the same field getSPrice reads, without checking that the text is a number.
     */
    public void setSPrice(final String SPrice) {
        sPrice = SPrice;
    }

    public void setSchId(final String schId) {
        this.schId = schId;
    }

    public void setSchName(final String schName) {
        this.schName = schName;
    }

    public void setSchschedType(final String schschedType) {
        this.schschedType = schschedType;
    }

    public void setSpecCode(final String specCode) {
        this.specCode = specCode;
    }

    public void setSpecName(final String specName) {
        this.specName = specName;
    }

    public void setStructName(final String structName) {
        this.structName = structName;
    }

    /**
     * Synonym text is stored as is; any search that matches on it must read it back through
     * getSynonym.
     */
    public void setSynonym(final String synonym) {
        this.synonym = synonym;
    }
}
