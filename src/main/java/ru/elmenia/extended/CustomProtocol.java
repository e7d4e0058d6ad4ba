/*
 * Builds a protocol form from a flat list of parameter records returned by a protocol search.
 * createCollectionFromArrayParamsInfo sorts records into groups or into a list of child params,
 * sets each param's value and flags, hides empty groups and appends the result to this object. It
 * then links dependent params and attaches child params to their parents. Finally it starts
 * dictionary loads for list and diagnosis params and reports success to the listener, either right
 * away or from a dictionary callback. checkProtocol later validates required params and refreshes
 * their highlighting.
 */
package ru.elmenia.extended;

import java.util.ArrayList;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.MedFrameworkManager;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.ProtocolParamsInfoSearchRequest;

public class CustomProtocol extends CustomParamsCollection {


    /**
     * Takes both controllers from the shared framework manager.
     */
    public CustomProtocol() {
        super(MedFrameworkManager.extendedSharedManager().getController(),
                MedFrameworkManager.extendedSharedManager().getImageController());
    }

    public CustomProtocol(SchedController schedController, ImageController imageController) {
        super(schedController, imageController);
    }

    /**
     * Passed to every DiagnosisDictionary built here. When it is non-null, that dictionary fills
     * itself from the callback instead of sending a reference request.
     */
    protected DiagnosisCallback callbackOfflineDiagnosisDictionary = null;

    /**
     * Builds the collection in several passes. First it creates params per record, keeping those
     * with a non-empty parentParam aside. Then it hides empty groups and appends the collection to
     * this object. Next it wires parent/child links and dictionary loads. The returned collection
     * is the same object that was appended, so later changes to its params are visible through
     * this protocol.
     */
    public CustomParamsCollection createCollectionFromArrayParamsInfo(ArrayList<ProtocolParamsInfoSearchRequest.ProtocolDataInfo> data, ParamsinfoSearchListener listener) {
        // The linking pass must also visit groups hidden by the empty-group pass, so every count
        // and lookup below passes true.
        Boolean includingHiddenFlag = true;

        boolean needDictLoading = false;

        // Filled only by this method, so its own load hook does nothing.
        CustomParamsCollection collection = new CustomParamsCollection(schedController, imageController) {
            @Override
            protected void onLoadParams(CustomArgument... customArguments) {
            }
        };

        // Child params are never added to a group. They are attached to their parent param during
        // the linking pass.
        ArrayList<CustomParamView> arrayListChildParams = new ArrayList<>();

        for (ProtocolParamsInfoSearchRequest.ProtocolDataInfo item : data) {
            int typeParams = item.typeParams;
            String groupId = item.groupId;

            // Called for every record, including ones whose param goes to the child list, so a
            // group can be left with no params; such groups are hidden below.
            collection.createGroup(groupId, item.groupName);

            String codeParams = item.codeParams;
            String nameParams = item.nameParams;
            String valueText = item.valueText;
            String valueInt = item.valueInt;
            // Required codes are 1, 3 and 4; for example, required = 2 gives false.
            boolean required = (item.required == 1 || item.required == 3 || item.required == 4);
            Boolean visible = item.visible == 1;

            String dependParams = item.dependCodeParams;
            String parentParam = item.parentParam;
            String organId = item.organId;
            Integer paramTypeId = item.paramTypeId;

            CustomParamView param;
            // Types 6 and 7 get a dictionary-backed text param. Unlike the other branches, a null
            // parentParam here means the param is neither grouped nor listed as a child, although
            // its values are still set below.
            if (typeParams == 6 || typeParams == 7) {
                // item.dicInfos is handed to Dicinfo as its cache; when it is non-null the
                // dictionary is built from it without a server request.
                param = new ParamTextFromDictI25(codeParams, nameParams, new Dicinfo(item.reqFilial, item.protocolId, codeParams, null, schedController, imageController, item.dicInfos), null);
                if (parentParam != null) {
                    if (!parentParam.equals("")) {
                        arrayListChildParams.add(param);
                    } else {
                        collection.createParam(groupId, param, visible);
                    }
                }
            } else if (typeParams == 8) {
                param = new ParamFixedList(codeParams, new Dicinfo(item.reqFilial, item.protocolId, codeParams, null, schedController, imageController, item.dicInfos), null);
                param.setName(nameParams);

                // An empty parentParam means a top-level param in its group; any other value makes
                // it a child of the param with that code.
                if (!parentParam.equals("")) {
                    arrayListChildParams.add(param);
                } else {
                    collection.createParam(groupId, param, visible);
                }
            } else if (typeParams == 9) {
                param = new ParamBooleanRadio(codeParams, null);
                param.setName(nameParams);

                if (!parentParam.equals("")) {
                    arrayListChildParams.add(param);
                } else {
                    collection.createParam(groupId, param, visible);
                }
            } else if (typeParams == 14 || typeParams == 42) {
                // Types 14 and 42 share ParamDiagnosis, and the type is passed in so the param can
                // tell them apart.
                param = new ParamDiagnosis(codeParams, new DiagnosisDictionary(item.reqFilial, item.protocolId, codeParams, null, schedController, imageController, callbackOfflineDiagnosisDictionary), typeParams, null);
                param.setName(nameParams);

                if (!parentParam.equals("")) {
                    arrayListChildParams.add(param);
                } else {
                    collection.createParam(groupId, param, visible);
                }
            } else {
                // All other types go through the generic factories. The child path can return null
                // for an unknown type, and that record is then dropped.
                if (!parentParam.equals("")) {
                    param = createParamWithoutAdd(groupId, typeParams, codeParams, nameParams, visible);
                    if (param != null) {
                        arrayListChildParams.add(param);
                    }
                } else {
                    param = collection.createParam(groupId, typeParams, codeParams, nameParams, visible, item.paramTypeId);
                }
            }

            // Value rules: for type 42 with a non-empty valueInt, both code and text are set. Type
            // 14 always takes the XML text. Other types take the dictionary value when valueInt is
            // non-empty, otherwise the XML text. For example, type 8 with valueInt "5" calls
            // setValueFromDict("5").
            if (param != null) {
                if (typeParams == 42 && !valueInt.isEmpty()) {
                    param.setValue(valueInt, valueText);
                } else if (typeParams == 14) {
                    param.setValueTextXML(valueText);
                } else {
                    if (!valueInt.isEmpty()) {
                        param.setValueFromDict(valueInt);
                    } else {
                        param.setValueTextXML(valueText);
                    }
                }

                param.setRequired(required);

                // dependParams feeds getParentParamsSet, which the linking pass uses to register
                // this param as a child of each listed code.
                param.setParentParams(dependParams);
                param.parentParam = parentParam;
                param.organId = organId;
                param.setParamTypeId(paramTypeId);
            }
        }

        //скрываем все пустые группы; после скрытия индекс не увеличиваем, на его месте уже следующая группа
        int i = 0;
        while (i < collection.getGroupCount()) {
            if (collection.getParamCount(i) == 0) {
                collection.setGroupVisible(i, false, false);
                continue;
            }
            i++;
        }

        // Appended before linking because the linking pass resolves codes through this object's
        // getParam, not the temporary collection's.
        appendCollection(collection, false);

        //связываем параметры с родительскими и дочерними параметрами, загружаем справочники
        for (int groupIndex = 0; groupIndex < collection.getGroupCount(includingHiddenFlag); groupIndex++) {
            for (int j = 0; j < collection.getParamCount(groupIndex, includingHiddenFlag); j++) {
                CustomParam currentParam = collection.getParam(groupIndex, j, includingHiddenFlag);

                CustomParam param = getParam(currentParam.getCode());
                // Registers this param's code on each param it depends on; codes that do not
                // resolve are skipped.
                for (String parentCode : param.getParentParamsSet()) {
                    CustomParam parParam = getParam(parentCode);
                    if (parParam != null) {
                        parParam.addChildParams(param.getCode());
                    }
                }


                // Scans every collected child for each visited param. An organId of "-1" puts the
                // child in the parent's column list; any other organId files it in the record list
                // under that id.
                for (CustomParamView paramItem : arrayListChildParams) {
                    if (paramItem.parentParam.equals(param.getParamCode())) {
                        if (paramItem.organId.equals("-1")) {
                            param.addToColumnList(paramItem);
                        } else {
                            param.addToRecordList(paramItem, paramItem.organId);
                        }
                    }
                }

                // Only types 8, 14 and 42 load dictionaries. Setting needDictLoading moves the
                // success report from the end of this method into the dictionary listener.
                if (param.getType() == 8 || param.getType() == 14 || param.getType() == 42) {
                    if (param.getDictionary() != null) {
                        needDictLoading = true;

                        // Each loading param gets its own listener. On a load it checks the params
                        // of the passed collection that resolve here to dictionary types, and
                        // returns silently while any of their dictionaries has no groups yet.
                        // Success is therefore reported by a completion that finds none empty, and
                        // it can be reported again by later completions.
                        param.setCustomParamDictListener(new CustomParam.CustomParamDictListener() {
                            @Override
                            public void onDictLoaded(CustomParamsCollection collectionFromDict) {
                                for (int i = 0; i < collectionFromDict.getGroupCount(true); i++) {
                                    for (int j = 0; j < collectionFromDict.getParamCount(i, true); j++) {
                                        CustomParam currentParamDictItem = getParam(collectionFromDict.getParam(i, j, true).getCode());
                                        if (currentParamDictItem != null) {
                                            if (currentParamDictItem.getType() == 8 || currentParamDictItem.getType() == 14 || currentParamDictItem.getType() == 42) {
                                                if (currentParamDictItem.getDictionary().getGroupCount() == 0) {
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }

                                listener.onSuccess();
                                executeOnDataLoadedEvents();
                            }

                            @Override
                            public void onRefreshDictItem(CustomParam item) {
                            }
                        });

                        param.getDictionary().loadParams(false, "");
                    }
                }
            }
        }

        // With no dictionaries to load, success is reported synchronously, before the collection
        // is returned.
        if (!needDictLoading) {
            listener.onSuccess();
            executeOnDataLoadedEvents();
        }

        return collection;
    }

    /**
     * Returns false only when at least one param has non-empty value text and some visible param
     * with a type id other than 30 reports getRequiredFilledCurrentState as true. A form where
     * every value text is empty passes. Every param, hidden or not, has its required style
     * refreshed and needCheck set.
     */
    public boolean checkProtocol() {
        boolean result = true;
        boolean isEmpty = true;

        for (int i = 0; i < params.size(); i++) {
            ArrayList<CustomParamView> group = params.get(i);
            for (int j = 0; j < group.size(); j++) {
                CustomParamView param = group.get(j);

                if (!param.getValueText().isEmpty()) {
                    isEmpty = false;
                }

                // Params with type id 30 and params that are not visible never fail the check.
                if (param.getRequiredFilledCurrentState() && param.getParamTypeId() != 30 && getParamVisibleState(i, j)) {
                    result = false;
                }

                param.setRequiredFilledStyle(param.getCurrentHolder());
                param.needCheck = true;
            }
        }

        if (!isEmpty) {
            return result;
        } else {
            return true;
        }
    }


    /**
     * Builds a param for a type code without adding it to any group; unknown type codes return
     * null. Types 3 and 101 also get an input mask.
     */
    private CustomParamView createParamWithoutAdd(String groupId, int typeParams, String codeParams, String nameParams, Boolean visible) {

        getParam(codeParams);
        CustomParamView param;

        switch (typeParams) {
            case 0:
                param = new ParamSearchList(codeParams, null, this);
                break;
            case 1:
                param = new ParamInteger(codeParams, this);
                break;
            case 2:
                param = new ParamFloat(codeParams, this);
                break;
            case 5:
                param = new ParamText(codeParams, this);
                break;
            case 6:
            case 7:
                param = new ParamTextFromDict(codeParams, this);
                break;
            case 8:
                param = new ParamFixedList(codeParams, null, this);
                break;
            case 9:
                param = new ParamBooleanRadio(codeParams, this);
                break;
            case 14:
                param = new ParamDiagnosis(codeParams, null, 14, this);
                break;
            case 42:
                param = new ParamDiagnosis(codeParams, null, 42, this);
                break;
            case 3:
                param = new ParamDate(codeParams, this);
                param.setInputMask("##.##.####");
                break;
            case 12:
                param = new ParamTime(codeParams, this);
                break;
            case 20:
                param = new ParamInfo(codeParams, this);
                break;
            case 103:
                param = new ParamBooleanCheck(codeParams, this);
                break;
            case 101:
                param = new ParamPhone(codeParams, this);
                param.setInputMask("+7(###)###-##-##");
                break;
            case 102:
                param = new ParamEmail(codeParams, this);
                break;
            default:
                return null;
        }

        param.setName(nameParams);

        return param;
    }

    /**
     * The protocol is filled by createCollectionFromArrayParamsInfo, not through the load hook.
     */
    @Override
    protected void onLoadParams(CustomArgument... arguments) {

    }

    /**
     * Only onSuccess is called in this class.
     */
    public interface ParamsinfoSearchListener {
        void onSuccess();

        void onError(ProtocolParamsInfoSearchRequest request, String errorText);
    }
}
