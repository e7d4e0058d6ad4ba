/*
 * Declares the doctor- and staff-side operations as one interface. None of the methods returns a
 * value, so the caller gets each result through the listener passed as the last argument. Most
 * methods take a reqFilial string first. List calls usually take a bDate and fDate period, and
 * several take firstRow and lastRow to pick a page of rows. Listener types come from
 * ExtendedFrameworkManager except for addEmrgItem and loadDoctorList, which use
 * CommonFrameworkManager ones. Signing and sending of protocols and bulletins are split into init
 * and complete methods that repeat the same identifying arguments.
 */
package ru.elmenia.medframework;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import ru.elmenia.protocol.BulletListRequest;
import ru.elmenia.protocol.BulletinSendCompleteRequest;
import ru.elmenia.protocol.BulletinSendInitRequest;
import ru.elmenia.protocol.BulletinSignCompleteRequest;
import ru.elmenia.protocol.BulletinSignInitRequest;
import ru.elmenia.protocol.CashListRequest;
import ru.elmenia.protocol.ClientCheckRequest;
import ru.elmenia.protocol.DeleteEmrgItemRequest;
import ru.elmenia.protocol.DoctSpecListRequest;
import ru.elmenia.protocol.DoctorListRequest;
import ru.elmenia.protocol.EmrgAddRequest;
import ru.elmenia.protocol.EmrgInfoRequest;
import ru.elmenia.protocol.EmrgListRequest;
import ru.elmenia.protocol.EmrgUpdateRequest;
import ru.elmenia.protocol.JpersonListRequest;
import ru.elmenia.protocol.LgotDrugItem;
import ru.elmenia.protocol.LoadDoctorWorkplaceListRequest;
import ru.elmenia.protocol.PatientInfoRequest;
import ru.elmenia.protocol.PatientSearchListRequest;
import ru.elmenia.protocol.PatientSearchRequest;
import ru.elmenia.protocol.PrescriptionAddRequest;
import ru.elmenia.protocol.PrescriptionListRequest;
import ru.elmenia.protocol.PrescriptionMaterialListRequest;
import ru.elmenia.protocol.ProtocolAddRequest;
import ru.elmenia.protocol.ProtocolDicInfoSearchRequest;
import ru.elmenia.protocol.ProtocolParamsInfoSearchRequest;
import ru.elmenia.protocol.ProtocolParamsInfoUpdateRequest;
import ru.elmenia.protocol.ProtocolPostRequest;
import ru.elmenia.protocol.ProtocolSignCompleteRequest;
import ru.elmenia.protocol.ProtocolSignInitRequest;
import ru.elmenia.protocol.ProtocolTreatPlaceSearchRequest;
import ru.elmenia.protocol.ProtocolTreatPlaceSelectRequest;
import ru.elmenia.protocol.ProtocolTreatPlaceUpdateRequest;
import ru.elmenia.protocol.ReferenceRequest;
import ru.elmenia.protocol.ReferralTypesRequest;
import ru.elmenia.protocol.SickAddListRequest;
import ru.elmenia.protocol.SickListInfoRequest;
import ru.elmenia.protocol.TreatAddRequest;
import ru.elmenia.protocol.TreatInfoRequest;
import ru.elmenia.protocol.UserInfoRequest;
import ru.elmenia.protocol.referral.ReferralAddRequest;
import ru.elmenia.protocol.referral.ReferralSearchRequest;
import ru.elmenia.protocol.stat.StatPrescriptionListRequest;
import ru.elmenia.protocol.stat.StatPrescriptionUpdateRequest;

/**
 * Операции врача и сотрудника клиники, которые выполняет {@link ExtendedFrameworkManager}.
 */
public interface ExtendedManagerApi {
	/**
	 * The bDate and fDate period and dCode narrow the list, and the list arrives through
	 * LoadEmrgListListener.
	 */
	void loadEmrgList(String reqFilial, Date bDate, Date fDate, String dCode, final ExtendedFrameworkManager.LoadEmrgListListener listener);

	/**
	 * getDrugs and getLgotDrugs report through different listener types, and getLgotDrugs takes
	 * nothing but reqFilial.
	 */
	void getDrugs(String reqFilial, String pCode, String dCode, final ExtendedFrameworkManager.PrescriptionListRequestListener listener);

	void getLgotDrugs(String reqFilial, final ExtendedFrameworkManager.PrescriptionMaterialListRequestListener listener);

	/**
	 * This is the one method with reqFilial near the end, just before the listener. An
	 * LgotDrugItem travels along with many flat fields, and refPFRBDate and refPFRFDate form a
	 * second date pair beside rDate.
	 */
	void saveDrug(Date rDate, String dCode, String dgCode, String lifeTime, String lgotId, String lgotTypeId, String drugNumber, String treatDuration, String treatDurationUnit, String inType, String signa, String refPFRNum, Date refPFRBDate, Date refPFRFDate, String refPFRLgotId, String recipetypeId, String pCode, String treatCode, String lglId, String payType, LgotDrugItem item, String reqFilial, final ExtendedFrameworkManager.PrescriptionAddRequestListener listener);

	/**
	 * filialTypeId and viewInWeb are primitive ints, so unlike the nullable Integer filters of
	 * other methods they always carry a value, zero if nothing else.
	 */
	void loadCashList(String reqFilial, String filialIn, String cashIdIn, String klCode, String cashName, String cashList, int filialTypeId, int viewInWeb, final ExtendedFrameworkManager.LoadCashListListener listener);

	/**
	 * This method takes no reqFilial. searchType goes with searchString, and firstRow and lastRow
	 * bound the page of rows asked for.
	 */
	void loadReference(final String refCode, final String searchString, final int searchType, final int firstRow, final int lastRow, final ExtendedFrameworkManager.LoadReferenceListener listener);

	void loadEmrgInfo(String reqFilial, String emid, String pCode, final ExtendedFrameworkManager.LoadEmrgInfoListener listener);

	/**
	 * patientEditType is an Integer, so null is a legal value here.
	 */
	void protocolWorkPlaceDocSearch(String reqFilial, String emDId, String dCode, Integer patientEditType, final ExtendedFrameworkManager.LoadDoctorWorkplaceListListener listener);

	/**
	 * All the time stamps of one item are passed at once, and toSMP is a primitive int beside the
	 * nullable toSMPUID and toSMPTime.
	 */
	void updateEmrgItem(String reqFilial, String emid, String pCode, Date modifyDate, Date comeTime, Date exitTime, Date finishTime, Date informDate, String emrgResult, String toSMPUID, Date toSMPTime, String cancId, Date cancDate, int toSMP, final ExtendedFrameworkManager.UpdateEmrgItemListener listener);

	/**
	 * The item is named emId here but emid in loadEmrgInfo and updateEmrgItem.
	 */
	void deleteEmrgItem(String reqFilial, String emId, final ExtendedFrameworkManager.DeleteEmrgItemListener listener);

	/**
	 * The listener is the generic CommonFrameworkManager.CustomProtocolRequestListener typed with
	 * EmrgAddRequest rather than a dedicated ExtendedFrameworkManager type. emType and entryType
	 * are primitive ints.
	 */
	void addEmrgItem(String reqFilial, String cashId, String pCode, String dCode, String specRec, String vidCall, String addrFull, String klCode, String city, String streetName, String house, String corp, String build, String flat, String entrance, String floor, String houseCode, String phone, String phone2, String phone3, String callStatus, String callPerson, String callReason, String callPlace, String comment, int emType, int entryType, Date emDate, final CommonFrameworkManager.CustomProtocolRequestListener<EmrgAddRequest> listener);

	/**
	 * This method takes no reqFilial, and filialIn and the jType, isLPU and isContractor filters
	 * are Integer, so each can be null.
	 */
	void loadJpersonList(String jIdIn, String cashIdIn, String klCode, String jName, String jIdList, Integer filialIn, Integer jType, Integer isLPU, Integer isContractor, ExtendedFrameworkManager.JpersonListListener listener);

	void protocolDicInfoSearch(String reqFilial, String protocolId, String codeParams, final ExtendedFrameworkManager.ProtocolDicInfoSearchListener listener);

	/**
	 * The update data comes as one ProtocolTreatPlaceUpdateRequest.TreatPlaceUpdateInfo object
	 * instead of flat fields, like protocolAdd, protocolParamsInfoUpdate, referralAdd, treatAdd
	 * and addBulletin.
	 */
	void protocolTreatPlaceUpdate(String reqFilial, ProtocolTreatPlaceUpdateRequest.TreatPlaceUpdateInfo treatPlaceUpdateInfo, final ExtendedFrameworkManager.ProtocolTreatPlaceUpdateListener listener);

	void protocolTreatPlaceSelect(String reqFilial, String protocolId, String treatCode, String placeId, Integer selectType, final ExtendedFrameworkManager.ProtocolTreatPlaceSelectListener listener);

	void protocolTreatPlaceSearch(String reqFilial, String pCode, String placeId, Date bDate, Date fDate, final ExtendedFrameworkManager.ProtocolTreatPlaceSearchListener listener);

	void protocolAdd(String reqFilial, ProtocolAddRequest.ProtocolAddInfo protocolAddInfo, final ExtendedFrameworkManager.ProtocolAddListener listener);

	/**
	 * protocolSignInit and protocolSignInitFilial take identical parameters and report through the
	 * same ProtocolSignInitListener type.
	 */
	void protocolSignInit(String reqFilial, String protocolId, String treatCode, String filial, final ExtendedFrameworkManager.ProtocolSignInitListener listener);

	void protocolSignInitFilial(String reqFilial, String protocolId, String treatCode, String filial, final ExtendedFrameworkManager.ProtocolSignInitListener listener);

	/**
	 * bulletinSignComplete takes the same numBull, signType and filial and adds rawSignature and
	 * certData.
	 */
	void bulletinSignInit(String numBull, String signType, String filial, final ExtendedFrameworkManager.BulletinSignInitListener listener);

	void bulletinSignComplete(String numBull, String signType, String filial, String rawSignature, String certData, final ExtendedFrameworkManager.BulletinSignCompleteListener listener);

	/**
	 * bulletinSendComplete repeats numBull and filial and adds mInfo, rawSignature and certData.
	 */
	void bulletinSendInit(String numBull, String filial, final ExtendedFrameworkManager.BulletinSendInitListener listener);

	void bulletinSendComplete(String numBull, String filial, String mInfo, String rawSignature, String certData, final ExtendedFrameworkManager.BulletinSendCompleteListener listener);

	/**
	 * The complete step takes no reqFilial, only filial. It carries mSignature and pdfSignature,
	 * and protocolSignFilialComplete shares its parameters and ProtocolSignCompleteListener type.
	 */
	void protocolSignComplete(String protocolId, String treatCode, String filial, String mSignature, String pdfSignature, final ExtendedFrameworkManager.ProtocolSignCompleteListener listener);

	void protocolSignFilialComplete(String protocolId, String treatCode, String filial, String mSignature, String pdfSignature, final ExtendedFrameworkManager.ProtocolSignCompleteListener listener);

	/**
	 * getProtocolStructure is keyed by placeId, getProtocolData by protocolId.
	 */
	void getProtocolStructure(String reqFilial, String placeId, final ExtendedFrameworkManager.GetProtocolStructureListener listener);

	void getProtocolData(String reqFilial, String protocolId, final ExtendedFrameworkManager.getProtocolDataListener listener);

	void protocolParamsInfoUpdate(String reqFilial, ProtocolParamsInfoUpdateRequest.ProtocolParamsInfo protocolParamsInfo, final ExtendedFrameworkManager.ProtocolParamsInfoUpdateListener listener);

	/**
	 * refTypeIn is the only filter, and no reqFilial is sent.
	 */
	void loadReferralTypes(String refTypeIn, final ExtendedFrameworkManager.ReferralTypesListener listener);

	void referralAdd(String reqFilial, ReferralAddRequest.ReferralInfo referralInfo, final ExtendedFrameworkManager.ReferralAddListener listener);

	/**
	 * searchType is an Integer, so null is allowed. The date period, treatCode and refId are
	 * further filters.
	 */
	void referralSearch(String reqFilial, String pCode, Integer searchType, Date bDate, Date fDate, String treatCode, String refId, final ExtendedFrameworkManager.ReferralSearchListener listener);

	void treatAdd(String reqFilial, TreatAddRequest.TreatInfo treatInfo, final ExtendedFrameworkManager.TreatAddListener listener);

	void treatInfo(String reqFilial, String treatCode, String pCode, final ExtendedFrameworkManager.TreatInfoListener listener);

	void loadBulletinList(String reqFilial, String pCode, Date bDate, Date fDate, final ExtendedFrameworkManager.LoadBulletinListListener listener);

	void loadBulletinInfo(String reqFilial, String numBull, String codeBull, final ExtendedFrameworkManager.LoadBulletinInfoListener listener);

	void loadPatientInfo(String reqFilial, String pCode, final ExtendedFrameworkManager.PatientInfoListener listener);

	void addBulletin(String reqFilial, SickAddListRequest.SickListInfo sickListInfoRequest, final ExtendedFrameworkManager.AddBulletinListener listener);

	/**
	 * Apart from the final bDate and fDate, the filters are lists as strings or nullable Integer
	 * flags and row bounds. The listener type comes from CommonFrameworkManager.
	 */
	void loadDoctorList(String doctList, String filList, final Date bDate, final Date fDate, String cashList, String depList, Integer viewType, Integer viewInWeb, Integer onlineMode, Integer firstRow, Integer lastRow, final CommonFrameworkManager.LoadDoctorListListener listener);

	void protocolPost(String reqFilial, String protocolId, final ExtendedFrameworkManager.ProtocolPostListener listener);

	/**
	 * The branch is an Integer filial here rather than a reqFilial string.
	 */
	void loadDoctSpecList(final Integer filial, String dCode, final Integer firstRow, Integer lastRow, final ExtendedFrameworkManager.DoctSpecListListener listener);

	/**
	 * clientCheck takes the same name and birth-date fields as patientSearch, plus an Integer
	 * checkMode.
	 */
	void clientCheck(String lastName, String firstName, String midName, Date bDate, Integer checkMode, final ExtendedFrameworkManager.ClientCheckListener listener);

	void patientSearch(String lastName, String firstName, String midName, Date bDate, final ExtendedFrameworkManager.PatientSearchListener listener);

	/**
	 * The search is free text in searchString, with filial as a String and firstRow and lastRow
	 * for paging.
	 */
	void patientSearchList(String searchString, String filial, String dCode, Integer firstRow, Integer lastRow, final ExtendedFrameworkManager.PatientSearchListListener listener);

	/**
	 * The list element type WDateInfo is nested in StatPrescriptionListRequest, not in
	 * StatPrescriptionUpdateRequest. action is a primitive int.
	 */
	void statPrescriptionUpdate(String reqFilial, int action, List<StatPrescriptionListRequest.WDateInfo> wDateInfo, final ExtendedFrameworkManager.StatPrescriptionUpdateListener listener);

	/**
	 * sdId and pCode are primitive longs here, while pCode is a String in every other method of
	 * this interface.
	 */
	void statPrescriptionList(String reqFilial, long sdId, long pCode, int viewType, Date bDate, Date fDate, final ExtendedFrameworkManager.StatPrescriptionListListener listener);
}
