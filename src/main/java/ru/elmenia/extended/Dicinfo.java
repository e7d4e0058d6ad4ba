/*
 * Dictionary collection for a protocol param. It builds its options either from a cached DicInfo
 * list or from a ProtocolDicInfoSearchRequest sent through RequestTaskExecutor. onLoadParams
 * updates the protocol and code from arguments, resetting on change, and dicinfoSearch appends the
 * built collection and fires the data-loaded or error events. createCollectionFromDicInfos turns
 * the flat parent/child list into groups of type-103 params, moving childless roots into a common
 * group.
 */
package ru.elmenia.extended;

import android.content.Context;

import java.util.ArrayList;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.RequestExecuteTask;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.ProtocolDicInfoSearchRequest;
import ru.elmenia.utils.RequestTaskExecutor;

public class Dicinfo extends CustomParamsCollection {

    private String protocolId;
    private String codeParams;
    private final String reqFilial;
    private ArrayList<ProtocolDicInfoSearchRequest.DicInfo> cachedDicInfos = null;

    public Dicinfo(String reqFilial, String protocolId, String codeParams, Context context, SchedController schedController, ImageController imageController, ArrayList<ProtocolDicInfoSearchRequest.DicInfo> cachedDicInfos) {
        super(schedController, imageController);
    	this.reqFilial = reqFilial;
        this.protocolId = protocolId;
        this.codeParams = codeParams;
        this.cachedDicInfos = cachedDicInfos; //если null, то данные будут загружаться с сервера
    }

    @Override
    protected void onLoadParams(CustomArgument... arguments) {
        // Missing arguments count as empty strings, so any difference from the stored values
        // resets the collection.
        String protocolId = "";
        String codeParams = "";
        for (CustomArgument argument : arguments) {
            if (argument.argCode.equals("PROTOCOLID")) {
                protocolId = argument.argValue;
            } else if (argument.argCode.equals("CODEPARAMS")) {
                codeParams = argument.argValue;
            }
        }
        if (arguments.length > 0) {
            if (!protocolId.equals(this.protocolId) || !codeParams.equals(this.codeParams)) {
                resetCollection();
                this.protocolId = protocolId;
                this.codeParams = codeParams;
            }
        }

        // When protocol or code is null nothing is loaded and no event fires.
        if (this.protocolId != null & this.codeParams != null) {
            dicinfoSearch(new DicinfoSearchListener() {
                @Override
                public void onSuccess() {
                    executeOnDataLoadedEvents();
                }

                @Override
                public void onError(ProtocolDicInfoSearchRequest request, String errorText) {
                    executeOnDataLoadErrorEvents(request, errorText);
                }
            });
        }
    }

    /**
     * The request is built even when the cache is used, but it is sent only when cachedDicInfos is
     * null. The cached path calls the listener synchronously, before this method returns.
     */
    private void dicinfoSearch(final DicinfoSearchListener listener) {
        //осуществляем запрос списка справочника
        final ProtocolDicInfoSearchRequest request =    new ProtocolDicInfoSearchRequest(schedController, imageController);
        request.reqFilial = reqFilial;
        request.protocolId = protocolId;
        request.codeParams = codeParams;

        if (cachedDicInfos != null) {
            appendCollection(createCollectionFromDicInfos(cachedDicInfos), false);
            listener.onSuccess();
        } else {
            // The request goes to the site address of the active profile. Success builds the
            // collection from the dictionary entries the request returns.
            RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<ProtocolDicInfoSearchRequest>(schedController.getActiveProfile().getSiteAddress()) {

                @Override
                protected void onSuccessExecute() {
                    CustomParamsCollection collection = createCollectionFromDicInfos(request.getDicInfos());
                    appendCollection(collection, false);
                    listener.onSuccess();
                }

                @Override
                protected void onErrorExecute(String errorMessage) {
                    listener.onError(request, errorMessage);
                }

            }, request);
        }
    }

    /**
     * Roots, meaning records whose parentDicId is empty or "0", become groups, and other records
     * become type-103 params under the group for their parent id. Roots without children are then
     * turned into params of "COMMONGROUP". For example, roots 1 "A" and 3 "C" plus record 2 with
     * parent 1 leave param 2 in group 1, while 3 "C" moves to COMMONGROUP. A null list yields a
     * collection with no groups.
     */
    private CustomParamsCollection createCollectionFromDicInfos(ArrayList<ProtocolDicInfoSearchRequest.DicInfo> dicInfos) {

        CustomParamsCollection collection = new CustomParamsCollection(schedController, imageController) {
            @Override
            protected void onLoadParams(CustomArgument... arguments) {
            }
        };

        collection.createGroup("COMMONGROUP", "Варианты");

        if (dicInfos != null) {
            //сначала весь список переносим в класс collection
            for (ProtocolDicInfoSearchRequest.DicInfo dicInfo : dicInfos) {
                if (dicInfo.parentDicId.isEmpty() | dicInfo.parentDicId.equals("0")) { //записи с parentDicId = "0" считаются корневыми
                    collection.createGroup(dicInfo.dicId, dicInfo.dicName);
                } else {
                    collection.createGroup(dicInfo.parentDicId, "");
                    collection.createParam(dicInfo.parentDicId, 103, dicInfo.dicId, dicInfo.dicName);
                }
            }
        }

        //пустые группы переносим как параметры в COMMONGROUP
        for (int i = 1; i < collection.getGroupCount(); i++) {
            if (collection.getParamCount(i) == 0) {
                String group = collection.getGroup(i).getGroupId();
                String groupName = collection.getGroup(i).getGroupName();
                collection.createParam("COMMONGROUP", 103, group, groupName);
                collection.removeGroup(i);
                i--;
            }
        }
        // COMMONGROUP is kept only if some childless root was moved into it.
        if (collection.getParamCount(0) == 0) {
            collection.removeGroup(0);
        }
        return collection;
    }

    interface DicinfoSearchListener {
        void onSuccess();

        void onError(ProtocolDicInfoSearchRequest request, String errorText);
    }

}
