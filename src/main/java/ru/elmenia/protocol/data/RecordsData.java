/*
 * Reads the paging summary of a response. create looks for a RECORDSDATA child and copies its item
 * count and first and last row numbers into a new object. When the node is absent it returns null,
 * so callers must check the result before use.
 */
package ru.elmenia.protocol.data;

import ru.elmenia.xml.XMLItem;

// Row range data from the RECORDSDATA node of a response
public class RecordsData {
    public Integer itemsNumber;
    public Integer firstRow;
    public Integer lastRow;

    public static RecordsData create(XMLItem node) {
        XMLItem nd = node.findItem("RECORDSDATA");
        if (nd == null)
            return null;

        RecordsData o = new RecordsData();
        o.itemsNumber = nd.getIntValue("ITEMSNUMBER");
        o.firstRow = nd.getIntValue("FIRSTROW");
        o.lastRow = nd.getIntValue("LASTROW");
        return o;
    }

    @Override
    public String toString() {
        return "RecordsData{" +
                "itemsNumber=" + itemsNumber +
                ", firstRow=" + firstRow +
                ", lastRow=" + lastRow +
                '}';
    }
}
