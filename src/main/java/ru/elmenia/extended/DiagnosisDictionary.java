/*
 * Supplies diagnosis search results as a single-group collection for a diagnosis param.
 * onLoadParams reads PROTOCOLID, CODEPARAMS and SEARCH, and resets the collection when any of them
 * changes. With a search of three or more characters it fills itself from the callback or from a
 * DIAGNOSIS reference request; otherwise it appends an empty collection. A generation counter
 * drops answers that belong to an earlier search.
 */
package ru.elmenia.extended;

import android.content.Context;

import java.util.ArrayList;

import ru.elmenia.medframework.ExtendedFrameworkManager;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.ProtocolDicInfoSearchRequest;
import ru.elmenia.protocol.ReferenceRequest;

class DiagnosisDictionary extends CustomParamsCollection implements ExtendedFrameworkManager.LoadReferenceListener {

    private String protocolId;
    private String codeParams;

    /**
     * reqFilial and context are accepted but not passed on.
     */
    @Deprecated
    public DiagnosisDictionary(String reqFilial, String protocolId, String codeParams, Context context, SchedController schedController, ImageController imageController, DiagnosisCallback callback) {
        this(schedController, imageController, protocolId, codeParams, callback);
    }

    public DiagnosisDictionary(SchedController schedController, ImageController imageController, String protocolId, String codeParams, DiagnosisCallback callback) {
        super(schedController, imageController);
        this.protocolId = protocolId;
        this.codeParams = codeParams;
        this.callback = callback;
    }

    private DiagnosisCallback callback = null;

    @Override
    protected void onLoadParams(CustomArgument... arguments) {
        // Arguments that are absent count as empty strings, so omitting one that was set before
        // also counts as a change.
        String protocolId = "";
        String codeParams = "";
        String search = "";
        for (CustomArgument argument : arguments) {
            switch (argument.argCode) {
                case "PROTOCOLID":
                    protocolId = argument.argValue;
                    break;
                case "CODEPARAMS":
                    codeParams = argument.argValue;
                    break;
                case "SEARCH":
                    search = argument.argValue;
                    break;
            }
        }
        // A call with no arguments keeps the stored protocol, code and search and reruns with
        // them.
        if (arguments.length > 0) {
            if (!protocolId.equals(this.protocolId) || !codeParams.equals(this.codeParams) || !search.equals(this.search)) {
                resetCollection();
                // Bumping the counter makes every request already in flight ignore its answer.
                generation++;
                this.protocolId = protocolId;
                this.codeParams = codeParams;
                this.search = search;
            }
        }

        // The search needs at least three characters: "J1" yields the empty collection, "J10"
        // starts a search. The initial search is "", so a first call without arguments also yields
        // the empty collection.
        if (this.protocolId != null & this.codeParams != null && this.search.length() > 2) {
            if (callback != null) {
                // The callback path completes synchronously, with no generation check.
                CustomParamsCollection collection = callback.loadDicInfos(this.codeParams, this.search);
                appendCollection(collection, false);
                executeOnDataLoadedEvents();
            } else {
                ExtendedFrameworkManager.extendedSharedManager().loadReference("DIAGNOSIS", this.search, 0, 1, 50, new ExtendedFrameworkManager.LoadReferenceListener() {
                    // Captures the generation current when the request is created, so it can be
                    // compared when the answer arrives.
                    private final int requestGeneration = generation;

                    @Override
                    public void onSuccess(ReferenceRequest request) {
                        if (requestGeneration == generation) {
                            DiagnosisDictionary.this.onSuccess(request);
                        }
                    }

                    @Override
                    public void onError(ReferenceRequest request, String errorText) {
                        if (requestGeneration == generation) {
                            DiagnosisDictionary.this.onError(request, errorText);
                        }
                    }
                });
            }
        } else {
            //пустой collection
            appendCollection(new CustomParamsCollection(schedController, imageController) {
                @Override
                protected void onLoadParams(CustomArgument... arguments) {
                }
            }, false);
            executeOnDataLoadedEvents();
        }
    }

    private String search = "";

    private int generation = 0;

    /**
     * Also reached through the generation-checked wrapper above, which forwards only current
     * answers.
     */
    @Override
    public void onSuccess(ReferenceRequest request) {
        CustomParamsCollection collection = createCollectionFromRef(request.getReferenceItems());
        appendCollection(collection, false);
        executeOnDataLoadedEvents();
    }

    @Override
    public void onError(ReferenceRequest request, String errorText) {
        executeOnDataLoadErrorEvents(request, errorText);
    }

    /**
     * Puts every reference item into the "DIAGNOSISGROUP" group as a type-104 param keyed by recId
     * and labelled "code - name". For example, recCode "A01" with recName "X" becomes "A01 - X". A
     * null list yields the group with no params.
     */
    private CustomParamsCollection createCollectionFromRef(ArrayList<ReferenceRequest.ReferenceItem> items) {

        CustomParamsCollection collection = new CustomParamsCollection(schedController, imageController) {
            @Override
            protected void onLoadParams(CustomArgument... arguments) {
            }
        };

        collection.createGroup("DIAGNOSISGROUP", "Диагнозы");

        if (items != null) {
            for (ReferenceRequest.ReferenceItem item : items) {
                collection.createParam("DIAGNOSISGROUP", 104, item.recId, item.recCode + " - " + item.recName);
            }
        }
        return collection;
    }

    interface DicinfoSearchListener {
        void onSuccess();

        void onError(ProtocolDicInfoSearchRequest request, String errorText);
    }

}
