/*
 * Drives an online medical protocol form against a remote service: it creates or opens a protocol,
 * loads its parameters and sends single parameter edits back. Every server exchange builds a
 * request object, runs it through RequestTaskExecutor at the active profile's site address, and
 * continues in the success or error callback. The steps of createProtocol (treat place update,
 * treat place select, parameter search) and of loadProtocol (select, search) are therefore chained
 * callbacks, not sequential calls. The shared header holds the protocol identity each request
 * reads, and sessionId is bumped on each save and sent with later searches.
 */
package ru.elmenia.protocol;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.elmenia.extended.CustomArgument;
import ru.elmenia.extended.CustomParam;
import ru.elmenia.extended.CustomParamListener;
import ru.elmenia.extended.CustomParamView;
import ru.elmenia.extended.CustomParamsCollection;
import ru.elmenia.extended.CustomProtocol;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.MedFrameworkManager;
import ru.elmenia.medframework.RequestExecuteTask;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.utils.RequestTaskExecutor;

/**
 * Both constructors register the instance as its own parameter listener, so edits in the inherited
 * parameter collection arrive at onSaveParam and onChangeParam.
 */
public class ProtocolOnline extends CustomProtocol implements CustomParamListener{

    /**
     * Counter that starts at 1 and is incremented before each save request. Its current value goes
     * out as the saved value's comment and as RECALC_DEFVALUE in every later parameter search, so
     * after the first save both carry 2.
     */
    private int sessionId = 1;
    /**
     * Branch code used as reqFilial for every request this class sends. It is a separate field
     * from header.filial, which createProtocol sets from its own argument.
     */
    private final String filial;
    /**
     * Single mutable header shared by every request chain. createProtocol overwrites all of its
     * fields; loadProtocol changes only protocolId, placeId and treatCode.
     */
    private final CustomProtocolHeader header;
    /**
     * Sent as IS_NEW_TREATPLACE in parameter searches. Both entry points set it to "0" and nothing
     * shown changes it, so it stays null until one of them runs.
     */
    private String isNewTreatPlace;

    /**
     * Plain holder of the protocol identity. protocolId "-1" marks a protocol that has not yet
     * been created or loaded, and loadProtocol compares against it.
     */
    public static class CustomProtocolHeader {
        public String protocolId = "-1";
        public String pCode;
        public String dCode;
        public String treatCode;
        public Long dirId;
        public String placeId;
        public Date treatDate;
        public String filial;
        public String pState;
    }

    /**
     * Counts as loaded once the inherited params collection holds any entry, so an empty server
     * result reads as not loaded.
     */
    public Boolean loaded () {
        return  (params.size() > 0);
    }

    /**
     * Uses the no-argument CustomProtocol constructor. Every request method below reads
     * schedController.getActiveProfile(), so those calls depend on whatever controller the
     * superclass provides.
     */
    public ProtocolOnline(String filial) {
        setParamListener(this);
        this.header = new CustomProtocolHeader();
        this.filial = filial;
    }
    public ProtocolOnline(String filial, SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
        setParamListener(this);
        this.header = new CustomProtocolHeader();
        this.filial = filial;
    }

    /**
     * Callback for loadProtocol. onError receives whichever request in the chain failed, either
     * the select or the search.
     */
    public interface LoadProtocolListener{
        void onSuccess();
        void onError(CustomProtocolRequest request, String errorMessage);
    }
    /**
     * Left empty; in this class parameters are filled from search responses through
     * createCollectionFromArrayParamsInfo.
     */
    @Override
    protected void onLoadParams(CustomArgument... arguments) {

    }

    /**
     * Value changes are ignored here; only saves lead to a server call.
     */
    @Override
    public void onChangeParam(CustomParam param) {

    }

    /**
     * Sends one parameter value to the server, then refetches its child parameters. The parameter
     * is marked saving first and gets finishSave on each outcome. Children found through
     * getChildParamsSet are marked too, and they are finished in the update error path and after
     * the child search.
     */
    @Override
    public void onSaveParam(CustomParam param) {
        param.startSave();
        // Incremented before the request is built, so the comment below and the RECALC_DEFVALUE of
        // any follow-up search both carry the new value; the first save sends "2".
        sessionId++;

        // update param
        ProtocolParamsInfoUpdateRequest update = new ProtocolParamsInfoUpdateRequest(schedController, imageController);
        ProtocolParamsInfoUpdateRequest.ProtocolParamsInfo info = new ProtocolParamsInfoUpdateRequest.ProtocolParamsInfo();
        ProtocolParamsInfoUpdateRequest.ProtocolDataInfo dataInfo = new ProtocolParamsInfoUpdateRequest.ProtocolDataInfo();
        dataInfo.codeParams = param.getCode();
        dataInfo.valueInt = param.getValueInt();
        dataInfo.organId = param.organId;
        dataInfo.valueText = param.getValueText();
        dataInfo.comment = String.valueOf(sessionId);
        // The update carries a list, but each save sends exactly one entry.
        info.protocolDataInfos = new ArrayList<ProtocolParamsInfoUpdateRequest.ProtocolDataInfo>();
        info.protocolDataInfos.add(dataInfo);

        info.protocolId = this.header.protocolId;
        // The branch comes from the instance field, while protocolId comes from the shared header,
        // so a save made before createProtocol or loadProtocol goes out with "-1".
        update.reqFilial = filial;
        update.protocolParamsInfo = info;
        for (String paramCode : param.getChildParamsSet()){
            CustomParam child = getParam(paramCode);
            if (child != null) {
                child.startSave();
            }
        }
        // Fires the loaded event right after the saving flags are set and before the request runs,
        // so listeners are notified while those flags are on.
        executeOnDataLoadedEvents();
        RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<ProtocolParamsInfoUpdateRequest>(schedController.getActiveProfile().getSiteAddress()) {

            @Override
            protected void onSuccessExecute() {

                // The server's organId replaces the parameter's own before it is filed, because
                // addRecentParamByOrganId keys records by it.
                param.organId = update.organId;
                addRecentParamByOrganId(param);

                Log.d("onSaveParam" , "onSuccessExecute");
                // When the parameter has children, their values are fetched again by code through
                // a search on the protocol id the update returned. In that case saving ends only
                // after that search, whether it succeeds or fails.
                if (!param.getChildParams().isEmpty()){
                    ParamsinfoSearch(param.getChildParams(), update.getProtocolId(), new ParamsinfoSearchListener() {
                                @Override
                                public void onSuccess() {
                                    for (String paramCode : param.getChildParamsSet()){
                                        CustomParam childParam = getParam(paramCode);
                                        if (childParam != null) {
                                            childParam.finishSave();
                                        }
                                    }
                                    param.finishSave();
                                    executeOnDataLoadedEvents();
                                }

                                @Override
                                public void onError(ProtocolParamsInfoSearchRequest request, String errorMessage) {
                                    for (String paramCode : param.getChildParamsSet()){
                                        CustomParam childParam = getParam(paramCode);
                                        if (childParam != null) {
                                            childParam.finishSave();
                                        }
                                    }
                                    param.finishSave();
                                    // A failed child search reports the search request, not the
                                    // update.
                                    executeOnDataLoadErrorEvents(request, errorMessage);
                                }
                            }
                    );
                }
                else {
                    param.finishSave();
                    executeOnDataLoadedEvents();
                }
            }

            @Override
            protected void onErrorExecute(String errorMessage) {
                // A failed update ends the save of the parameter and its children and reports the
                // update request itself as the failing one.
                for (String paramCode : param.getChildParamsSet()){
                    CustomParam childParam = getParam(paramCode);
                    if (childParam != null) {
                        childParam.finishSave();
                    }
                }
                param.finishSave();
                executeOnDataLoadErrorEvents(update, errorMessage);
            }
        }, new ProtocolParamsInfoUpdateRequest[]{update});
    }

    /**
     * Walks every parameter reached through getGroupCount(true) and getParamCount(i, true). For
     * each one whose code equals the saved parameter's parentParam, it files the saved parameter
     * under its organId in that parent's record list. The "-1" record is dropped first. Cloned
     * copies of each column view not yet in that record are then added with the same organId and
     * saved, so a new record gets a full row of columns. Every visited parameter is tested, so
     * several matching parents each get the record.
     */
    void addRecentParamByOrganId(CustomParam param){
        for (int i = 0; i < getGroupCount(true); i++) {
            for (int j = 0; j < getParamCount(i, true); j++) {
                if (getParam(getParam(i, j, true).getCode()).getParamCode().equals(param.parentParam)){
                    CustomParam parentCustomParam = getParam(getParam(i, j, true).getCode());
                    parentCustomParam.getRecordList().remove("-1");
                    // Columns are cloned before use so the parent's column templates keep their
                    // own organId. A column whose clone fails is logged and left out.
                    List<CustomParamView> listColClone = new ArrayList<CustomParamView>(parentCustomParam.getColumnList().size());
                    for (CustomParamView item: parentCustomParam.getColumnList()) {
                        try {
                            listColClone.add((CustomParamView)item.clone());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                    // The cast requires the saved parameter to be a CustomParamView; otherwise it
                    // throws ClassCastException.
                    parentCustomParam.addToRecordList((CustomParamView) param, param.organId);
                    for (CustomParamView customParamView : listColClone) {
                        customParamView.organId = param.organId;
                        // Skips any column whose code already appears in the record, including the
                        // saved parameter itself when it is one of the columns.
                        if (!checkForParamExist(parentCustomParam.getRecordList().get(param.organId), customParamView.getParamCode())){
                            parentCustomParam.addToRecordList(customParamView, param.organId);
                            customParamView.saveParam();
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear scan by getParamCode. It returns false for an empty list and throws
     * NullPointerException if the list itself is null.
     */
    boolean checkForParamExist (ArrayList<CustomParamView> list, String code){
        for (CustomParamView param : list) {
            if (param.getParamCode().equals(code)){
                return true;
            }
        }
        return false;
    }
    /**
     * Creates a protocol on the server, then opens and loads it. A treat place update sent with
     * protocolId "-1" returns the new id, which is stored in the header before the select and the
     * full parameter search (empty codeParams) run with it. A failing step fires the error event
     * and calls listener.onError with that step's request, and no later step runs.
     */
    public void createProtocol(String pCode, String dCode, String filial, String placeId, Date treatDate, String treatCode, Long dirId, CreateProtocolListener listener) {
        executeOnDataLoadStartEvents(true);

        isNewTreatPlace = "0";

        header.pState = "0";
        // "-1" tells the update below that no protocol exists yet; the real id replaces it in the
        // success callback.
        header.protocolId = "-1";
        header.treatCode = treatCode;
        header.dirId = dirId;
        header.pCode = pCode;
        header.dCode = dCode;
        header.filial = filial;
        header.placeId = placeId;
        header.treatDate = treatDate;

        treatPlaceUpdate(header, new TreatplaceUpdateListener() {
            @Override
            public void onSuccess(final ProtocolTreatPlaceUpdateRequest requestUpdate) {

                // Stored before the select, because the select reads protocolId from the header.
                header.protocolId = requestUpdate.getProtocolId();

                treatplaceSelect(header, new TreatplaceSelectListener() {
                    @Override
                    public void onSuccess(ProtocolTreatPlaceSelectRequest request) {
                        ParamsinfoSearch("", requestUpdate.getProtocolId(), new ParamsinfoSearchListener() {
                                    @Override
                                    public void onSuccess() {
                                        executeOnDataLoadedEvents();
                                        listener.onSuccess();
                                    }

                                    @Override
                                    public void onError(ProtocolParamsInfoSearchRequest request, String errorMessage) {
                                        executeOnDataLoadErrorEvents(request, errorMessage);
                                        listener.onError(request, errorMessage);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onError(ProtocolTreatPlaceSelectRequest request, String errorMessage) {
                        executeOnDataLoadErrorEvents(request, errorMessage);
                        listener.onError(request, errorMessage);
                    }
                });

            }

            @Override
            public void onError(ProtocolTreatPlaceUpdateRequest request, String errorMessage) {
                executeOnDataLoadErrorEvents(request, errorMessage);
                listener.onError(request, errorMessage);
            }
        });

    }
    /**
     * Слушатель события создания протокола
     */
    public interface CreateProtocolListener {
        void onSuccess();
        void onError(CustomProtocolRequest request, String errorMessage);
    }

    /**
     * Copies header fields into a treat place update and runs it, handing the request object to
     * the listener so callers can read the returned protocol id. header.filial must be a decimal
     * integer string: otherwise Integer.parseInt throws NumberFormatException before any request
     * is sent.
     */
    private void treatPlaceUpdate(CustomProtocolHeader header, final TreatplaceUpdateListener listener){
        ProtocolTreatPlaceUpdateRequest.TreatPlaceUpdateInfo treatPlaceUpdateInfo = new ProtocolTreatPlaceUpdateRequest.TreatPlaceUpdateInfo();

        treatPlaceUpdateInfo.protocolId = header.protocolId;
        treatPlaceUpdateInfo.treatCode = header.treatCode;
        treatPlaceUpdateInfo.dirId = header.dirId;
        treatPlaceUpdateInfo.pCode = header.pCode;
        treatPlaceUpdateInfo.dCode = header.dCode;
        treatPlaceUpdateInfo.filial = Integer.parseInt(header.filial);
        treatPlaceUpdateInfo.placeId = header.placeId;
        treatPlaceUpdateInfo.treatDate = header.treatDate;

        final ProtocolTreatPlaceUpdateRequest protocolTreatPlaceUpdateRequest = new ProtocolTreatPlaceUpdateRequest(schedController, imageController);
        protocolTreatPlaceUpdateRequest.treatPlaceUpdateInfo = treatPlaceUpdateInfo;
        protocolTreatPlaceUpdateRequest.reqFilial = filial;

        RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<ProtocolTreatPlaceUpdateRequest>(schedController.getActiveProfile().getSiteAddress()) {
            @Override
            protected void onSuccessExecute() {
                listener.onSuccess(protocolTreatPlaceUpdateRequest);
            }

            @Override
            protected void onErrorExecute(String errorMessage) {
                listener.onError(protocolTreatPlaceUpdateRequest, errorMessage);
            }
        }, new ProtocolTreatPlaceUpdateRequest[]{protocolTreatPlaceUpdateRequest});
    }

    interface TreatplaceUpdateListener {
        void onSuccess(ProtocolTreatPlaceUpdateRequest request);
        void onError(ProtocolTreatPlaceUpdateRequest request, String errorMessage);
    }

    /**
     * Opens an existing protocol. resetCollection runs only when a different protocol id is
     * requested, so reloading the same id does not clear the collection, and placeId changes only
     * together with the id. treatCode is forced to "-1" for the select.
     */
    public void loadProtocol(final String protocolId, final String placeId, final LoadProtocolListener listener){
        executeOnDataLoadStartEvents(true);
        isNewTreatPlace = "0";

        if (!header.protocolId.equals(protocolId)){
            resetCollection();
            header.protocolId = protocolId;
            header.placeId = placeId;
        }
        header.treatCode = "-1";

        treatplaceSelect(header, new TreatplaceSelectListener() {
            @Override
            public void onSuccess(final ProtocolTreatPlaceSelectRequest request) {
                ParamsinfoSearch("", protocolId, new ParamsinfoSearchListener() {

                    @Override
                    public void onSuccess() {
                        executeOnDataLoadedEvents();
                        listener.onSuccess();
                    }

                    @Override
                    public void onError(ProtocolParamsInfoSearchRequest request, String errorMessage) {
                        executeOnDataLoadErrorEvents(request, errorMessage);
                        listener.onError(request, errorMessage);
                    }
                });
            }

            @Override
            public void onError(ProtocolTreatPlaceSelectRequest request, String errorMessage) {
                executeOnDataLoadErrorEvents(request, errorMessage);
                listener.onError(request, errorMessage);
            }

        });
    }

    /**
     * Runs the treat place select with selectType 2, the header's protocolId, treatCode and
     * placeId, and the signed-in user's auth id as EXTPCODE. The listener receives the request
     * object on either outcome.
     */
    private void treatplaceSelect(CustomProtocolHeader header, final TreatplaceSelectListener listener){

        final ProtocolTreatPlaceSelectRequest protocolTreatPlaceSelectRequest = new ProtocolTreatPlaceSelectRequest(schedController, imageController);
        protocolTreatPlaceSelectRequest.selectType = 2;
        protocolTreatPlaceSelectRequest.protocolId = header.protocolId;
        protocolTreatPlaceSelectRequest.treatCode = header.treatCode;
        protocolTreatPlaceSelectRequest.placeId = header.placeId;
        protocolTreatPlaceSelectRequest.reqFilial = filial;
        protocolTreatPlaceSelectRequest.extpCode = MedFrameworkManager.sharedManager().getController().getUserAuthId();

        RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<ProtocolTreatPlaceSelectRequest>(schedController.getActiveProfile().getSiteAddress()) {
            @Override
            protected void onSuccessExecute() {
                listener.onSuccess(protocolTreatPlaceSelectRequest);
            }

            @Override
            protected void onErrorExecute(String errorMessage) {
                listener.onError(protocolTreatPlaceSelectRequest, errorMessage);
            }
        }, new ProtocolTreatPlaceSelectRequest[]{protocolTreatPlaceSelectRequest});
    }
    interface TreatplaceSelectListener {
        void onSuccess(ProtocolTreatPlaceSelectRequest request);
        void onError(ProtocolTreatPlaceSelectRequest request, String errorMessage);
    }

    /**
     * Both entry points pass an empty codeParams for the full load, while onSaveParam passes the
     * saved parameter's getChildParams(). On success, the response list is turned into parameters
     * by createCollectionFromArrayParamsInfo before the listener is told, and an error from that
     * step reaches the listener unchanged.
     */
    private void ParamsinfoSearch(String codeParams, String protocolId, final CustomProtocol.ParamsinfoSearchListener listener) {
        Log.d("ParamsinfoSearch" , "Start");
        final ProtocolParamsInfoSearchRequest request = new ProtocolParamsInfoSearchRequest(schedController, imageController);

        request.searchType = 9;
        request.codeParams = codeParams;
        request.isNewTreatplace = isNewTreatPlace;
        request.protocolId = protocolId;
        request.reqFilial = filial;
        request.header = header;
        // Carries the current save counter, so a search made after a save sends the incremented
        // value.
        request.recalcDefValue = sessionId;
        // The request gets its own anonymous collection whose load hook does nothing.
        request.collection = new CustomParamsCollection(schedController, imageController) {
            @Override
            protected void onLoadParams(final CustomArgument... args) {
            }

        };

        RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<ProtocolParamsInfoSearchRequest>(schedController.getActiveProfile().getSiteAddress()) {
            @Override
            protected void onSuccessExecute() {
                createCollectionFromArrayParamsInfo(request.getProtocolDataList(), new ParamsinfoSearchListener() {
                    @Override
                    public void onSuccess() {
                        listener.onSuccess();
                    }

                    @Override
                    public void onError(ProtocolParamsInfoSearchRequest request, String errorMessage) {
                        listener.onError(request, errorMessage);
                    }
                });
            }

            @Override
            protected void onErrorExecute(String errorMessage) {
                listener.onError(request, errorMessage);
            }
        }, new ProtocolParamsInfoSearchRequest[]{request});
    }
}
