/*
 * Keeps a client session's state for SchedController.SessionInfo in memory only. Each field holds
 * one object or list that other code stores with a setter and reads back with a getter, and no
 * method computes, validates or cross-checks anything. Every value starts as null, zero, false or
 * an empty list until it is set. The filial and doctor lists are final and are refilled in place,
 * while the other two lists and every single value are replaced by reference. Nothing is
 * synchronized, so calls from several threads get no ordering from this class.
 */
package ru.elmenia.medframework.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.ClientEmrgListRequest;
import ru.elmenia.protocol.ClientReferralListRequest;
import ru.elmenia.protocol.CustomBonusListRequest;
import ru.elmenia.protocol.CustomReportsRequest;
import ru.elmenia.protocol.DepartmentListRequest;
import ru.elmenia.protocol.DoctScheduleFreeRequest;
import ru.elmenia.protocol.DoctorListRequest;
import ru.elmenia.protocol.DutySearchRequest;
import ru.elmenia.protocol.EmrgInfoRequest;
import ru.elmenia.protocol.FilialListRequest;
import ru.elmenia.protocol.ParamsInfoSearchRequest;
import ru.elmenia.protocol.PaymentListRequest;
import ru.elmenia.protocol.PaymentLoadRequest;
import ru.elmenia.protocol.PriceListRequest;
import ru.elmenia.protocol.ReferralTypesRequest;
import ru.elmenia.protocol.ScheduleRecListRequest;
import ru.elmenia.protocol.ScheduleRecReserveRequest;
import ru.elmenia.protocol.ScheduleRequest;
import ru.elmenia.protocol.ServiceResponse;
import ru.elmenia.protocol.TreatPlaceListRequest;
import ru.elmenia.protocol.message.CustomMessagesRequest;

/**
 * No static fields, so two instances share nothing unless a caller hands the same list or object
 * to both.
 */
public class SessionInfoDefault implements SchedController.SessionInfo {

    /**
     * Holds a whole ParamsInfoSearchRequest rather than one item from a result, as
     * priceListRequest, referralTypesRequest and paymentLoadRequest also do.
     */
    private ParamsInfoSearchRequest infoSearchRequest = null;

    private ServiceResponse service = null;

    /**
     * Plain counter that starts at 0; nothing here derives it from paymentItem or any other field.
     */
    private int notPaidPayments = 0;

    /**
     * With toDate, a date range kept as two separate nullable values; no setter checks that
     * dateFrom comes before toDate.
     */
    private Date dateFrom = null;

    private Date toDate = null;

    /**
     * Single item kept apart from filialItems; no code here checks that it is one of that list's
     * entries.
     */
    private FilialListRequest.FilialItem filialItem = null;

    /**
     * The list object never changes: setFilialItems refills it in place, so a reference handed out
     * earlier by getFilialItems sees the new contents.
     */
    private final List<FilialListRequest.FilialItem> filialItems = new ArrayList<FilialListRequest.FilialItem>();

    private DepartmentListRequest.DepartmentItem departmentItem = null;

    private DoctorListRequest.DoctorItem doctorItem = null;

    /**
     * Declared as ArrayList but exposed as List; like filialItems it is refilled in place rather
     * than replaced.
     */
    private final ArrayList<DoctorListRequest.DoctorItem> doctorItems = new ArrayList<DoctorListRequest.DoctorItem>();

    private ClientEmrgListRequest.CallDoctorItem callDoctorItem = null;

    private DoctScheduleFreeRequest.DoctScheduleFreeItem doctScheduleFreeItem = null;

    private ScheduleRequest.ScheduleItem scheduleItem = null;

    private ScheduleRecListRequest.ScheduleRecListItem scheduleRecListItem = null;

    private TreatPlaceListRequest.TreatPlaceListItem treatPlaceItem = null;

    private PaymentListRequest.PaymentListItem paymentItem = null;

    private CustomMessagesRequest.MessageItem messageItem = null;

    private CustomBonusListRequest.BonusListItem clientBonusItem = null;

    private CustomReportsRequest.ReportItem reportItem = null;

    private EmrgInfoRequest.EmrgInfo emrgInfo = null;

    private PriceListRequest priceListRequest = null;

    private ReferralTypesRequest referralTypesRequest = null;

    private DutySearchRequest.DutySearchResponce dutySearchResponce = null;

    /**
     * Starts as an empty list, but setSchList replaces the reference, so the session and the
     * caller then share one list, and a null argument leaves this field null.
     */
    private List<ScheduleRecReserveRequest.ScheduleRecReserveSchInfo> schList = new ArrayList<ScheduleRecReserveRequest.ScheduleRecReserveSchInfo>();

    /**
     * Boxed and starting at 0.0; setTotalSum can store null, after which getTotalSum returns null
     * and unboxing that result throws NullPointerException.
     */
    private Double totalSum = 0.0;

    private ClientReferralListRequest.ClientReferralItem directionItem = null;

    /**
     * Shared by reference like schList: getClientNotifications returns this very list and
     * setClientNotifications swaps in the caller's list.
     */
    private List<CustomMessagesRequest.MessageItem> clientNotifications = new ArrayList<CustomMessagesRequest.MessageItem>();
    private boolean fromSearch = false;

    private PaymentLoadRequest paymentLoadRequest = null;
    private ScheduleRecReserveRequest.ScheduleRecReserveInfo scheduleRecReserveInfo = null;

    /**
     * Clears before copying, so the argument's entries fully replace the old ones; a null argument
     * makes addAll throw NullPointerException after clear has already emptied the list. The
     * argument list itself is not kept, so the caller's later changes to it do not reach the
     * session.
     */
    @Override
    public void setFilialItems(List<FilialListRequest.FilialItem> filialItems) {
        this.filialItems.clear();
        this.filialItems.addAll(filialItems);
    }

    /**
     * Same clear-then-copy as setFilialItems: passing a two-item list after a five-item one leaves
     * exactly two entries.
     */
    @Override
    public void setDoctorItems(List<DoctorListRequest.DoctorItem> doctorItems) {
        this.doctorItems.clear();
        this.doctorItems.addAll(doctorItems);
    }

    /**
     * Returns null until setCallDoctorItem has stored an item; each single-value getter here
     * behaves the same way with its own setter.
     */
    @Override
    public ClientEmrgListRequest.CallDoctorItem getCallDoctorItem() {
        return callDoctorItem;
    }

    /**
     * Paired with setClientBonusItem, the only getter and setter pair here whose names differ.
     */
    @Override
    public CustomBonusListRequest.BonusListItem getClientBonusListItem() {
        return clientBonusItem;
    }

    @Override
    public List<CustomMessagesRequest.MessageItem> getClientNotifications() {
        return clientNotifications;
    }

    @Override
    public Date getDateFrom() {
        return dateFrom;
    }

    @Override
    public DepartmentListRequest.DepartmentItem getDepartmentItem() {
        return departmentItem;
    }

    @Override
    public ClientReferralListRequest.ClientReferralItem getDirectionItem() {
        return directionItem;
    }

    @Override
    public DoctScheduleFreeRequest.DoctScheduleFreeItem getDoctScheduleFreeItem() {
        return doctScheduleFreeItem;
    }

    @Override
    public DoctorListRequest.DoctorItem getDoctorItem() {
        return doctorItem;
    }

    /**
     * Returns the internal list itself, so changes the caller makes show up in later reads.
     */
    @Override
    public List<DoctorListRequest.DoctorItem> getDoctorItems() {
        return doctorItems;
    }

    @Override
    public DutySearchRequest.DutySearchResponce getDutySearchResponce() {
        return dutySearchResponce;
    }

    @Override
    public EmrgInfoRequest.EmrgInfo getEmrgInfo() {
        return emrgInfo;
    }

    @Override
    public FilialListRequest.FilialItem getFilialItem() {
        return filialItem;
    }

    /**
     * Returns the internal list, not a copy; adding to or removing from the result changes the
     * session state directly.
     */
    @Override
    public List<FilialListRequest.FilialItem> getFilialItems() {
        return filialItems;
    }

    @Override
    public ParamsInfoSearchRequest getInfoSearchRequest() {
        return infoSearchRequest;
    }

    @Override
    public CustomMessagesRequest.MessageItem getMessageItem() {
        return messageItem;
    }

    @Override
    public int getNotPaidPayments() {
        return notPaidPayments;
    }

    @Override
    public PaymentListRequest.PaymentListItem getPaymentItem() {
        return paymentItem;
    }

    @Override
    public PaymentLoadRequest getPaymentLoadRequest() {
        return paymentLoadRequest;
    }

    @Override
    public PriceListRequest getPriceListRequest() {
        return priceListRequest;
    }

    @Override
    public ReferralTypesRequest getReferralTypesRequest() {
        return referralTypesRequest;
    }

    @Override
    public CustomReportsRequest.ReportItem getReportItem() {
        return reportItem;
    }

    @Override
    public List<ScheduleRecReserveRequest.ScheduleRecReserveSchInfo> getSchList() {
        return schList;
    }

    @Override
    public ScheduleRequest.ScheduleItem getScheduleItem() {
        return scheduleItem;
    }

    @Override
    public ScheduleRecListRequest.ScheduleRecListItem getScheduleRecListItem() {
        return scheduleRecListItem;
    }

    @Override
    public ScheduleRecReserveRequest.ScheduleRecReserveInfo getScheduleRecReserveInfo() {
        return scheduleRecReserveInfo;
    }

    @Override
    public ServiceResponse getService() {
        return service;
    }

    @Override
    public Date getToDate() {
        return toDate;
    }

    @Override
    public Double getTotalSum() {
        return totalSum;
    }

    @Override
    public TreatPlaceListRequest.TreatPlaceListItem getTreatPlaceItem() {
        return treatPlaceItem;
    }

    @Override
    public boolean isFromSearch() {
        return fromSearch;
    }

    @Override
    public void setCallDoctorItem(ClientEmrgListRequest.CallDoctorItem callDoctorItem) {
        this.callDoctorItem = callDoctorItem;
    }

    @Override
    public void setClientBonusItem(CustomBonusListRequest.BonusListItem clientBonusItem) {
        this.clientBonusItem = clientBonusItem;
    }

    /**
     * Keeps the caller's list object itself, unlike setFilialItems, so the caller's later changes
     * to that list appear here.
     */
    @Override
    public void setClientNotifications(List<CustomMessagesRequest.MessageItem> clientNotifications) {
        this.clientNotifications = clientNotifications;
    }

    @Override
    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    @Override
    public void setDepartmentItem(DepartmentListRequest.DepartmentItem departmentItem) {
        this.departmentItem = departmentItem;
    }

    @Override
    public void setDirectionItem(ClientReferralListRequest.ClientReferralItem directionItem) {
        this.directionItem = directionItem;
    }

    @Override
    public void setDoctScheduleFreeItem(DoctScheduleFreeRequest.DoctScheduleFreeItem doctScheduleFreeItem) {
        this.doctScheduleFreeItem = doctScheduleFreeItem;
    }

    @Override
    public void setDoctorItem(DoctorListRequest.DoctorItem doctorItem) {
        this.doctorItem = doctorItem;
    }

    @Override
    public void setDutySearchResponce(DutySearchRequest.DutySearchResponce dutySearchResponce) {
        this.dutySearchResponce = dutySearchResponce;
    }

    @Override
    public void setEmrgInfo(EmrgInfoRequest.EmrgInfo emrgInfo) {
        this.emrgInfo = emrgInfo;
    }

    @Override
    public void setFilialItem(FilialListRequest.FilialItem filialItem) {
        this.filialItem = filialItem;
    }

    @Override
    public void setFromSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
    }

    @Override
    public void setInfoSearchRequest(ParamsInfoSearchRequest infoSearchRequest) {
        this.infoSearchRequest = infoSearchRequest;
    }

    @Override
    public void setMessageItem(CustomMessagesRequest.MessageItem messageItem) {
        this.messageItem = messageItem;
    }

    /**
     * Stored as given, with no lower bound, so a negative count is kept.
     */
    @Override
    public void setNotPaidPayments(int notPaidPayments) {
        this.notPaidPayments = notPaidPayments;
    }

    @Override
    public void setPaymentItem(PaymentListRequest.PaymentListItem paymentItem) {
        this.paymentItem = paymentItem;
    }

    @Override
    public void setPaymentLoadRequest(PaymentLoadRequest paymentLoadRequest) {
        this.paymentLoadRequest = paymentLoadRequest;
    }

    @Override
    public void setPriceListRequest(PriceListRequest priceListRequest) {
        this.priceListRequest = priceListRequest;
    }

    @Override
    public void setReferralTypesRequest(ReferralTypesRequest referralTypesRequest) {
        this.referralTypesRequest = referralTypesRequest;
    }

    @Override
    public void setReportItem(CustomReportsRequest.ReportItem reportItem) {
        this.reportItem = reportItem;
    }

    @Override
    public void setSchList(List<ScheduleRecReserveRequest.ScheduleRecReserveSchInfo> schList) {
        this.schList = schList;
    }

    @Override
    public void setScheduleItem(ScheduleRequest.ScheduleItem scheduleItem) {
        this.scheduleItem = scheduleItem;
    }

    @Override
    public void setScheduleRecListItem(ScheduleRecListRequest.ScheduleRecListItem scheduleRecListItem) {
        this.scheduleRecListItem = scheduleRecListItem;
    }

    @Override
    public void setScheduleRecReserveInfo(ScheduleRecReserveRequest.ScheduleRecReserveInfo scheduleRecReserveInfo) {
        this.scheduleRecReserveInfo = scheduleRecReserveInfo;
    }

    @Override
    public void setService(ServiceResponse service) {
        this.service = service;
    }

    @Override
    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    /**
     * No rounding or range check; a negative or null value is stored as given.
     */
    @Override
    public void setTotalSum(Double totalSum) {
        this.totalSum = totalSum;
    }

    @Override
    public void setTreatPlaceItem(TreatPlaceListRequest.TreatPlaceListItem treatPlaceItem) {
        this.treatPlaceItem = treatPlaceItem;
    }

}
