/*
 * Declares the contract for an object that holds shared state: the user and client identities, one
 * slot for each of many protocol request types, chat messages, the active profile and a nested
 * SessionInfo with the current selections. Most request slots have a getter and a matching setter,
 * so a caller can store a request object and another read it back. SessionInfo keeps picked items
 * such as department, doctor, schedule slot, payment and bonus, plus a date range and totals.
 * ChatMessageDelegate is the one nested callback, and NoConnection and RefreshToken instances are
 * handed out through getters.
 */
package ru.elmenia.medframework;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.elmenia.extended.ChatModel;
import ru.elmenia.extended.CustomParam;
import ru.elmenia.protocol.BulletListRequest;
import ru.elmenia.protocol.CashListRequest;
import ru.elmenia.protocol.ClientBonusListRequest;
import ru.elmenia.protocol.ClientBulletListRequest;
import ru.elmenia.protocol.ClientEmrgListRequest;
import ru.elmenia.protocol.ClientInfoRequest;
import ru.elmenia.protocol.ClientPrescriptionListRequest;
import ru.elmenia.protocol.ClientReferralListRequest;
import ru.elmenia.protocol.CustomBonusListRequest;
import ru.elmenia.protocol.CustomReportsRequest;
import ru.elmenia.protocol.DepartmentListRequest;
import ru.elmenia.protocol.DoctScheduleFreeRequest;
import ru.elmenia.protocol.DoctScheduleRequest;
import ru.elmenia.protocol.DoctorListRequest;
import ru.elmenia.protocol.DoctorMarkListRequest;
import ru.elmenia.protocol.DutySearchRequest;
import ru.elmenia.protocol.EmrgInfoRequest;
import ru.elmenia.protocol.EmrgListRequest;
import ru.elmenia.protocol.FilialListRequest;
import ru.elmenia.protocol.OAuthRequest;
import ru.elmenia.protocol.ParamsInfoSearchRequest;
import ru.elmenia.protocol.PaymentListRequest;
import ru.elmenia.protocol.PaymentLoadRequest;
import ru.elmenia.protocol.PriceListRequest;
import ru.elmenia.protocol.ProtocolParamsInfoSearchRequest;
import ru.elmenia.protocol.ReferenceRequest;
import ru.elmenia.protocol.ReferralTypesRequest;
import ru.elmenia.protocol.ScheduleListRequest;
import ru.elmenia.protocol.ScheduleRecConfirmRequest;
import ru.elmenia.protocol.ScheduleRecListRequest;
import ru.elmenia.protocol.ScheduleRecMarkRequest;
import ru.elmenia.protocol.ScheduleRecReserveRequest;
import ru.elmenia.protocol.ScheduleRequest;
import ru.elmenia.protocol.ServiceResponse;
import ru.elmenia.protocol.TreatPlaceListRequest;
import ru.elmenia.protocol.UniversalSearchRequest;
import ru.elmenia.protocol.UserInfoRequest;
import ru.elmenia.protocol.message.CustomMessagesRequest;

/**
 * A getter returns what the implementation holds for that slot; a reader depends on some caller
 * having first called the matching setter, and no defaults are declared, so a getter called
 * earlier may return whatever the implementation starts with, such as null.
 */
public interface SchedController {
    CustomParam getSelectedParam();
    /**
     * The ids and logins of two separate identities, client and user, are exposed as strings with
     * no setters in this interface.
     */
    String getClientAuthId();
    String getClientAuthLogin();
    String getUserAuthId();
    String getUserAuthLogin();
    /**
     * There is no setter for SessionInfo, so callers change session state through its own setters
     * rather than by replacing the object.
     */
    SessionInfo getSessionInfo();

    /**
     * Auth and info are separate slots of the same types: getUserAuth and getUserInfo both return
     * UserInfoRequest, and getClientAuth and getClientInfo both return ClientInfoRequest, each
     * with its own setter.
     */
    UserInfoRequest getUserAuth();
    ClientInfoRequest getClientAuth();

    UserInfoRequest getUserInfo();
    ClientInfoRequest getClientInfo();

    OAuthRequest getOAuth();
    FilialListRequest getFilialListRequest();
    DepartmentListRequest getDepartmentListRequest();
    DoctorListRequest getDoctorListRequest();
    /**
     * The single DoctorListRequest and the list of them are two independent slots with separate
     * setters.
     */
    List<DoctorListRequest> getDoctorListRequestList();
    DoctorMarkListRequest getDoctorMarkListRequest();
    ScheduleListRequest getScheduleListRequest();
    ScheduleRecConfirmRequest getScheduleRecConfirmRequest();
    ScheduleRecListRequest getScheduleRecListRequest();
    ScheduleRecMarkRequest getScheduleRecMarkRequest();
    ScheduleRequest getScheduleRequest();
    PaymentListRequest getPaymentListRequest();
    /**
     * Named for offers but typed PriceListRequest and set through setOffersRequest; SessionInfo
     * has its own getPriceListRequest slot of the same type.
     */
    PriceListRequest getOffersRequest();
    DoctScheduleRequest getDoctScheduleRequest();
    DoctScheduleFreeRequest getDoctScheduleFreeRequest();
    ReferenceRequest getReferenceRequest();
    CashListRequest getCashListRequest();
    BulletListRequest getBulletListRequest();
    /**
     * The report list slot is typed CustomReportsRequest.
     */
    CustomReportsRequest getReportListRequest();
    ProtocolParamsInfoSearchRequest getProtocolParamsInfoSearchRequest();
    CustomMessagesRequest getMessageListRequest();
    TreatPlaceListRequest getTreatPlaceListRequest();
    ClientBulletListRequest getClientBulletListRequest();
    /**
     * The call-doctor list slot is typed ClientEmrgListRequest and is separate from the
     * EmrgListRequest slot on the next line.
     */
    ClientEmrgListRequest getCallDoctorListRequest();
    EmrgListRequest getEmrgListRequest();
    ClientPrescriptionListRequest getClientPrescriptionListRequest();
    ClientReferralListRequest getClientReferralListRequest();
    ClientBonusListRequest getClientBonusListRequest();
    /**
     * The search slot is typed UniversalSearchRequest and pairs with setSearchRequest.
     */
    UniversalSearchRequest getSearchRequest();
    void setUserAuth(UserInfoRequest userAuth);
    void setClientAuth(ClientInfoRequest clientAuth);
    void setUserInfo(UserInfoRequest userInfo);
    void setClientInfo(ClientInfoRequest clientInfo);
    void setOAuth(OAuthRequest oAuth);
    void setFilialListRequest(FilialListRequest filialListRequest);
    void setDoctorListRequestList(List<DoctorListRequest> doctorListRequestList);
    void setDoctorListRequest(DoctorListRequest doctorListRequest);
    void setDepartmentListRequest(DepartmentListRequest departmentListRequest);
    void setDoctorMarkListRequest(DoctorMarkListRequest doctorMarkListRequest);
    void setScheduleListRequest(ScheduleListRequest scheduleListRequest);
    void setScheduleRecConfirmRequest(ScheduleRecConfirmRequest scheduleRecConfirmRequest);
    void setScheduleRecListRequest(ScheduleRecListRequest scheduleRecListRequest);
    void setScheduleRecMarkRequest(ScheduleRecMarkRequest scheduleRecMarkRequest);
    void setScheduleRequest(ScheduleRequest scheduleRequest);
    void setPaymentListRequest(PaymentListRequest paymentListRequest);
    void setOffersRequest(PriceListRequest offersRequest);
    void setDoctScheduleRequest(DoctScheduleRequest doctScheduleRequest);
    void setDoctScheduleFreeRequest(DoctScheduleFreeRequest doctScheduleFreeRequest);
    void setReferenceRequest(ReferenceRequest referenceRequest);
    void setCashListRequest(CashListRequest cashListRequest);
    void setBulletListRequest(BulletListRequest bulletListRequest);
    void setReportListRequest(CustomReportsRequest reportListRequest);
    void setProtocolParamsInfoSearchRequest(ProtocolParamsInfoSearchRequest protocolParamsInfoSearchRequest);
    void setMessageListRequest(CustomMessagesRequest messageListRequest);
    void setTreatPlaceListRequest(TreatPlaceListRequest treatPlaceListRequest);
    void setClientBulletListRequest(ClientBulletListRequest clientBulletListRequest);
    void setCallDoctorListRequest(ClientEmrgListRequest callDoctorListRequest);
    void setEmrgListRequest(EmrgListRequest emrgListRequest);
    void setClientPrescriptionListRequest(ClientPrescriptionListRequest clientPrescriptionListRequest);
    void setClientReferralListRequest(ClientReferralListRequest clientReferralListRequest);
    void setClientBonusListRequest(ClientBonusListRequest clientBonusListRequest);
    void setSearchRequest(UniversalSearchRequest searchRequest);
    void setSelectedParam(CustomParam selectedParam);
    /**
     * Chat access is asymmetric: the getter returns an ArrayList, setChatMessages accepts any
     * List, and addChatMessage takes a chat session string together with one ChatModel.
     */
    ArrayList<ChatModel> getChatModels();
    void setChatMessages(List<ChatModel> chatMessages);
    void addChatMessage(String chatSession, ChatModel chatModel);
    /**
     * The active profile is one ProfileInfo slot, written and read through this setter and the
     * getter below it.
     */
    void setActiveProfile(ProfileInfo profile);
    ProfileInfo getActiveProfile();

    /**
     * Return the NoConnection and RefreshToken instances this controller holds, for callers that
     * need those hooks.
     */
    NoConnection getNoConnectionImpl();
    RefreshToken getRefreshTokenImpl();

    /**
     * Entries are ClientRepresentItem, a nested type of ClientInfoRequest.
     */
    List<ClientInfoRequest.ClientRepresentItem> getMainClientRepresents();

    String getAuthNotificationId();

    /**
     * There is one ChatMessageDelegate slot; onMessageAdded takes no arguments, so the listener
     * reads new state back through this interface, for example getChatModels.
     */
    void setChatMessageDelegate(ChatMessageDelegate chatMessageDelegate);
    ChatMessageDelegate getChatMessageDelegate();

    void clearSession();

    /**
     * Callback with a single no-argument method, registered through setChatMessageDelegate.
     */
    interface ChatMessageDelegate {
        void onMessageAdded();
    }

    /**
     * Holds the current session's picked items and values; every one of its getters has a setter
     * of the matching type, and SchedController exposes it only through getSessionInfo.
     */
    interface SessionInfo {
        boolean isFromSearch();
        /**
         * The date range is split across getDateFrom and getToDate, each with its own setter, so
         * setting one end leaves the other as it was.
         */
        Date getDateFrom();
        Date getToDate();
        CustomMessagesRequest.MessageItem getMessageItem();
        /**
         * A list of doctors and a single doctor are separate slots, as are the filial list and
         * single filial further down.
         */
        List<DoctorListRequest.DoctorItem> getDoctorItems();
        List<FilialListRequest.FilialItem> getFilialItems();
        DepartmentListRequest.DepartmentItem getDepartmentItem();
        DoctorListRequest.DoctorItem getDoctorItem();
        /**
         * The getter and setter keep the DutySearchResponce spelling of the nested type they
         * carry.
         */
        DutySearchRequest.DutySearchResponce getDutySearchResponce();
        ScheduleRequest.ScheduleItem getScheduleItem();
        ScheduleRecListRequest.ScheduleRecListItem getScheduleRecListItem();
        /**
         * The schedule list for a reservation sits beside the single ScheduleRecReserveInfo on the
         * next line; both are nested types of ScheduleRecReserveRequest.
         */
        List<ScheduleRecReserveRequest.ScheduleRecReserveSchInfo> getSchList();
        ScheduleRecReserveRequest.ScheduleRecReserveInfo getScheduleRecReserveInfo();
        PaymentListRequest.PaymentListItem getPaymentItem();
        PriceListRequest getPriceListRequest();
        PaymentLoadRequest getPaymentLoadRequest();
        /**
         * The total is a boxed Double and can hold null, while getNotPaidPayments below returns a
         * primitive int that always has a value.
         */
        Double getTotalSum();
        ReferralTypesRequest getReferralTypesRequest();
        int getNotPaidPayments();
        DoctScheduleFreeRequest.DoctScheduleFreeItem getDoctScheduleFreeItem();
        FilialListRequest.FilialItem getFilialItem();
        CustomReportsRequest.ReportItem getReportItem();
        /**
         * Typed ParamsInfoSearchRequest, a different type from the ProtocolParamsInfoSearchRequest
         * slot on SchedController.
         */
        ParamsInfoSearchRequest getInfoSearchRequest();
        ServiceResponse getService();
        List<CustomMessagesRequest.MessageItem> getClientNotifications();
        TreatPlaceListRequest.TreatPlaceListItem getTreatPlaceItem();
        ClientEmrgListRequest.CallDoctorItem getCallDoctorItem();
        EmrgInfoRequest.EmrgInfo getEmrgInfo();
        /**
         * The direction slot carries a ClientReferralItem from ClientReferralListRequest and is
         * set through setDirectionItem.
         */
        ClientReferralListRequest.ClientReferralItem getDirectionItem();
        /**
         * The getter is getClientBonusListItem while its setter is setClientBonusItem; both carry
         * CustomBonusListRequest.BonusListItem.
         */
        CustomBonusListRequest.BonusListItem getClientBonusListItem();

        /**
         * The only boolean in SessionInfo; it pairs with isFromSearch.
         */
        void setFromSearch(boolean fromSearch);
        void setDateFrom(Date dateFrom);
        void setToDate(Date toDate);
        void setMessageItem(CustomMessagesRequest.MessageItem messageItem);
        void setDoctorItems(List<DoctorListRequest.DoctorItem> doctorItems);
        void setFilialItems(List<FilialListRequest.FilialItem> filialItems);
        /**
         * Setter for the single filial; the list has its own setter, setFilialItems, on the line
         * above.
         */
        void setFilialItem(FilialListRequest.FilialItem filialItem);
        void setDepartmentItem(DepartmentListRequest.DepartmentItem departmentItem);
        void setDoctorItem(DoctorListRequest.DoctorItem doctorItem);
        void setDutySearchResponce(DutySearchRequest.DutySearchResponce dutySearchResponce);
        void setScheduleRecReserveInfo(ScheduleRecReserveRequest.ScheduleRecReserveInfo scheduleRecReserveInfo);
        void setScheduleRecListItem(ScheduleRecListRequest.ScheduleRecListItem scheduleRecListItem);
        void setSchList(List<ScheduleRecReserveRequest.ScheduleRecReserveSchInfo> schList);
        void setScheduleItem(ScheduleRequest.ScheduleItem scheduleItem);
        void setPaymentItem(PaymentListRequest.PaymentListItem paymentItem);
        void setPriceListRequest(PriceListRequest priceListRequest);
        void setPaymentLoadRequest(PaymentLoadRequest paymentLoadRequest);
        void setTotalSum(Double totalSum);
        void setReferralTypesRequest(ReferralTypesRequest referralTypesRequest);
        void setNotPaidPayments(int notPaidPayments);
        void setDoctScheduleFreeItem(DoctScheduleFreeRequest.DoctScheduleFreeItem doctScheduleFreeItem);
        void setReportItem(CustomReportsRequest.ReportItem reportItem);
        void setInfoSearchRequest(ParamsInfoSearchRequest infoSearchRequest);
        /**
         * The setter's parameter is named serviceResponse while its getter is getService; both
         * carry a ServiceResponse.
         */
        void setService(ServiceResponse serviceResponse);
        void setClientNotifications(List<CustomMessagesRequest.MessageItem> clientNotifications);
        void setTreatPlaceItem(TreatPlaceListRequest.TreatPlaceListItem treatPlaceItem);
        void setCallDoctorItem(ClientEmrgListRequest.CallDoctorItem callDoctorItem);
        /**
         * EmrgInfo is a nested type of EmrgInfoRequest, separate from the call-doctor item set on
         * the line above.
         */
        void setEmrgInfo(EmrgInfoRequest.EmrgInfo emrgInfo);
        void setDirectionItem(ClientReferralListRequest.ClientReferralItem directionItem);
        void setClientBonusItem(CustomBonusListRequest.BonusListItem clientBonusItem);
    }
}
