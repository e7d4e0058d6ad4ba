/*
 * Asks the server through CLIENT_CHECK whether a patient with the given name and birth date
 * exists. The patient's PCODE, name parts and birth date are then copied from the reply into a
 * ClientCheckItem. getClientCheckItem returns null until readResponseParams has been called with a
 * non-null element.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.Date;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ClientCheckRequest extends CustomProtocolRequest
{
    public String lastName = "";
    public String firstName = "";
    public String midName = "";
    public Date bDate = null;
    public Integer checkMode = 0;

    private ClientCheckItem clientCheckItem = null;

    public ClientCheckRequest(SchedController controller, ImageController imageController)
    {
        super(controller, imageController);
    }

    @Override
    public void writeRequestParams(XMLItem parent)
    {
        parent.addItems(
                new XMLItem("LASTNAME", lastName),
                new XMLItem("FIRSTNAME", firstName),
                new XMLItem("MIDNAME", midName),
                new XMLItem("BDATE", bDate, RequestDateFormat, true),
                new XMLItem("CHECKMODE", checkMode, true)
        );
    }

    @Override
    public void readResponseParams(XMLItem parent) throws ParseException
    {
        // A null element leaves clientCheckItem as it was. Otherwise a new item replaces it, and
        // any tag missing from the reply leaves its field at the default: an empty string, or null
        // for bDate.
        if (parent != null) {
            clientCheckItem = new ClientCheckItem();
            XMLItem itemPCode = parent.findItem("PCODE");
            if (itemPCode != null) clientCheckItem.pCode = itemPCode.value;
            XMLItem itemLastName = parent.findItem("LASTNAME");
            if (itemLastName != null) clientCheckItem.lastName = itemLastName.value;
            XMLItem itemFirstName = parent.findItem("FIRSTNAME");
            if (itemFirstName != null) clientCheckItem.firstName = itemFirstName.value;
            XMLItem itemMidName = parent.findItem("MIDNAME");
            if (itemMidName != null) clientCheckItem.midName = itemMidName.value;
            XMLItem itemBDate = parent.findItem("BDATE");
            // Parsed with the same RequestDateFormat that sends BDATE. A value it cannot parse
            // throws ParseException and leaves the already assigned item partly filled.
            if (itemBDate != null) clientCheckItem.bDate = RequestDateFormat.parse(itemBDate.value);
        }
    }

    public ClientCheckItem getClientCheckItem() {
        return clientCheckItem;
    }

    @Override
    public String getMessageCode() {
        return "CLIENT_CHECK";
    }

    public static class ClientCheckItem
    {
        public String pCode = "";
        public String lastName = "";
        public String firstName = "";
        public String midName = "";
        public Date bDate = null;
    }
}
