/*
 * Keeps the state of one client session in memory: the latest request object of each protocol
 * kind, the client and user login records, the active profile, the selected parameter and a chat
 * message list. Most members are plain getter and setter pairs over one field each, and a value
 * stays until it is overwritten. A few methods do more than that. Session info and the chat list
 * are created the first time they are read. setClientAuth records the first client's represent
 * list and keeps it across later logins. The notification id falls back from the client record to
 * the user record to an empty string.
 */
package ru.elmenia.medframework.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.elmenia.extended.ChatModel;
import ru.elmenia.extended.CustomParam;
import ru.elmenia.medframework.NoConnection;
import ru.elmenia.medframework.ProfileInfo;
import ru.elmenia.medframework.RefreshToken;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.BulletListRequest;
import ru.elmenia.protocol.CashListRequest;
import ru.elmenia.protocol.ClientBonusListRequest;
import ru.elmenia.protocol.ClientBulletListRequest;
import ru.elmenia.protocol.ClientEmrgListRequest;
import ru.elmenia.protocol.ClientInfoRequest;
import ru.elmenia.protocol.ClientPrescriptionListRequest;
import ru.elmenia.protocol.ClientReferralListRequest;
import ru.elmenia.protocol.CustomReportsRequest;
import ru.elmenia.protocol.DepartmentListRequest;
import ru.elmenia.protocol.DoctScheduleFreeRequest;
import ru.elmenia.protocol.DoctScheduleRequest;
import ru.elmenia.protocol.DoctorListRequest;
import ru.elmenia.protocol.DoctorMarkListRequest;
import ru.elmenia.protocol.EmrgListRequest;
import ru.elmenia.protocol.FilialListRequest;
import ru.elmenia.protocol.OAuthRequest;
import ru.elmenia.protocol.PaymentListRequest;
import ru.elmenia.protocol.PriceListRequest;
import ru.elmenia.protocol.ProtocolParamsInfoSearchRequest;
import ru.elmenia.protocol.ReferenceRequest;
import ru.elmenia.protocol.ScheduleListRequest;
import ru.elmenia.protocol.ScheduleRecConfirmRequest;
import ru.elmenia.protocol.ScheduleRecListRequest;
import ru.elmenia.protocol.ScheduleRecMarkRequest;
import ru.elmenia.protocol.ScheduleRequest;
import ru.elmenia.protocol.TreatPlaceListRequest;
import ru.elmenia.protocol.UniversalSearchRequest;
import ru.elmenia.protocol.UserInfoRequest;
import ru.elmenia.protocol.message.CustomMessagesRequest;

public class SchedControllerDefault implements SchedController {
    /**
     * Stays null until setActiveProfile is called; nothing in this class fills it in by default.
     */
    private ProfileInfo activeProfile = null;
    private BulletListRequest bulletListRequest;
    private CashListRequest cashListRequest;
    private ChatMessageDelegate chatMessageDelegate;
    /**
     * Null until addChatMessage, getChatModels or setChatMessages first runs; every path that
     * reads it creates it on demand, so callers never see null through getChatModels.
     */
    private ArrayList<ChatModel> chatModels;
    private ClientInfoRequest clientAuth = null;
    private ClientInfoRequest clientInfo = null;
    private UserInfoRequest userAuth = null;
    private UserInfoRequest userInfo = null;
    private DepartmentListRequest departmentListRequest = null;
    private DoctorListRequest doctorListRequest = null;
    /**
     * The only request holder that starts as an empty list instead of null. The setter replaces it
     * by reference, so passing null makes getDoctorListRequestList return null.
     */
    private List<DoctorListRequest> doctorListRequestList  = new ArrayList<DoctorListRequest>();
    private DoctorMarkListRequest doctorMarkListRequest;
    private EmrgListRequest emrgListRequest;
    private FilialListRequest filialListRequest = null;
    /**
     * Taken from the first non-null client login record only. No method here resets it,
     * clearSession included, so it survives later client logins.
     */
    private List<ClientInfoRequest.ClientRepresentItem> mainClientRepresents = null;
    private OAuthRequest oAuth;
    private PaymentListRequest paymentListRequest;
    private ProtocolParamsInfoSearchRequest protocolParamsInfoSearchRequest;
    private ReferenceRequest referenceRequest;
    private CustomParam selectedParam;
    /**
     * Created on first read by getSessionInfo and dropped again by clearSession.
     */
    private SessionInfo sessionInfo = null;
    private ClientEmrgListRequest clientEmrgListRequest = null;
    private UniversalSearchRequest searchRequest = null;
    private DoctScheduleFreeRequest doctScheduleFreeRequest = null;
    private ScheduleRequest scheduleRequest = null;
    private ScheduleRecListRequest scheduleRecListRequest = null;
    private ClientReferralListRequest clientReferralListRequest = null;
    private TreatPlaceListRequest treatPlaceListRequest = null;
    private DoctScheduleRequest doctScheduleRequest = null;
    private ScheduleListRequest scheduleListRequest = null;
    private CustomMessagesRequest messageListRequest = null;
    private ClientBonusListRequest clienBonusListRequest = null;
    private CustomReportsRequest reportListRequest = null;
    private ClientPrescriptionListRequest prescriptionListRequest = null;
    private ClientBulletListRequest clientBulletListRequest = null;
    private ScheduleRecMarkRequest scheduleRecMarkRequest = null;
    private ScheduleRecConfirmRequest scheduleRecConfirmRequest = null;
    private PriceListRequest offersRequest = null;

    @Override
    public SessionInfo getSessionInfo() {
        // After clearSession the next call builds a fresh SessionInfoDefault, so nothing stored in
        // the previous session info carries over.
        if (sessionInfo == null) {
            sessionInfo = new SessionInfoDefault();
        }
        return sessionInfo;
    }

    @Override
    public void setClientAuth(ClientInfoRequest value) {
        // The new record is stored even when it is null, which clears the client login while
        // leaving the saved represent list untouched.
        clientAuth = value;
        // Both operands are plain null checks, so the non-short-circuit & gives the same result as
        // &&. Example: log in as client A, then client B, and the represent list is still A's,
        // because the field is no longer null.
        if (clientAuth != null & mainClientRepresents == null) {
            // The list is stored as returned. If it is null, the field stays null and the next
            // non-null client record gets another chance to fill it.
            mainClientRepresents = value.getClientRepresentList();
        }
    }

    @Override
    public String getAuthNotificationId() {
        // The client record wins when both logins are present. The user record is used only when
        // no client is set.
        if (clientAuth != null) {
            // getClientMainInfo() is dereferenced directly, so a stored login record must always
            // carry main info.
            return clientAuth.getClientMainInfo().notificationId;
        } else if (userAuth != null) {
            return userAuth.getClientMainInfo().notificationId;
        } else {
            // Returns an empty string rather than null when no one is logged in, unlike the id and
            // login getters below, which return null.
            return "";
        }
    }

    @Override
    public String getClientAuthId() {
        // Null signals that no client login is stored; a stored user login does not count here.
        return clientAuth != null ? clientAuth.getClientMainInfo().pCode : null;
    }

    @Override
    public String getClientAuthLogin() {
        return clientAuth != null ? clientAuth.getClientMainInfo().login : null;
    }

    @Override
    public String getUserAuthId() {
        // Reads only the user login. A client login set through setClientAuth has no effect on
        // this result.
        return userAuth != null ? userAuth.getClientMainInfo().pCode : null;
    }

    @Override
    public String getUserAuthLogin() {
        return userAuth != null ? userAuth.getClientMainInfo().login : null;
    }

    @Override
    public void addChatMessage(String message, ChatModel chatModel) {
        if (chatModels == null) {
            chatModels = new ArrayList<>();
        }
        // New entries go to the end of the list. setChatMessages stores its input reversed, so the
        // order of a loaded batch depends on the order the caller passes.
        chatModels.add(chatModel);
        // A delegate is optional. Without one, the message is stored silently.
        if (this.chatMessageDelegate != null) {
            chatMessageDelegate.onMessageAdded();
        }

    }

    @Override
    public ArrayList<ChatModel> getChatModels() {
        // Returns the live list, not a copy, so changes made by the caller change the stored chat
        // history.
        if (chatModels == null) {
            chatModels = new ArrayList<>();
        }
        return chatModels;
    }

    @Override
    public void setChatMessages(List<ChatModel> value) {
        // Copies the input first so the reverse below does not reorder the caller's list. Example:
        // [m1, m2, m3] is stored as [m3, m2, m1]. A null argument makes the ArrayList constructor
        // throw NullPointerException. Unlike addChatMessage, this does not notify the delegate.
        this.chatModels = new ArrayList<>(value);
        Collections.reverse(this.chatModels);
    }

    @Override
    public void clearSession() {
        // Drops only the session info. Login records, the profile, chat messages and all stored
        // requests remain until their setters overwrite them.
        sessionInfo = null;
    }

    //Getters & Setters
    @Override
    public ProfileInfo getActiveProfile() {
        return activeProfile;
    }

    @Override
    public BulletListRequest getBulletListRequest() {
        return bulletListRequest;
    }

    @Override
    public ClientEmrgListRequest getCallDoctorListRequest() {
        // Backed by the clientEmrgListRequest field, so this accessor and setCallDoctorListRequest
        // share one value.
        return clientEmrgListRequest;
    }

    @Override
    public CashListRequest getCashListRequest() {
        return cashListRequest;
    }

    @Override
    public ChatMessageDelegate getChatMessageDelegate() {
        return chatMessageDelegate;
    }

    @Override
    public ClientInfoRequest getClientAuth() {
        return clientAuth;
    }

    @Override
    public ClientBonusListRequest getClientBonusListRequest() {
        return clienBonusListRequest;
    }

    @Override
    public ClientBulletListRequest getClientBulletListRequest() {
        return clientBulletListRequest;
    }

    @Override
    public ClientInfoRequest getClientInfo() {
        return clientInfo;
    }

    @Override
    public ClientPrescriptionListRequest getClientPrescriptionListRequest() {
        return prescriptionListRequest;
    }

    @Override
    public ClientReferralListRequest getClientReferralListRequest() {
        return clientReferralListRequest;
    }

    @Override
    public DepartmentListRequest getDepartmentListRequest() {
        return departmentListRequest;
    }

    @Override
    public DoctScheduleFreeRequest getDoctScheduleFreeRequest() {
        return doctScheduleFreeRequest;
    }

    @Override
    public DoctScheduleRequest getDoctScheduleRequest() {
        return doctScheduleRequest;
    }

    @Override
    public DoctorListRequest getDoctorListRequest() {
        return doctorListRequest;
    }

    @Override
    public List<DoctorListRequest> getDoctorListRequestList() {
        // Hands out the stored list itself, so adding to it changes what later callers see.
        return doctorListRequestList;
    }

    @Override
    public DoctorMarkListRequest getDoctorMarkListRequest() {
        return doctorMarkListRequest;
    }

    @Override
    public EmrgListRequest getEmrgListRequest() {
        return emrgListRequest;
    }

    @Override
    public FilialListRequest getFilialListRequest() {
        return filialListRequest;
    }

    @Override
    public List<ClientInfoRequest.ClientRepresentItem> getMainClientRepresents() {
        // May be null when no client with a represent list has been set.
        return mainClientRepresents;
    }

    @Override
    public CustomMessagesRequest getMessageListRequest() {
            return messageListRequest;
        }

    @Override
    public NoConnection getNoConnectionImpl() {
        // Always null; callers have to handle the absence of a no-connection implementation.
        return null;
    }

    @Override
    public OAuthRequest getOAuth() {
        return oAuth;
    }

    @Override
    public PriceListRequest getOffersRequest() {
        return offersRequest;
    }

    @Override
    public PaymentListRequest getPaymentListRequest() {
        return paymentListRequest;
    }

    @Override
    public ProtocolParamsInfoSearchRequest getProtocolParamsInfoSearchRequest() {
        return protocolParamsInfoSearchRequest;
    }

    @Override
    public ReferenceRequest getReferenceRequest() {
        return referenceRequest;
    }

    @Override
    public RefreshToken getRefreshTokenImpl() {
        // Always null; callers have to handle the absence of a refresh-token implementation.
        return null;
    }

    @Override
    public CustomReportsRequest getReportListRequest() {
        return reportListRequest;
    }

    @Override
    public ScheduleListRequest getScheduleListRequest() {
        return scheduleListRequest;
    }

    @Override
    public ScheduleRecConfirmRequest getScheduleRecConfirmRequest() {
        return scheduleRecConfirmRequest;
    }

    @Override
    public ScheduleRecListRequest getScheduleRecListRequest() {
        return scheduleRecListRequest;
    }

    @Override
    public ScheduleRecMarkRequest getScheduleRecMarkRequest() {
        return scheduleRecMarkRequest;
    }

    @Override
    public ScheduleRequest getScheduleRequest() {
        return scheduleRequest;
    }

    @Override
    public UniversalSearchRequest getSearchRequest() {
        return searchRequest;
    }

    @Override
    public CustomParam getSelectedParam() {
        return selectedParam;
    }

    @Override
    public TreatPlaceListRequest getTreatPlaceListRequest() {
        return treatPlaceListRequest;
    }

    @Override
    public UserInfoRequest getUserAuth() {
        return userAuth;
    }

    @Override
    public UserInfoRequest getUserInfo() {
        return userInfo;
    }

    @Override
    public void setActiveProfile(ProfileInfo value) {
        // Stored as given; null clears the active profile.
        activeProfile = value;
    }

    @Override
    public void setBulletListRequest(BulletListRequest value) {
        bulletListRequest = value;
    }

    @Override
    public void setCallDoctorListRequest(ClientEmrgListRequest value) {
        // Writes the same field that getCallDoctorListRequest reads.
        this.clientEmrgListRequest = value;
    }

    @Override
    public void setCashListRequest(CashListRequest value) {
        cashListRequest = value;
    }

    @Override
    public void setChatMessageDelegate(ChatMessageDelegate value) {
        // Takes effect on the next addChatMessage; setChatMessages never calls the delegate.
        chatMessageDelegate = value;
    }

    @Override
    public void setClientBonusListRequest(ClientBonusListRequest value) {
        this.clienBonusListRequest = value;
    }

    @Override
    public void setClientBulletListRequest(ClientBulletListRequest value) {
        this.clientBulletListRequest = value;
    }

    @Override
    public void setClientInfo(ClientInfoRequest value) {
        // Separate from the login record set by setClientAuth. Changing it leaves the represent
        // list and the login id and login name unchanged.
        clientInfo = value;
    }

    @Override
    public void setClientPrescriptionListRequest(ClientPrescriptionListRequest value) {
        this.prescriptionListRequest = value;
    }

    @Override
    public void setClientReferralListRequest(ClientReferralListRequest value) {
        this.clientReferralListRequest = value;
    }

    @Override
    public void setDepartmentListRequest(DepartmentListRequest value) {
        departmentListRequest = value;
    }

    @Override
    public void setDoctScheduleFreeRequest(DoctScheduleFreeRequest value) {
        doctScheduleFreeRequest = value;
    }

    @Override
    public void setDoctScheduleRequest(DoctScheduleRequest value) {
        this.doctScheduleRequest = value;
    }

    @Override
    public void setDoctorListRequest(DoctorListRequest value) {
        doctorListRequest = value;
    }

    @Override
    public void setDoctorListRequestList(List<DoctorListRequest> value) {
        // Keeps the caller's list by reference without copying, so later changes to that list show
        // through the getter.
        this.doctorListRequestList = value;
    }

    @Override
    public void setDoctorMarkListRequest(DoctorMarkListRequest value) {
        this.doctorMarkListRequest = value;
    }

    @Override
    public void setEmrgListRequest(EmrgListRequest value) {
        this.emrgListRequest = value;
    }

    @Override
    public void setFilialListRequest(FilialListRequest value) {
        filialListRequest = value;
    }

    @Override
    public void setMessageListRequest(CustomMessagesRequest value) {
            this.messageListRequest = value;
        }

    @Override
    public void setOAuth(OAuthRequest value) {
        oAuth = value;
    }

    @Override
    public void setOffersRequest(PriceListRequest offersRequest) {
        // The parameter shares the field's name, so the assignment needs this. to reach the field.
        this.offersRequest = offersRequest;
    }

    @Override
    public void setPaymentListRequest(PaymentListRequest value) {
        this.paymentListRequest = value;
    }

    @Override
    public void setProtocolParamsInfoSearchRequest(ProtocolParamsInfoSearchRequest value) {
        this.protocolParamsInfoSearchRequest = value;
    }

    @Override
    public void setReferenceRequest(ReferenceRequest value) {
        referenceRequest = value;
    }

    @Override
    public void setReportListRequest(CustomReportsRequest value) {
        this.reportListRequest = value;
    }

    @Override
    public void setScheduleListRequest(ScheduleListRequest value) {
        this.scheduleListRequest = value;
    }

    @Override
    public void setScheduleRecConfirmRequest(ScheduleRecConfirmRequest value) {
        this.scheduleRecConfirmRequest = value;
    }

    @Override
    public void setScheduleRecListRequest(ScheduleRecListRequest value) {
        this.scheduleRecListRequest = value;
    }

    @Override
    public void setScheduleRecMarkRequest(ScheduleRecMarkRequest value) {
        this.scheduleRecMarkRequest = value;
    }

    @Override
    public void setScheduleRequest(ScheduleRequest value) {
        scheduleRequest = value;
    }

    @Override
    public void setSearchRequest(UniversalSearchRequest value) {
        searchRequest = value;
    }

    @Override
    public void setSelectedParam(CustomParam value) {
        selectedParam = value;
    }

    @Override
    public void setTreatPlaceListRequest(TreatPlaceListRequest value) {
        this.treatPlaceListRequest = value;
    }

    @Override
    public void setUserAuth(UserInfoRequest value) {
        // Unlike setClientAuth, this does not touch the saved represent list. It does change the
        // fallback used by getAuthNotificationId when no client is set.
        userAuth = value;
    }

    @Override
    public void setUserInfo(UserInfoRequest value) {
        // Separate from userAuth; the login id and name getters read only userAuth.
        userInfo = value;
    }
}
