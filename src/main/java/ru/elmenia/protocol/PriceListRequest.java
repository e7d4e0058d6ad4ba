package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Objects;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Request with message code PRICE_LIST. The SCH records it parses accumulate in priceListItems
 * across calls.
 */
public class PriceListRequest extends CustomProtocolRequest{

    public PriceListRequest(SchedController controller, ImageController imageController){
        super(controller, imageController);
    }

    private final ArrayList<PriceListItem> priceListItems = new ArrayList<>();

    @Override
    public String getMessageCode() {
        return "PRICE_LIST";
    }

    public String aDate = "";//Дата, на которую загружаем список услуг
    public String depNum = "";//Пока не используется
    public String dCode = "";//Подразделение, для которого загружаем список услуг
    public String specCode = "";//Категория персонала, для которо загружаем список услуг. /nstkom/ncom_special  - код из справочника
    public String pCode = "";//Услуга, для которой загружаем дочерние
    public String extpCode = "";//Услуга, для которой загружаем дочерние
    public Integer viewType = 0;//Способ загрузки:
                                        // 0- загрузить как в ИС ММ,
                                        // 1- кастомная выгрузка для QR, не используется дочерние
    public Integer viewInWeb = 1;//Забирать услуги только для веб
    public Integer onlineMode = 0;//В случае, если необходимо фильтровать на показ только тех услуг,
                                        //которые отображаются в online сервисе
    public Integer firstRow = 0;//Первая запись, которую надо отдать
    public Integer lastRow = 0;//Посдедняя запись, которую надо отдать
    /**
     * Unlike the other string filters, schId defaults to null rather than "". It is sent under the
     * tag INSCHID, not SCHID.
     */
    public String schId = null;//Позволяет сузить данные до одной услуги. Они будет вытаскиваться, даже если позиция не доступна для вэба и выключена справа сохранить

    @Override
    public void writeRequestParams(XMLItem requestItem) {
        // Every filter is sent on each request, even when left at its default, such as viewInWeb =
        // 1 and zero row bounds.
        requestItem.addItems(
                new XMLItem("ADATE", aDate, true),
                new XMLItem("DEPNUM", depNum, true),
                new XMLItem("DCODE", dCode, true),
                new XMLItem("SPECCODE", specCode, true),
                new XMLItem("PCODE", pCode, true),
                new XMLItem("EXTPCODE", extpCode, true),
                new XMLItem("VIEWTYPE", viewType, true),
                new XMLItem("VIEWINWEB", viewInWeb, true, 1),
                new XMLItem("ONLINEMODE", onlineMode, true),
                new XMLItem("INSCHID", schId, true),
                new XMLItem("FIRSTROW", firstRow, true),
                new XMLItem("LASTROW", lastRow, true)
        );
    }

    /**
     * PriceListItem is an inner, non-static class, so each instance is tied to a PriceListRequest.
     * Outside code has to create one as request.new PriceListItem().
     */
    public class PriceListItem extends CustomCheckDataItem {
        public String schId = "";                               // Код услуги, по которому будут искаться дочерние услуги
        public String kodOper = "";                                   // Код услуги
        public String schName = "";                                 // Наименование услуги
        public Double sPrice = 0.0;                                   // Цена услуги без скидки
        public Double discPercent = 0.0;                             //  Скидка
        /**
         * discPrice is taken from the DISCPRICE tag as received. This class never computes it from
         * sPrice and discPercent.
         */
        public Double discPrice = 0.0;                               // Цена услуги со скидкой (цена услуги/((скидка+100)/100)
        public String structName = "";                           // Отделение, в котором выполняется услуга
        public String filial = "";                               // Код филиала
        public String fName = "";                                   // Наименование филиала
        public String specCode = "";                             // Код  категории персонала для которой это услуга
        public String specName = "";                             // Наименование категории персонала для которой это услуга
        public String mediaId = "";                             // Код изображения
        public String comment = "";                                // Комментарий
        public Integer isCaption = 0;                               // Признак услуги Является ли услуга заголовочной (0 — рабочая услуга, 1 — не является услугой, а используется только как контейнер для объединения услуг)
        public String parentSchId = "";                             // Код услуги - контейнер, в которуу входит услуга
        public Integer schSchedType = 0;                             // 0- Не требует свободных талонов, 1- Требует свободных талонов,
        public boolean isFavorite = false;                                //	Флаг означающий, что услуга входит в список избранного для текущего пользователя
    }

    @Override
    public void readResponseParams(XMLItem parentItem) throws ParseException {
        // SCH records are read directly under the response element, with no wrapping list element.
        ArrayList<XMLItem> recItems = parentItem.findItemList("SCH");
        for (XMLItem recItem : recItems) {
            PriceListItem priceListItem = new PriceListItem();
            XMLItem subItem = recItem.findItem("SCHID");
            if(subItem != null) priceListItem.schId = subItem.value;
            subItem = recItem.findItem("KODOPER");
            if(subItem != null) priceListItem.kodOper = subItem.value;
            subItem = recItem.findItem("SCHNAME");
            if(subItem != null) priceListItem.schName = subItem.value;
            subItem = recItem.findItem("SPRICE");
            // Double.parseDouble ignores locale, so "1500.50" gives 1500.5. "1500,50" or an empty
            // value throws NumberFormatException and stops parsing, and the items before it stay
            // in the list.
            if(subItem != null) priceListItem.sPrice = Double.parseDouble(subItem.value);
            subItem = recItem.findItem("DISCPERCENT");
            if(subItem != null) priceListItem.discPercent = Double.parseDouble(subItem.value);
            subItem = recItem.findItem("DISCPRICE");
            if(subItem != null) priceListItem.discPrice = Double.parseDouble(subItem.value);
            subItem = recItem.findItem("STRUCTNAME");
            if(subItem != null) priceListItem.structName = subItem.value;
            subItem = recItem.findItem("FILIAL");
            if(subItem != null) priceListItem.filial = subItem.value;
            subItem = recItem.findItem("FNAME");
            if(subItem != null) priceListItem.fName = subItem.value;
            subItem = recItem.findItem("SPECCODE");
            if(subItem != null) priceListItem.specCode = subItem.value;
            subItem = recItem.findItem("SPECNAME");
            if(subItem != null) priceListItem.specName = subItem.value;
            subItem = recItem.findItem("MEDIAID");
            if(subItem != null) priceListItem.mediaId = subItem.value;
            subItem = recItem.findItem("COMMENT");
            if(subItem != null) priceListItem.comment = subItem.value;
            subItem = recItem.findItem("ISCAPTION");
            // ISCAPTION and SCHSCHEDTYPE must be integers. An empty value throws
            // NumberFormatException here, because there is no empty check like the one in
            // ProtocolDicInfoSearchRequest.
            if(subItem != null) priceListItem.isCaption = Integer.parseInt(subItem.value);
            subItem = recItem.findItem("PARENTSCHID");
            if(subItem != null) priceListItem.parentSchId = subItem.value;
            subItem = recItem.findItem("SCHSCHEDTYPE");
            if(subItem != null) priceListItem.schSchedType =Integer.parseInt(subItem.value);
            subItem = recItem.findItem("ISFAVORITE");
            // Only the exact string "1" marks a favourite. "true", " 1" or any other value gives
            // false, and a missing tag keeps false.
            if(subItem != null) priceListItem.isFavorite = Objects.equals(subItem.value, "1");

            // priceListItems is never cleared here, so a second parse appends to the first one's
            // items.
            priceListItems.add(priceListItem);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public  ArrayList<PriceListItem> getPriceListItems(){
        return priceListItems;
    }

}
