/*
 * Builds the GET_CASH_LIST request from the public filter fields and turns each CASH element of
 * the answer into a CashItem. writeRequestParams sends all eight filters. readResponseParams
 * empties cashItems and refills it, and getCashItems exposes the result as a read-only view.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

/**
 * Список касс (GET_CASH_LIST) с отбором по филиалу, коду кассы, территории, наименованию и типу
 * филиала.
 */
public class CashListRequest extends CustomProtocolRequest {

    /**
     * This is one row of the answer, and every field defaults to an empty string until
     * readResponseParams fills it from CASHID, CASHNAME, FILIAL, FNAME and FADDR.
     */
    public static class CashItem {
        public String cashId = "";
        public String cashName = "";
        public String filial = "";
        public String fName = "";
        public String fAddr = "";
    }

    public String filialIn = "";
    public String cashIdIn = "";
    public String klCode = "";
    public String cashName = "";
    public String cashList = "";
    public int filialTypeId = 0;
    public int viewInWeb = 0;
    /**
     * extpCode defaults to null while the other string filters default to an empty string. It is
     * written with the same true flag as the rest.
     */
    public String extpCode = null;

    private final ArrayList<CashItem> cashItems = new ArrayList<>();

    public CashListRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    @Override
    public String getMessageCode() {
        return "GET_CASH_LIST";
    }

    @Override
    public void writeRequestParams(XMLItem params) {
        params.addItems(
                new XMLItem("FILIALIN", filialIn, true),
                new XMLItem("CASHIDIN", cashIdIn, true),
                new XMLItem("KLCODE", klCode, true),
                new XMLItem("CASHNAME", cashName, true),
                new XMLItem("CASHLIST", cashList, true),
                new XMLItem("FILIALTYPEID", filialTypeId, true),
                new XMLItem("VIEWINWEB", viewInWeb, true),
                new XMLItem("EXTPCODE", extpCode, true)
        );
    }

    @Override
    public void readResponseParams(XMLItem root) throws ParseException {
        // Clearing first keeps a reused request from mixing items of an earlier answer with the
        // new ones.
        cashItems.clear();
        ArrayList<CashItem> items = root.getObjectList("CASH", item -> {
            CashItem cash = new CashItem();
            cash.cashId = item.getString("CASHID");
            cash.cashName = item.getString("CASHNAME");
            cash.filial = item.getString("FILIAL");
            cash.fName = item.getString("FNAME");
            cash.fAddr = item.getString("FADDR");
            return cash;
        });
        // The null check keeps a null result of getObjectList from throwing, and the list then
        // stays empty.
        if (items != null)
            cashItems.addAll(items);
    }

    /**
     * The returned list is a read-only view backed by cashItems, so it shows later reads and any
     * write through it throws UnsupportedOperationException.
     */
    public List<CashItem> getCashItems() {
        return Collections.unmodifiableList(cashItems);
    }
}
