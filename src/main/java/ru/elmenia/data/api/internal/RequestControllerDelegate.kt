/*
 * Wraps another AppSchedController and forwards its getters, setters, flows and session calls
 * straight to it, so both objects read and write one shared set of request, auth, chat and profile
 * state, with nothing cached here. Two hooks differ: getNoConnectionImpl returns a handler built
 * once from the original's that swallows onConnectionError, and getRefreshTokenImpl yields null.
 * The original keeps its own error callback and refresh-token handler for direct callers, while
 * code handed this wrapper gets neither. Subclasses may override the forwarding members, but not
 * the no-connection getter.
 */
package ru.elmenia.data.api.internal

import java.util.ArrayList

import kotlinx.coroutines.flow.StateFlow

import ru.elmenia.data.repository.schedcontroller.AppSchedController
import ru.elmenia.extended.ChatModel
import ru.elmenia.extended.CustomParam
import ru.elmenia.medframework.NoConnection
import ru.elmenia.medframework.ProfileInfo
import ru.elmenia.medframework.RefreshToken
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.BulletListRequest
import ru.elmenia.protocol.CashListRequest
import ru.elmenia.protocol.ClientBonusListRequest
import ru.elmenia.protocol.ClientBulletListRequest
import ru.elmenia.protocol.ClientEmrgListRequest
import ru.elmenia.protocol.ClientInfoRequest
import ru.elmenia.protocol.ClientPrescriptionListRequest
import ru.elmenia.protocol.ClientReferralListRequest
import ru.elmenia.protocol.CustomReportsRequest
import ru.elmenia.protocol.DepartmentListRequest
import ru.elmenia.protocol.DoctScheduleFreeRequest
import ru.elmenia.protocol.DoctScheduleRequest
import ru.elmenia.protocol.DoctorListRequest
import ru.elmenia.protocol.DoctorMarkListRequest
import ru.elmenia.protocol.EmrgListRequest
import ru.elmenia.protocol.FilialListRequest
import ru.elmenia.protocol.OAuthRequest
import ru.elmenia.protocol.PaymentListRequest
import ru.elmenia.protocol.PriceListRequest
import ru.elmenia.protocol.ProtocolParamsInfoSearchRequest
import ru.elmenia.protocol.ReferenceRequest
import ru.elmenia.protocol.ScheduleListRequest
import ru.elmenia.protocol.ScheduleRecConfirmRequest
import ru.elmenia.protocol.ScheduleRecListRequest
import ru.elmenia.protocol.ScheduleRecMarkRequest
import ru.elmenia.protocol.ScheduleRequest
import ru.elmenia.protocol.TreatPlaceListRequest
import ru.elmenia.protocol.UniversalSearchRequest
import ru.elmenia.protocol.UserInfoRequest
import ru.elmenia.protocol.message.CustomMessagesRequest

/**
 * The only state held besides original is requestNoConnection; each property access such as
 * original.scheduleRequest goes through Kotlin's synthetic accessors to the original's getter or
 * setter on every call.
 */
open class RequestControllerDelegate(
    private val original: AppSchedController,
) : AppSchedController {
    // Delegates connection checks to the original handler but suppresses error callbacks
    private val requestNoConnection: NoConnection? = original.noConnectionImpl?.let {
        // Interface delegation with by forwards every NoConnection member except the one
        // overridden below to the captured handler.
        object : NoConnection by it {
            /**
             * Nothing is passed on to it here, so the captured handler's own onConnectionError is
             * left unchanged for callers that use the original directly.
             */
            override fun onConnectionError() = Unit
        }
    }

    /**
     * Read live from the original on each call, so a value set through this wrapper or through the
     * original directly is what comes back.
     */
    override fun getScheduleRequest(): ScheduleRequest {
        return original.scheduleRequest
    }

    /**
     * Write-through: the request replaces the original's, and every other holder of that original
     * sees it; no copy is kept here.
     */
    override fun setScheduleRequest(scheduleRequest: ScheduleRequest) {
        original.scheduleRequest = scheduleRequest
    }

    override fun getScheduleListRequest(): ScheduleListRequest {
        return original.scheduleListRequest
    }

    override fun setScheduleListRequest(scheduleListRequest: ScheduleListRequest) {
        original.scheduleListRequest = scheduleListRequest
    }

    override fun getDepartmentListRequest(): DepartmentListRequest {
        return original.departmentListRequest
    }

    override fun setDepartmentListRequest(departmentListRequest: DepartmentListRequest) {
        original.departmentListRequest = departmentListRequest
    }

    override fun getFilialListRequest(): FilialListRequest {
        return original.filialListRequest
    }

    override fun setFilialListRequest(filialListRequest: FilialListRequest) {
        original.filialListRequest = filialListRequest
    }

    override fun getDoctorListRequest(): DoctorListRequest {
        return original.doctorListRequest
    }

    override fun setDoctorListRequest(doctorListRequest: DoctorListRequest) {
        original.doctorListRequest = doctorListRequest
    }

    /**
     * Declared as a read-only List, but the setter below takes a MutableList; the object is handed
     * through as is in both directions.
     */
    override fun getDoctorListRequestList(): List<DoctorListRequest> {
        return original.doctorListRequestList
    }

    override fun setDoctorListRequestList(doctorListRequestList: MutableList<DoctorListRequest>) {
        original.doctorListRequestList = doctorListRequestList
    }

    override fun getDoctScheduleRequest(): DoctScheduleRequest {
        return original.doctScheduleRequest
    }

    override fun setDoctScheduleRequest(doctScheduleRequest: DoctScheduleRequest) {
        original.doctScheduleRequest = doctScheduleRequest
    }

    override fun getDoctScheduleFreeRequest(): DoctScheduleFreeRequest {
        return original.doctScheduleFreeRequest
    }

    override fun setDoctScheduleFreeRequest(doctScheduleFreeRequest: DoctScheduleFreeRequest) {
        original.doctScheduleFreeRequest = doctScheduleFreeRequest
    }

    override fun getScheduleRecConfirmRequest(): ScheduleRecConfirmRequest {
        return original.scheduleRecConfirmRequest
    }

    override fun setScheduleRecConfirmRequest(scheduleRecConfirmRequest: ScheduleRecConfirmRequest) {
        original.scheduleRecConfirmRequest = scheduleRecConfirmRequest
    }

    override fun getScheduleRecMarkRequest(): ScheduleRecMarkRequest {
        return original.scheduleRecMarkRequest
    }

    override fun setScheduleRecMarkRequest(scheduleRecMarkRequest: ScheduleRecMarkRequest) {
        original.scheduleRecMarkRequest = scheduleRecMarkRequest
    }

    override fun getScheduleRecListRequest(): ScheduleRecListRequest {
        return original.scheduleRecListRequest
    }

    override fun setScheduleRecListRequest(scheduleRecListRequest: ScheduleRecListRequest) {
        original.scheduleRecListRequest = scheduleRecListRequest
    }

    /**
     * The offers slot holds a PriceListRequest; this getter and setter map onto the original's
     * offersRequest, not a property named after the type.
     */
    override fun getOffersRequest(): PriceListRequest {
        return original.offersRequest
    }

    override fun setOffersRequest(priceListRequest: PriceListRequest) {
        original.offersRequest = priceListRequest
    }

    override fun getTreatPlaceListRequest(): TreatPlaceListRequest {
        return original.treatPlaceListRequest
    }

    override fun setTreatPlaceListRequest(treatPlaceListRequest: TreatPlaceListRequest) {
        original.treatPlaceListRequest = treatPlaceListRequest
    }

    override fun getPaymentListRequest(): PaymentListRequest {
        return original.paymentListRequest
    }

    override fun setPaymentListRequest(paymentListRequest: PaymentListRequest) {
        original.paymentListRequest = paymentListRequest
    }

    override fun getCashListRequest(): CashListRequest {
        return original.cashListRequest
    }

    override fun setCashListRequest(cashListRequest: CashListRequest) {
        original.cashListRequest = cashListRequest
    }

    /**
     * The call-doctor slot is typed ClientEmrgListRequest and is separate from emrgListRequest at
     * the end of the class, which holds an EmrgListRequest.
     */
    override fun getCallDoctorListRequest(): ClientEmrgListRequest {
        return original.callDoctorListRequest
    }

    override fun setCallDoctorListRequest(callDoctorListRequest: ClientEmrgListRequest) {
        original.callDoctorListRequest = callDoctorListRequest
    }

    override fun getDoctorMarkListRequest(): DoctorMarkListRequest {
        return original.doctorMarkListRequest
    }

    override fun setDoctorMarkListRequest(doctorMarkListRequest: DoctorMarkListRequest) {
        original.doctorMarkListRequest = doctorMarkListRequest
    }

    override fun getBulletListRequest(): BulletListRequest {
        return original.bulletListRequest
    }

    override fun setBulletListRequest(bulletListRequest: BulletListRequest) {
        original.bulletListRequest = bulletListRequest
    }

    override fun getClientReferralListRequest(): ClientReferralListRequest {
        return original.clientReferralListRequest
    }

    override fun setClientReferralListRequest(clientReferralListRequest: ClientReferralListRequest) {
        original.clientReferralListRequest = clientReferralListRequest
    }

    override fun getClientPrescriptionListRequest(): ClientPrescriptionListRequest {
        return original.clientPrescriptionListRequest
    }

    override fun setClientPrescriptionListRequest(clientPrescriptionListRequest: ClientPrescriptionListRequest) {
        original.clientPrescriptionListRequest = clientPrescriptionListRequest
    }

    override fun getClientBulletListRequest(): ClientBulletListRequest {
        return original.clientBulletListRequest
    }

    override fun setClientBulletListRequest(clientBulletListRequest: ClientBulletListRequest) {
        original.clientBulletListRequest = clientBulletListRequest
    }

    /**
     * The flow is looked up on the original at every access rather than stored, so collectors
     * subscribe to the original's own StateFlow.
     */
    override val oAuthSource: StateFlow<OAuthRequest?>
        get() = original.oAuthSource

    override fun getOAuth(): OAuthRequest? {
        return original.oAuth
    }

    /**
     * Nullable: passing null forwards null and clears the original's OAuth value as well.
     */
    override fun setOAuth(oAuth: OAuthRequest?) {
        original.oAuth = oAuth
    }

    /**
     * Returns the original's ArrayList object as received; this wrapper adds no copy, so list
     * mutations act on whatever the original returned.
     */
    override fun getChatModels(): ArrayList<ChatModel> {
        return original.chatModels
    }

    /**
     * Forwarded as plain method calls, with pCode and the model passed unchanged to the original.
     */
    override fun setChatMessages(chatMessages: List<ChatModel>) {
        original.setChatMessages(chatMessages)
    }

    override fun addChatMessage(pCode: String, chatModel: ChatModel) {
        original.addChatMessage(pCode, chatModel)
    }

    override fun getChatMessageDelegate(): SchedController.ChatMessageDelegate? {
        return original.chatMessageDelegate
    }

    /**
     * Setting null here removes the original's chat message delegate too, since both share the
     * same slot.
     */
    override fun setChatMessageDelegate(chatMessageDelegate: SchedController.ChatMessageDelegate?) {
        original.chatMessageDelegate = chatMessageDelegate
    }

    override fun getMessageListRequest(): CustomMessagesRequest? {
        return original.messageListRequest
    }

    override fun setMessageListRequest(messageListRequest: CustomMessagesRequest?) {
        original.messageListRequest = messageListRequest
    }

    override fun getClientBonusListRequest(): ClientBonusListRequest? {
        return original.clientBonusListRequest
    }

    override fun setClientBonusListRequest(clientBonusListRequest: ClientBonusListRequest?) {
        original.clientBonusListRequest = clientBonusListRequest
    }

    override fun getClientInfo(): ClientInfoRequest? {
        return original.clientInfo
    }

    override fun setClientInfo(clientInfo: ClientInfoRequest?) {
        original.clientInfo = clientInfo
    }

    override fun getReferenceRequest(): ReferenceRequest? {
        return original.referenceRequest
    }

    override fun setReferenceRequest(referenceRequest: ReferenceRequest?) {
        original.referenceRequest = referenceRequest
    }

    /**
     * This class defines no setter for the notification id or session info, so these values come
     * only from the original.
     */
    override fun getAuthNotificationId(): String? {
        return original.authNotificationId
    }

    override fun getSessionInfo(): SchedController.SessionInfo? {
        return original.sessionInfo
    }

    /**
     * final so a subclass cannot return a different handler, keeping the suppressed-error
     * behaviour in every subclass.
     */
    final override fun getNoConnectionImpl(): NoConnection? {
        return requestNoConnection
    }

    /**
     * Always null whatever the original holds, so code that asks this wrapper for a refresh-token
     * handler receives none.
     */
    override fun getRefreshTokenImpl(): RefreshToken? = null

    /**
     * Clears the original's session, so the effect is shared with every other user of that
     * controller, not limited to this wrapper.
     */
    override fun clearSession() {
        original.clearSession()
    }

    override fun getUserAuth(): UserInfoRequest? {
        return original.userAuth
    }

    override val userAuthSource: StateFlow<UserInfoRequest?>
        get() = original.userAuthSource

    override fun setUserAuth(userAuth: UserInfoRequest?) {
        original.userAuth = userAuth
    }

    override fun getClientAuth(): ClientInfoRequest? {
        return original.clientAuth
    }

    override val clientAuthSource: StateFlow<ClientInfoRequest?>
        get() = original.clientAuthSource

    /**
     * Takes a non-null ClientInfoRequest while getClientAuth may return null, so client auth
     * cannot be reset to null through this setter.
     */
    override fun setClientAuth(clientAuth: ClientInfoRequest) {
        original.clientAuth = clientAuth
    }

    /**
     * Auth ids and logins are read live; RequestContext copies clientAuthId and userAuthId once,
     * so its pCode and extPCode can lag behind these getters.
     */
    override fun getClientAuthId(): String? {
        return original.clientAuthId
    }

    override fun getUserAuthId(): String? {
        return original.userAuthId
    }

    override fun getUserAuthLogin(): String? {
        return original.userAuthLogin
    }

    override fun getClientAuthLogin(): String? {
        return original.clientAuthLogin
    }

    override fun getProtocolParamsInfoSearchRequest(): ProtocolParamsInfoSearchRequest? {
        return original.protocolParamsInfoSearchRequest
    }

    override fun setProtocolParamsInfoSearchRequest(request: ProtocolParamsInfoSearchRequest?) {
        original.protocolParamsInfoSearchRequest = request
    }

    /**
     * Active profile is nullable and shared; setting null here clears it on the original, and
     * activeProfileSource below is the original's flow.
     */
    override fun setActiveProfile(profileInfo: ProfileInfo?) {
        original.activeProfile = profileInfo
    }

    override fun getActiveProfile(): ProfileInfo? {
        return original.activeProfile
    }

    override val activeProfileSource: StateFlow<ProfileInfo?>
        get() = original.activeProfileSource

    /**
     * Returns the original's mutable list as received; adding or removing items changes that list,
     * not a copy made here.
     */
    override fun getMainClientRepresents(): MutableList<ClientInfoRequest.ClientRepresentItem> {
        return original.mainClientRepresents
    }

    /**
     * The parameter name differs from the property, but the value lands in the original's
     * selectedParam.
     */
    override fun setSelectedParam(clientParamSelectedInfo: CustomParam?) {
        original.selectedParam = clientParamSelectedInfo
    }

    override fun getSelectedParam(): CustomParam? {
        return original.selectedParam
    }

    override fun getSearchRequest(): UniversalSearchRequest? {
        return original.searchRequest
    }

    override fun setSearchRequest(universalSearchRequest: UniversalSearchRequest?) {
        original.searchRequest = universalSearchRequest
    }

    override fun getUserInfo(): UserInfoRequest? {
        return original.userInfo
    }

    override fun setUserInfo(userInfo: UserInfoRequest?) {
        original.userInfo = userInfo
    }

    /**
     * Unlike the neighbouring user info and search slots, the report list request is non-null in
     * both getter and setter, so it cannot be cleared through this wrapper.
     */
    override fun getReportListRequest(): CustomReportsRequest {
        return original.reportListRequest
    }

    override fun setReportListRequest(reportsRequest: CustomReportsRequest) {
        original.reportListRequest = reportsRequest
    }

    override fun getEmrgListRequest(): EmrgListRequest? {
        return original.emrgListRequest
    }

    /**
     * Nullable; passing null forwards null and clears the original's emrgListRequest.
     */
    override fun setEmrgListRequest(request: EmrgListRequest?) {
        original.emrgListRequest = request
    }
}
