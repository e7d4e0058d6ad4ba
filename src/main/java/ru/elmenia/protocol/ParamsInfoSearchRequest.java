/*
 * Asks for the parameters of a protocol record by place, patient code and record id, and turns the
 * XML reply into one FilesInfo: protocol id, treatment code, result, comment, a description and a
 * list of file entries. The public fields must be set before writeRequestParams copies them into
 * the request. readResponseParams builds a new FilesInfo and assigns it to information only after
 * parsing, replacing the empty one made in the constructor. A null reply still yields a FilesInfo
 * with all fields empty.
 */
package ru.elmenia.protocol;

import androidx.annotation.Nullable;

import java.net.URISyntaxException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class ParamsInfoSearchRequest extends CustomProtocolRequest {
    public FilesInfo information;

    public String placeId = "", pCode = "", recId = "";
    public Integer searchType = 10, recType = 91;

    public ParamsInfoSearchRequest(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
        // Starts with an empty result, so information is not null before a reply is read.
        information = new FilesInfo();
    }

    @Override
    public void writeRequestParams(XMLItem src) {
        src.addItems(
                new XMLItem("PLACEID", placeId),
                new XMLItem("SEARCHTYPE ", searchType),
                new XMLItem("PCODE", pCode),
                new XMLItem("RECID", recId, true),
                new XMLItem("RECTYPE ", recType, true)
        );
    }

    @Override
    public void readResponseParams(@Nullable XMLItem response) throws ParseException {
        FilesInfo info = new FilesInfo();
        if (response != null) {
            XMLItem item = response.findItem("PROTOCOLID");
            if (item != null)
                info.protocolId = item.value;

            item = response.findItem("TREATCODE");
            if (item != null)
                info.treatCode = item.value;

            item = response.findItem("SPRESULT");
            if (item != null)
                info.sprResult = item.value;

            item = response.findItem("SPCOMMENT");
            if (item != null)
                info.sprComment = item.value;

            // Every PARAMSINFO under every PROTOCOL_DATA is visited in document order, and an
            // entry with no TYPEPARAMS counts as a file.
            List<XMLItem> list = response.findItemList("PROTOCOL_DATA");
            for (XMLItem temp1 : list) {
                List<XMLItem> list2 = temp1.findItemList("PARAMSINFO");
                for (XMLItem temp2 : list2) {
                    FileItem fileItem = new FileItem();
                    // Parameters of type "5" carry the protocol description, the rest are files
                    XMLItem type = temp2.findItem("TYPEPARAMS");
                    // A file entry keeps an empty string for any of TYPEPARAMS, VALUETEXT or
                    // ATTACHMENTID that is absent.
                    if (type == null || !"5".equals(type.value)) {
                        item = temp2.findItem("TYPEPARAMS");
                        if (item != null)
                            fileItem.typeParams = item.value;
                        item = temp2.findItem("VALUETEXT");
                        if (item != null)
                            fileItem.value = item.value;
                        item = temp2.findItem("ATTACHMENTID");
                        if (item != null)
                            fileItem.attachmentId = item.value;
                        info.files.add(fileItem);
                    } else if (temp2.findItem("TYPEPARAMS").value.equals("5")) {
                        item = temp2.findItem("VALUETEXT");
                        if (item != null)
                            info.description = item.value;
                    }
                }
            }
        }

        information = info;
    }

    @Override
    public String getMessageCode() { return "I25_PARAMSINFO_SEARCH"; }

    /**
     * Holds one parsed reply; getFiles returns the live list, not a copy.
     */
    public class FilesInfo extends CustomCheckDataItem {

        public String protocolId = "";
        public String treatCode = "";
        public String sprResult = "";
        public String sprComment = "";
        public String description = "";
        private final ArrayList<FileItem> files = new ArrayList<>();

        public String getDescription(){
            return description;
        }

        public ArrayList<FileItem> getFiles() {return files;}

    }

    /**
     * Only typeParams, value and attachmentId are filled by the parser above; the other fields
     * keep their empty defaults.
     */
    public class FileItem extends CustomCheckDataItem{
        public String groupId = "";
        public String groupName = "";
        public String codeParams = "";
        public String nameParams = "";
        public String typeParams = "";
        public String xmlTag = "";
        public String value = "";
        public String valueChanged = "";
        public String visible = "";
        public String organId = "";
        public String attachmentId = "";

        /**
         * Returns the text after the last backslash of value, so "C:\docs\scan.pdf" gives
         * "scan.pdf"; a value with no backslash is returned whole.
         */
        public String getFileName() throws URISyntaxException {
            String fileName;
            String url = value;
            if (url.contains("\\")) {
                // The regex needs four backslashes in source to match one literal backslash.
                String[] temp = url.split("\\\\");
                fileName = temp[temp.length - 1];
            } else {
                fileName = url;
            }
            return fileName;
        }
    }
}
