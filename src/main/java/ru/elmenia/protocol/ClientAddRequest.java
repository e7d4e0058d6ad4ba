/*
 * Builds a CLIENT_ADD request that sends a new patient's name, birth date, gender, SNILS, check
 * mode and representative document details, then reads back the assigned PCODE and a numeric
 * SPRESULT. The caller fills the public fields before the request is written. readResponseParams
 * must run before getErrorText or getExceptionMessage, since both rely on the resultCode and
 * spComment it sets. A negative result code marks a failure and brings in SPCOMMENT as its
 * explanation.
 */
package ru.elmenia.protocol;

import java.util.Date;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ClientAddRequest extends CustomProtocolRequest
{
    public String firstName = "";
    public String lastName = "";
    public String midName = "";
    public Date bDate = null;
    public Integer gender = 0;
    public String snils = null;
    public Integer checkMode = null;

    public String represpCode = null;
    public long docType = 0;
    public String docSer = "";
    public String docNum = "";
    public String pCode = "";

    /**
     * Filled only when SPRESULT is negative and the reply has SPCOMMENT; while it stays empty,
     * getExceptionMessage falls back to the inherited message.
     */
    private String spComment = "";
    private Integer resultCode = 0;

    @Override
    public void writeRequestParams(XMLItem parent)
    {
        parent.addItems(
                new XMLItem("LASTNAME", lastName),
                new XMLItem("FIRSTNAME", firstName),
                new XMLItem("MIDNAME", midName),
                new XMLItem("BDATE", bDate, RequestDateFormat, true),
                new XMLItem("GENDER", gender, true),
                new XMLItem("SNILS", snils, true),
                new XMLItem("CHECKMODE", checkMode, true),
                new XMLItem("REPRESPCODE", represpCode, true),
                new XMLItem("REPRESDOCINFO",
                        new XMLItem("DOCTYPE", Long.valueOf(docType)),
                        new XMLItem("DOCSER", docSer),
                        new XMLItem("DOCNUM", docNum)
                )
        );
    }

    @Override
    public void readResponseParams(XMLItem parent)
    {
        XMLItem itemPCode = parent.findItem("PCODE");
        if(itemPCode != null) pCode = itemPCode.value;
        XMLItem itemResultCode = parent.findItem("SPRESULT");
        // A reply without SPRESULT leaves resultCode unchanged, so on a fresh request it counts as
        // success (0). A non-numeric value throws NumberFormatException out of this method.
        if(itemResultCode != null) resultCode = Integer.parseInt(itemResultCode.value);
        if (resultCode < 0)
        {
            XMLItem itemCommentCode = parent.findItem("SPCOMMENT");
            if (itemCommentCode != null) spComment = itemCommentCode.value;
        }
    }

    public ClientAddRequest(SchedController controller, ImageController imageController)
    {
        super(controller, imageController);
    }

    /**
     * Maps codes -2 to -5 to user-facing Russian texts: patient already exists, invalid details,
     * patient not found, and adding forbidden. Any other code, including -1 and 0, yields an empty
     * string.
     */
    public String getErrorText() {
        String text = "";
        if(resultCode == -2)
            text = "Пациент с указанными реквизитами уже существует";
        if(resultCode == -3)
            text = "Указаны неверные значения реквизитов";
        if(resultCode == -4)
            text = "Пациент с указанными реквизитами не найден";
        if (resultCode == -5)
            text = "Добавление пациента с указанными реквизитами запрещено, обратитесь в регистратуру медицинского учреждения";
        return text;
    }

    @Override
    public String getExceptionMessage()
    {
        return spComment.isBlank() ? super.getExceptionMessage() : spComment;
    }

    @Override
    public String getMessageCode() {
        return "CLIENT_ADD";
    }

}
