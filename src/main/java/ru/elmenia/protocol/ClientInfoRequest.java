/*
 * Builds the CLIENT_INFO request from the inherited patient code fields and, from the response,
 * fills the inherited clientMainInfo and a list of code/name pairs. readResponseParams lets the
 * superclass read its part first. It then copies each CLIENT_MAININFO child that is present into
 * clientMainInfo and appends the main client as the first new list entry. After that it appends
 * one entry per CLIENT_REPRESENTINFO and finally reads the unread message count from
 * CLIENT_EXTINFO. Callers see the list only through an unmodifiable view.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ClientInfoRequest extends CustomAuthRequest {

    /**
     * One code/name pair; both fields start as empty strings, so a missing PCODE or PNAME leaves
     * "" rather than null.
     */
    public class ClientRepresentItem {
        public String pCode = "";
        public String pName = "";
    }

    /**
     * Filled only by readResponseParams and never cleared here, so a second read on the same
     * instance appends after the entries from the first.
     */
    private final ArrayList<ClientRepresentItem> clientRepresentList = new ArrayList<>();

    public ClientInfoRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    /**
     * Returns a read-only view over the live list, so entries added by a later read show through
     * it while callers cannot add or remove any.
     */
    public List<ClientRepresentItem> getClientRepresentList() {
        return Collections.unmodifiableList(clientRepresentList);
    }

    @Override
    public void writeRequestParams(XMLItem MsgParamsItem) {
        // pCode and extpCode are not declared in this class; they come from the superclass.
        MsgParamsItem.addItems(
                new XMLItem("PCODE", pCode),
                new XMLItem("EXTPCODE", extpCode, true)
        );
    }

    @Override
    public void readResponseParams(XMLItem msgParams) throws ParseException {
        // The superclass reads its part of the response before this class fills its own fields.
        super.readResponseParams(msgParams);
        XMLItem mainInfoItem = msgParams.findItem("CLIENT_MAININFO");
        if (mainInfoItem != null) {
            XMLItem tmp = mainInfoItem.findItem("PCODE");
            // Each field is overwritten only when its tag is present; an absent tag keeps whatever
            // clientMainInfo held before.
            if (tmp != null)
                clientMainInfo.pCode = tmp.value;
            tmp = mainInfoItem.findItem("PNAME");
            if (tmp != null)
                clientMainInfo.pName = tmp.value;
            tmp = mainInfoItem.findItem("PADDR");
            if (tmp != null)
                clientMainInfo.pAddr = tmp.value;
            tmp = mainInfoItem.findItem("PPHONE");
            if (tmp != null)
                clientMainInfo.pPhone = tmp.value;
            tmp = mainInfoItem.findItem("PMAIL");
            if (tmp != null)
                clientMainInfo.pMail = tmp.value;
            tmp = mainInfoItem.findItem("LOGIN");
            if (tmp != null)
                clientMainInfo.login = tmp.value;
            tmp = mainInfoItem.findItem("REFUSECALL");
            if (tmp != null)
                clientMainInfo.refuseCall = tmp.value;
            tmp = mainInfoItem.findItem("REFUSESMS");
            if (tmp != null)
                clientMainInfo.refuseSms = tmp.value;
            tmp = mainInfoItem.findItem("WEBSCHEDTYPE");
            if (tmp != null)
                clientMainInfo.webSchedType = tmp.value;
            tmp = mainInfoItem.findItem("WEBHISTTYPE");
            if (tmp != null)
                clientMainInfo.webHistType = tmp.value;
            tmp = mainInfoItem.findItem("WEBPAYTYPE");
            if (tmp != null)
                clientMainInfo.webPayType = tmp.value;
            tmp = mainInfoItem.findItem("NOTIFICATIONID");
            if (tmp != null)
                clientMainInfo.notificationId = tmp.value;
            tmp = mainInfoItem.findItem("PHONEEDITTYPE");
            if (tmp != null)
                clientMainInfo.phoneEditType = tmp.value;
            tmp = mainInfoItem.findItem("MAILEDITTYPE");
            if (tmp != null)
                clientMainInfo.mailEditType = tmp.value;
            tmp = mainInfoItem.findItem("PASSTYPE");
            if (tmp != null)
                clientMainInfo.passType = tmp.value;
            tmp = mainInfoItem.findItem("GENDER");
            // GENDER is the only main-info value converted to an int; every other value is copied
            // as a string.
            if (tmp != null)
                clientMainInfo.gender = tmp.getIntValue();

            // The main client goes in before the representatives, e.g. a response with main info
            // and two CLIENT_REPRESENTINFO items adds three entries, the main client first.
            ClientRepresentItem item = new ClientRepresentItem();
            item.pName = clientMainInfo.pName;
            item.pCode = clientMainInfo.pCode;
            clientRepresentList.add(item);
        }

        XMLItem represent = msgParams.findItem("CLIENT_REPRESENTS");
        if (represent != null) {
            // An entry lacking PCODE or PNAME is still added, keeping the empty-string default.
            for (XMLItem representInfo : represent.findItemList("CLIENT_REPRESENTINFO")) {
                ClientRepresentItem representItem = new ClientRepresentItem();
                XMLItem tmp = representInfo.findItem("PCODE");
                if (tmp != null)
                    representItem.pCode = tmp.value;
                tmp = representInfo.findItem("PNAME");
                if (tmp != null) {
                    representItem.pName = tmp.value;
                }
                clientRepresentList.add(representItem);
            }
        }

        XMLItem extInfoItem = msgParams.findItem("CLIENT_EXTINFO");
        if (extInfoItem != null) {
            // Read as an int; when CLIENT_EXTINFO or this tag is missing, the count keeps its
            // previous value.
            XMLItem tmp = extInfoItem.findItem("UNREADMESSAGESCOUNT");
            if (tmp != null)
                clientMainInfo.unReadMessagesCount = tmp.getIntValue();
        }
    }

    @Override
    public String getFailureMessage() {
        // Text used when the request fails, in Russian: "Patient not found".
        return "Пациент не найден";
    }

    @Override
    public String getMessageCode() {
        return "CLIENT_INFO";
    }
}
