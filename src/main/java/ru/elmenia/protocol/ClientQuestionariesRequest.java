/*
 * Requests the Questionary records for one patient code and reads each QUIESTIONARY item of the
 * response through createQuestionary. Each response replaces the whole list, which callers read
 * through an unmodifiable view.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ClientQuestionariesRequest extends CustomProtocolRequest {

    public static class Questionary {

        public long placeId;
        public String placeName = "";
        public Date fDate;
        public Long dCode;
        public Long protocolId;
        public Integer pState;
        public Integer filial;
        public String authKey = "";
        public String queryId = "";
    }

    private ArrayList<Questionary> questionaries = new ArrayList<>();
    public long pCode;

    public ClientQuestionariesRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
    }

    public List<Questionary> getQuestionaries() {
        return Collections.unmodifiableList(questionaries);
    }

    @Override
    public void writeRequestParams(XMLItem MsgParamsItem) {
        MsgParamsItem.addItems(
                new XMLItem("PCODE", pCode)
        );
    }

    @Override
    public void readResponseParams(XMLItem msgParams) throws ParseException {
        // The returned list replaces the field, so a view taken earlier from getQuestionaries
        // still shows the old list.
        questionaries = msgParams.getInfoObjects("QUIESTIONARY", this::createQuestionary);
    }

    private Questionary createQuestionary(XMLItem item) throws ParseException  {
        Questionary questionary = new Questionary();
        // PLACEID goes into a primitive long, while DCODE and PROTOCOLID go into boxed Long
        // fields.
        questionary.placeId = item.getLongValue("PLACEID");
        questionary.placeName = item.getString("PLACENAME");
        questionary.fDate = item.getDateTime("FDATE");
        questionary.dCode = item.getLongValue("DCODE");
        questionary.protocolId = item.getLongValue("PROTOCOLID");
        questionary.pState = item.getIntValue("PSTATE");
        questionary.filial = item.getIntValue("FILIAL");
        questionary.authKey = item.getString("AUTHKEY");
        // The response tag read here is QUERID.
        questionary.queryId = item.getString("QUERID");
        return questionary;
    }

    @Override
    public String getMessageCode() {
        return "CLIENT_QUIESTIONARIES";
    }
}
