/*
 * Sends a CLIENT_FAVORITES_UPDATE message that adds a record to a patient's favorites or removes
 * it. PCODE names the patient and RECID the record, while RECTYPE and ACTION carry integer codes
 * taken from the two nested enums.
 */
package ru.elmenia.protocol;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ClientFavoritesUpdateRequest extends CustomProtocolRequest
{
    /**
     * Codes for RECTYPE. They are not contiguous, so value must be sent rather than ordinal():
     * department has ordinal 2 but value 4.
     */
    public enum RecType
    {
        filial (1),
        cashFilial (2),
        department (4),
        doctor (9),
        service (31);

        public final int value;

        RecType(int value)
        {
            this.value = value;
        }
    }

    /**
     * ACTION codes: 1 adds the record and -1 removes it; add is the default.
     */
    public enum Action
    {
        add (1),
        remove (-1);

        public final int value;

        Action(int value)
        {
            this.value = value;
        }
    }

    public String pCode = "";
    public String recId = "";
    public int recType = RecType.filial.value;
    public int action = ClientFavoritesUpdateRequest.Action.add.value;

    public ClientFavoritesUpdateRequest(SchedController controller, ImageController imageController)
    {
        super(controller, imageController);
    }

    @Override
    public void writeRequestParams(XMLItem parent)
    {
        parent.addItems(
                new XMLItem("PCODE", pCode),
                new XMLItem("RECID", recId),
                new XMLItem("RECTYPE", Integer.valueOf(recType)),
                new XMLItem("ACTION", Integer.valueOf(action))
        );
    }

    @Override
    public String getMessageCode()
    {
        return "CLIENT_FAVORITES_UPDATE";
    }
}
