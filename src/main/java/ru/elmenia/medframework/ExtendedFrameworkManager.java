/*
 * Each API method here turns one call into one server request. It reads the active profile from
 * the controller, and usually the signed-in user too. It then builds a protocol request object,
 * copies the arguments onto that object's public fields, and passes it to RequestTaskExecutor
 * together with an anonymous RequestExecuteTask or RequestXmlExecuteTask bound to the profile's
 * site address. The task's success and error hooks hand the same request object to the caller's
 * listener, so callers read results from the request itself. A few loads first store the finished
 * request, or part of it, on the controller before notifying, so other code can read it from
 * there. Reference lists are fetched in windows of 500 rows, and a private flag lets each later
 * window reuse the request the controller holds.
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
import ru.elmenia.utils.RequestTaskExecutor;

/**
 * The only field it declares is pagingReference. All other state it reads or writes lives on the
 * objects returned by getController() and getImageController(), which every method calls freshly
 * rather than caching.
 */
public class ExtendedFrameworkManager extends CommonFrameworkManager implements ExtendedManagerApi
{
	/**
	 * Builds a manager wired to MedFrameworkManager's DefaultControllerDelegate, for callers that
	 * have no delegate of their own to supply.
	 */
	public static ExtendedFrameworkManager newLocalInstance()
	{
		return new ExtendedFrameworkManager(new MedFrameworkManager.DefaultControllerDelegate());
	}

	/**
	 * Passes the delegate to the base class unchanged; this class does no setup of its own beyond
	 * that.
	 */
	public ExtendedFrameworkManager(MedFrameworkManager.ControllerDelegate delegate)
	{
		super(delegate);
	}

	/**
	 * Callbacks for loadEmrgList. onError receives a null request when the call was refused for
	 * lack of a profile or user, so implementations must not assume the request is present.
	 */
	public interface LoadEmrgListListener
	{
		void onSuccess(EmrgListRequest request);

		void onError(EmrgListRequest request, String message);
	}

	/**
	 * Sends the caller's filial, date range and doctor code, plus the controller's user auth id as
	 * extpcode. It needs both an active profile and an authorised user; if either is null, nothing
	 * is sent and onError gets a null request with CLIENT_AUTHORIZATION_REQUIRED.
	 */
	@Override
	public void loadEmrgList(String reqFilial, Date bDate, Date fDate, String dCode, final LoadEmrgListListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final EmrgListRequest request = new EmrgListRequest(getController(), getImageController());

			request.reqFilial = reqFilial;
			request.bDate = bDate;
			request.fDate = fDate;
			request.dCode = dCode;
			request.extpcode = getController().getUserAuthId();

			// The task targets the active profile's site address, read once above. A profile
			// switch after this point does not redirect a request already handed to the executor.
			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<EmrgListRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					// The request is stored on the controller before the listener runs, so code
					// reacting to onSuccess can already read the new list from the controller.
					getController().setEmrgListRequest(request);
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
		else
		{
			// This is the refusal path: no request object was built, hence the null first
			// argument.
			listener.onError(null, CLIENT_AUTHORIZATION_REQUIRED);
		}
	}

	/**
	 * Callbacks for getDrugs. As in the other refusing methods, a null request in onError means
	 * the call was refused locally before anything was sent.
	 */
	public interface PrescriptionListRequestListener
	{
		void onSuccess(PrescriptionListRequest request);

		void onError(PrescriptionListRequest request, String message);
	}

	/**
	 * Lists prescriptions for a patient and doctor code over a fixed window that ends at the
	 * moment of the call; callers cannot pass their own dates. It needs an active profile and
	 * user, otherwise onError gets null and CLIENT_AUTHORIZATION_REQUIRED.
	 */
	@Override
	public void getDrugs(String reqFilial, String pCode, String dCode, final PrescriptionListRequestListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final PrescriptionListRequest request = new PrescriptionListRequest(getController(), getImageController());

			// The start is now minus 90 days, computed through Calendar so month and year
			// boundaries are handled. For example, a call on day 100 of a year yields a bDate on
			// day 10 of that year, at the same time of day.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			calendar.add(Calendar.DAY_OF_MONTH, -90);

			Date bDate = calendar.getTime();
			// A second new Date() is taken for the end of the window, so fDate can lie a few
			// milliseconds after the instant bDate was counted back from.
			Date fDate = new Date();

			request.reqFilial = reqFilial;
			request.pCode = pCode;
			request.dCode = dCode;
			request.bDate = bDate;
			request.fDate = fDate;

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<PrescriptionListRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
		else
		{
			listener.onError(null, CLIENT_AUTHORIZATION_REQUIRED);
		}
	}

	/**
	 * Callbacks for getLgotDrugs. A null request in onError means the call was refused before
	 * sending.
	 */
	public interface PrescriptionMaterialListRequestListener
	{
		void onSuccess(PrescriptionMaterialListRequest request);

		void onError(PrescriptionMaterialListRequest request, String message);
	}

	/**
	 * Only the filial is sent, with no user id or patient. It needs an active profile and user;
	 * otherwise onError gets null with CLIENT_AUTHORIZATION_REQUIRED. On success the listener
	 * receives the request untouched by this class.
	 */
	@Override
	public void getLgotDrugs(String reqFilial, final PrescriptionMaterialListRequestListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final PrescriptionMaterialListRequest request = new PrescriptionMaterialListRequest(getController(), getImageController());

			request.reqFilial = reqFilial;

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<PrescriptionMaterialListRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
		else
		{
			listener.onError(null, CLIENT_AUTHORIZATION_REQUIRED);
		}
	}

	/**
	 * Callbacks for saveDrug. A null request in onError marks a local refusal because the profile
	 * or user was missing.
	 */
	public interface PrescriptionAddRequestListener
	{
		void onSuccess(PrescriptionAddRequest request);

		void onError(PrescriptionAddRequest request, String message);
	}

	/**
	 * Copies every argument onto a PrescriptionAddRequest without any checks, so null strings and
	 * dates reach the request as given. It needs an active profile and user; otherwise onError
	 * gets null with CLIENT_AUTHORIZATION_REQUIRED and nothing is sent.
	 */
	@Override
	public void saveDrug(Date rDate, String dCode, String dgCode, String lifeTime, String lgotId, String lgotTypeId, String drugNumber, String treatDuration, String treatDurationUnit,
						 String inType, String signa, String refPFRNum, Date refPFRBDate, Date refPFRFDate, String refPFRLgotId, String recipetypeId, String pCode,
						 String treatCode, String lglId, String payType, LgotDrugItem item, String reqFilial, final PrescriptionAddRequestListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final PrescriptionAddRequest request = new PrescriptionAddRequest(getController(), getImageController());

			request.reqFilial = reqFilial;
			request.rDate = rDate;
			// filial receives the same value as reqFilial, because the method has no separate
			// filial argument.
			request.filial = reqFilial;
			request.dCode = dCode;
			request.dgCode = dgCode;
			request.drugNumber = drugNumber;
			request.inType = inType;
			request.item = item;
			request.lglId = lglId;
			request.lgotId = lgotId;
			request.lgotTypeId = lgotTypeId;
			request.lifeTime = lifeTime;
			request.payType = payType;
			request.recipetypeId = recipetypeId;
			request.refPFRBDate = refPFRBDate;
			request.refPFRFDate = refPFRFDate;
			request.refPFRLgotId = refPFRLgotId;
			request.refPFRNum = refPFRNum;
			request.pCode = pCode;
			request.treatDuration = treatDuration;
			request.treatDurationUnit = treatDurationUnit;
			request.treatCode = treatCode;
			request.signa = signa;
			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<PrescriptionAddRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
		else
		{
			listener.onError(null, CLIENT_AUTHORIZATION_REQUIRED);
		}
	}

	/**
	 * Callbacks for loadCashList. Because that method never refuses locally, the request passed to
	 * onError is always the one that was sent.
	 */
	public interface LoadCashListListener
	{
		void onSuccess(CashListRequest request);

		void onError(CashListRequest request, String message);
	}

	/**
	 * Sends the cash-list filters together with the user auth id. It does not check the profile or
	 * user. It calls getSiteAddress() on the active profile directly, so it must only be called
	 * once a profile is active, or a NullPointerException is thrown before anything is sent.
	 */
	@Override
	public void loadCashList(String reqFilial, String filialIn, String cashIdIn, String klCode, String cashName, String cashList, int filialTypeId, int viewInWeb, final LoadCashListListener listener)
	{
		ProfileInfo profileInfo = getController().getActiveProfile();

		final CashListRequest request = new CashListRequest(getController(), getImageController());

		request.reqFilial = reqFilial;
		request.filialIn = filialIn;
		request.cashIdIn = cashIdIn;
		request.klCode = klCode;
		request.cashName = cashName;
		request.cashList = cashList;
		request.filialTypeId = filialTypeId;
		request.viewInWeb = viewInWeb;
		request.extpCode = getController().getUserAuthId();

		RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<CashListRequest>(profileInfo.getSiteAddress())
		{
			@Override
			protected void onSuccessExecute()
			{
				// The request is stored on the controller before the listener runs, so the new
				// list is readable from the controller inside onSuccess.
				getController().setCashListRequest(request);

				listener.onSuccess(request);
			}

			@Override
			protected void onErrorExecute(String message)
			{
				listener.onError(request, message);
			}
		}, request);
	}

	/**
	 * Callbacks for loadReference. onSuccess arrives once, after the last paging window. onError
	 * can arrive for whichever window failed, carrying that window's request.
	 */
	public interface LoadReferenceListener
	{
		void onSuccess(ReferenceRequest request);

		void onError(ReferenceRequest request, String message);
	}

	// True only while a finished page starts the next round of loadReference.
	private boolean pagingReference;

	/**
	 * Loads one reference list in windows of 500 rows. A lastRow of 0 means no range was given,
	 * and the call restarts with lastRow 500, e.g. (0,0) becomes (1,500) and (200,0) becomes
	 * (200,500). With no active profile nothing is sent and the listener is never called.
	 */
	@Override
	public void loadReference(final String refCode, final String searchString, final int searchType, final int firstRow, final int lastRow, final LoadReferenceListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();

		if (profileInfo != null)
		{
			// After the recursion below, lastRow is 500, so the else branch always runs with a
			// non-zero lastRow.
			if (lastRow == 0)
			{
				if (firstRow == 0)
				{
					loadReference(refCode, searchString, searchType, 1, 500, listener);
				}
				else
				{
					loadReference(refCode, searchString, searchType, firstRow, 500, listener);
				}
			}
			else
			{
				// During a paging window the request held by the controller is reused, so
				// prevCount and anything else kept on that object carry over from window to
				// window. A call from outside starts from a new request.
				final ReferenceRequest request = pagingReference ? getReferenceRequest() : new ReferenceRequest(getController(), getImageController());

				request.refCode = refCode;
				request.searchString = searchString;
				request.searchType = searchType;

				// A firstRow of 0 is sent as 1, and later windows add 500 to this stored value.
				if (firstRow == 0)
				{
					request.firstRow = 1;
				}
				else
				{
					request.firstRow = firstRow;
				}

				request.lastRow = lastRow;

				RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<ReferenceRequest>(profileInfo.getSiteAddress())
				{
					@Override
					protected void onSuccessExecute()
					{
						// Items arrive in pages of 500; a full new page means there may be more to load
						if (request.getReferenceItems().size() % 500 == 0 && request.prevCount != request.getReferenceItems().size())
						{
							// The request is stored before the next window is started, so that
							// getReferenceRequest returns this same object to it.
							getController().setReferenceRequest(request);
							// prevCount records this window's count. If the next window reports
							// the same count, the condition fails and paging stops instead of
							// repeating. For example, 500 items and then still 500 items: 500 %
							// 500 is 0, but it equals prevCount, so the listener is called.
							request.prevCount = request.getReferenceItems().size();
							// The flag is read when the nested call builds its request, which
							// happens before that call returns. It is cleared right after, so
							// unrelated calls start with a new request.
							pagingReference = true;
							// Both ends move by 500. For example, 1..500 becomes 501..1000, and a
							// first call of (200,0) runs 200..500 and then 700..1000. The start
							// comes from the request, while the end comes from this call's lastRow
							// argument.
							loadReference(refCode, searchString, searchType, (request.firstRow + 500), (lastRow + 500), listener);
							pagingReference = false;
						}
						else
						{
							// A count that is not a multiple of 500, such as 730, means the window
							// came back short. Paging ends here, and the listener receives the
							// stored request exactly once.
							getController().setReferenceRequest(request);
							listener.onSuccess(request);
						}
					}

					@Override
					protected void onErrorExecute(String message)
					{
						// A failed window ends paging for good. The pages already stored on the
						// controller stay there, and onSuccess is not called.
						listener.onError(request, message);
					}
				}, request);
			}
		}
	}

	/**
	 * Supplies the request for a paging window. When the controller holds one, that same object is
	 * returned, so prevCount and collected items stay together across windows. With none held, it
	 * stores a new request on the controller and hands back a newly built one.
	 */
	private ReferenceRequest getReferenceRequest()
	{
		if (getController().getReferenceRequest() == null)
		{
			getController().setReferenceRequest(new ReferenceRequest(getController(), getImageController()));
			return new ReferenceRequest(getController(), getImageController());
		}
		else
			return getController().getReferenceRequest();
	}

	/**
	 * Callbacks for loadEmrgInfo. A null request in onError means a local refusal because the
	 * profile or user was missing.
	 */
	public interface LoadEmrgInfoListener
	{
		void onSuccess(EmrgInfoRequest request);

		void onError(EmrgInfoRequest request, String message);
	}

	/**
	 * Asks for one record by emid and patient code, tagged with the user auth id. It needs an
	 * active profile and user; otherwise onError gets null with CLIENT_AUTHORIZATION_REQUIRED.
	 */
	@Override
	public void loadEmrgInfo(String reqFilial, String emid, String pCode, final LoadEmrgInfoListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final EmrgInfoRequest request = new EmrgInfoRequest(getController(), getImageController());

			request.reqFilial = reqFilial;
			request.emid = emid;
			request.pCode = pCode;
			request.extpcode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<EmrgInfoRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					// The record item goes into the session info before the listener runs, so any
					// code reading the session from inside onSuccess sees the new record.
					getController().getSessionInfo().setEmrgInfo(request.getRecItem());
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
		else
		{
			listener.onError(null, CLIENT_AUTHORIZATION_REQUIRED);
		}
	}

	/**
	 * Callbacks for protocolWorkPlaceDocSearch. A null request in onError marks a local refusal
	 * because the profile or user was missing.
	 */
	public interface LoadDoctorWorkplaceListListener
	{
		void onSuccess(LoadDoctorWorkplaceListRequest request);

		void onError(LoadDoctorWorkplaceListRequest request, String message);
	}

	/**
	 * Passes patientEditType as an Integer, null included, together with the user auth id. It
	 * needs an active profile and user; otherwise onError gets null with
	 * CLIENT_AUTHORIZATION_REQUIRED.
	 */
	@Override
	public void protocolWorkPlaceDocSearch(String reqFilial, String emDId, String dCode, Integer patientEditType, final LoadDoctorWorkplaceListListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final LoadDoctorWorkplaceListRequest request = new LoadDoctorWorkplaceListRequest(getController(), getImageController());

			request.reqFilial = reqFilial;
			request.emDId = emDId;
			request.dCode = dCode;
			request.patientEditType = patientEditType;
			request.extpCode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<LoadDoctorWorkplaceListRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
		else
		{
			listener.onError(null, CLIENT_AUTHORIZATION_REQUIRED);
		}
	}

	/**
	 * Callbacks for updateEmrgItem. The refusal path of that method does not call them at all.
	 */
	public interface UpdateEmrgItemListener
	{
		void onSuccess(EmrgUpdateRequest request);

		void onError(EmrgUpdateRequest request, String message);
	}

	/**
	 * Copies every time stamp, result field and cancellation field onto the update request as
	 * given, without checks. If the profile or user is missing, the method returns without sending
	 * and without calling the listener.
	 */
	@Override
	public void updateEmrgItem(String reqFilial, String emid, String pCode, Date modifyDate, Date comeTime, Date exitTime, Date finishTime,
							   Date informDate, String emrgResult, String toSMPUID, Date toSMPTime, String cancId, Date cancDate, int toSMP, final UpdateEmrgItemListener listener)
	{

		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final EmrgUpdateRequest request = new EmrgUpdateRequest(getController(), getImageController());

			request.reqFilial = reqFilial;
			request.emid = emid;
			request.pCode = pCode;
			request.modifyDate = modifyDate;
			request.comeTime = comeTime;
			request.exitTime = exitTime;
			request.finishTime = finishTime;
			request.informDate = informDate;
			request.emrgResult = emrgResult;
			request.toSMPUID = toSMPUID;
			request.toSMPTime = toSMPTime;
			request.toSMP = toSMP;
			request.cancDate = cancDate;
			request.cancId = cancId;
			request.extpCode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<EmrgUpdateRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Callbacks for deleteEmrgItem. These are only ever called after a request was actually handed
	 * to the executor.
	 */
	public interface DeleteEmrgItemListener
	{
		void onSuccess(DeleteEmrgItemRequest request);

		void onError(DeleteEmrgItemRequest request, String message);
	}

	/**
	 * Sends only the record id, filial and user auth id. If the profile or user is missing, it
	 * returns silently and neither callback is called.
	 */
	@Override
	public void deleteEmrgItem(String reqFilial, String emId, final DeleteEmrgItemListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final DeleteEmrgItemRequest request = new DeleteEmrgItemRequest(getController(), getImageController());

			request.reqFilial = reqFilial;
			request.emId = emId;
			request.extpCode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<DeleteEmrgItemRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Uses the generic CustomProtocolRequestListener instead of a dedicated interface. Address,
	 * phone and call fields are copied as given, plus the user auth id. If the profile or user is
	 * missing, nothing is sent and the listener is not called.
	 */
	@Override
	public void addEmrgItem(String reqFilial, String cashId, String pCode, String dCode, String specRec, String vidCall, String addrFull, String klCode,
							String city, String streetName, String house, String corp, String build, String flat, String entrance, String floor, String houseCode, String phone, String phone2,
							String phone3, String callStatus, String callPerson, String callReason, String callPlace, String comment, int emType, int entryType, Date emDate,
							final CommonFrameworkManager.CustomProtocolRequestListener<EmrgAddRequest> listener)
	{

		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final EmrgAddRequest request = new EmrgAddRequest(getController(), getImageController());

			request.reqFilial = reqFilial;
			request.cashId = cashId;
			request.pCode = pCode;
			request.dCode = dCode;
			request.specRec = specRec;
			request.vidCall = vidCall;
			request.addrFull = addrFull;
			request.klCode = klCode;
			request.city = city;
			request.streetName = streetName;
			request.house = house;
			request.corp = corp;
			request.build = build;
			request.flat = flat;
			request.entrance = entrance;
			request.floor = floor;
			request.houseCode = houseCode;
			request.phone = phone;
			request.phone2 = phone2;
			request.phone3 = phone3;
			request.callStatus = callStatus;
			request.callPerson = callPerson;
			request.callReason = callReason;
			request.callPlace = callPlace;
			request.comment = comment;
			request.extpCode = getController().getUserAuthId();
			request.emType = emType;
			request.entryType = entryType;
			request.emDate = emDate;

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<EmrgAddRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Callbacks for loadJpersonList. That method never refuses locally, so onError always carries
	 * the request that was sent.
	 */
	public interface JpersonListListener
	{
		void onSuccess(JpersonListRequest request);

		void onError(JpersonListRequest request, String message);
	}

	/**
	 * Null Integer filters are passed through as null. There is no profile or user check;
	 * getSiteAddress() is called on the active profile directly, so a profile must be active when
	 * this is called.
	 */
	@Override
	public void loadJpersonList(String jIdIn, String cashIdIn, String klCode, String jName, String jIdList, Integer filialIn, Integer jType, Integer isLPU, Integer isContractor, JpersonListListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();

		getController().getUserAuth();

		final JpersonListRequest request = new JpersonListRequest(getController(), getImageController());

		request.jIdIn = jIdIn;
		request.cashIdIn = cashIdIn;
		request.klCode = klCode;
		request.jName = jName;
		request.jIdList = jIdList;
		request.filialIn = filialIn;
		request.jType = jType;
		request.isLPU = isLPU;
		request.isContractor = isContractor;
		request.extpCode = getController().getUserAuthId();

		RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<JpersonListRequest>(profileInfo.getSiteAddress())
		{
			@Override
			protected void onSuccessExecute()
			{
				listener.onSuccess(request);
			}

			@Override
			protected void onErrorExecute(String message)
			{
				listener.onError(request, message);
			}
		}, request);
	}

	/**
	 * Callbacks for protocolDicInfoSearch. These are only called once a request was handed to the
	 * executor.
	 */
	public interface ProtocolDicInfoSearchListener
	{
		void onSuccess(ProtocolDicInfoSearchRequest request);

		void onError(ProtocolDicInfoSearchRequest request, final String message);
	}

	/**
	 * Unlike most calls here, it sets no extpCode; only the filial, protocol id and parameter
	 * codes go out. If the profile or user is missing, it returns without sending and without
	 * calling the listener.
	 */
	@Override
	public void protocolDicInfoSearch(String reqFilial, String protocolId, String codeParams, final ProtocolDicInfoSearchListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final ProtocolDicInfoSearchRequest request = new ProtocolDicInfoSearchRequest(getController(), getImageController());

			request.reqFilial = reqFilial;
			request.protocolId = protocolId;
			request.codeParams = codeParams;

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<ProtocolDicInfoSearchRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}

	}

	/**
	 * Callbacks for protocolTreatPlaceUpdate. These are only called for a request that was
	 * actually sent.
	 */
	public interface ProtocolTreatPlaceUpdateListener
	{
		void onSuccess(ProtocolTreatPlaceUpdateRequest request);

		void onError(ProtocolTreatPlaceUpdateRequest request, final String message);
	}

	/**
	 * Sends the caller's TreatPlaceUpdateInfo object as a whole, with no extpCode added. If the
	 * profile or user is missing, it returns without sending and without calling the listener.
	 */
	@Override
	public void protocolTreatPlaceUpdate(String reqFilial, ProtocolTreatPlaceUpdateRequest.TreatPlaceUpdateInfo treatPlaceUpdateInfo, final ProtocolTreatPlaceUpdateListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final ProtocolTreatPlaceUpdateRequest request = new ProtocolTreatPlaceUpdateRequest(getController(), getImageController());

			request.treatPlaceUpdateInfo = treatPlaceUpdateInfo;
			request.reqFilial = reqFilial;

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<ProtocolTreatPlaceUpdateRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Callbacks for protocolTreatPlaceSelect. These are only called for a request that was
	 * actually sent.
	 */
	public interface ProtocolTreatPlaceSelectListener
	{
		void onSuccess(ProtocolTreatPlaceSelectRequest request);

		void onError(ProtocolTreatPlaceSelectRequest request, final String message);
	}

	/**
	 * selectType is an Integer and is passed through even when null. If the profile or user is
	 * missing, the call returns silently without notifying the listener.
	 */
	@Override
	public void protocolTreatPlaceSelect(String reqFilial, String protocolId, String treatCode, String placeId, Integer selectType, final ProtocolTreatPlaceSelectListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final ProtocolTreatPlaceSelectRequest request = new ProtocolTreatPlaceSelectRequest(getController(), getImageController());

			request.protocolId = protocolId;
			request.reqFilial = reqFilial;
			request.treatCode = treatCode;
			request.placeId = placeId;
			request.selectType = selectType;
			request.extpCode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<ProtocolTreatPlaceSelectRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Callbacks for protocolTreatPlaceSearch. These are only called for a request that was
	 * actually sent.
	 */
	public interface ProtocolTreatPlaceSearchListener
	{
		void onSuccess(ProtocolTreatPlaceSearchRequest request);

		void onError(ProtocolTreatPlaceSearchRequest request, final String message);
	}

	/**
	 * Searches by patient, place and date range, as given, with the user auth id. If the profile
	 * or user is missing, it returns without sending and without calling the listener.
	 */
	@Override
	public void protocolTreatPlaceSearch(String reqFilial, String pCode, String placeId, Date bDate, Date fDate, final ProtocolTreatPlaceSearchListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final ProtocolTreatPlaceSearchRequest request = new ProtocolTreatPlaceSearchRequest(getController(), getImageController());

			request.reqFilial = reqFilial;
			request.pCode = pCode;
			request.placeId = placeId;
			request.bDate = bDate;
			request.fDate = fDate;
			request.extpCode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<ProtocolTreatPlaceSearchRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Callbacks for protocolAdd. These are only called for a request that was actually sent.
	 */
	public interface ProtocolAddListener
	{
		void onSuccess(ProtocolAddRequest request);

		void onError(ProtocolAddRequest request, final String message);
	}

	/**
	 * Sends the caller's ProtocolAddInfo object unchanged, with the user auth id set on the
	 * request rather than inside that object. If the profile or user is missing, it returns
	 * silently.
	 */
	@Override
	public void protocolAdd(String reqFilial, ProtocolAddRequest.ProtocolAddInfo protocolAddInfo, final ProtocolAddListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final ProtocolAddRequest request = new ProtocolAddRequest(getController(), getImageController());

			request.reqFilial = reqFilial;
			request.protocolAddInfo = protocolAddInfo;
			request.extpCode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<ProtocolAddRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Shared by protocolSignInit and protocolSignInitFilial. Both report through the same request
	 * type, so a listener cannot tell from the type which of the two was called.
	 */
	public interface ProtocolSignInitListener
	{
		void onSuccess(ProtocolSignInitRequest request);

		void onError(ProtocolSignInitRequest request, final String message);
	}

	/**
	 * Built without the image controller and run through RequestXmlExecuteTask rather than
	 * RequestExecuteTask, as are all the sign and send steps below. signType is not set here, so
	 * it keeps whatever value ProtocolSignInitRequest starts with. If the profile or user is
	 * missing, it returns silently.
	 */
	@Override
	public void protocolSignInit(String reqFilial, String protocolId, String treatCode, String filial, final ProtocolSignInitListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final ProtocolSignInitRequest request = new ProtocolSignInitRequest(getController());

			request.protocolId = protocolId;
			request.reqFilial = reqFilial;
			request.treatCode = treatCode;
			request.filial = filial;
			request.extPcode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestXmlExecuteTask<ProtocolSignInitRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}


	/**
	 * Identical to protocolSignInit except that signType is forced to 2.
	 * protocolSignFilialComplete sets the same value on its completion request. If the profile or
	 * user is missing, it returns without notifying the listener.
	 */
	@Override
	public void protocolSignInitFilial(String reqFilial, String protocolId, String treatCode, String filial, final ProtocolSignInitListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final ProtocolSignInitRequest request = new ProtocolSignInitRequest(getController());

			request.protocolId = protocolId;
			request.reqFilial = reqFilial;
			request.treatCode = treatCode;
			request.filial = filial;
			request.extPcode = getController().getUserAuthId();
			request.signType = 2;

			RequestTaskExecutor.executeRequestTask(new RequestXmlExecuteTask<ProtocolSignInitRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Callbacks for bulletinSignInit. These are only called for a request that was actually sent.
	 */
	public interface BulletinSignInitListener
	{
		void onSuccess(BulletinSignInitRequest request);

		void onError(BulletinSignInitRequest request, final String message);
	}

	/**
	 * Here signType arrives as a String from the caller and is passed through unchanged. The
	 * request is built without the image controller and run as an XML task. If the profile or user
	 * is missing, nothing is sent and the listener is not called.
	 */
	@Override
	public void bulletinSignInit(String numBull, String signType, String filial, final BulletinSignInitListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final BulletinSignInitRequest request = new BulletinSignInitRequest(getController());

			request.numBull = numBull;
			request.signType = signType;
			request.filial = filial;
			request.extPcode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestXmlExecuteTask<BulletinSignInitRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Callbacks for bulletinSignComplete. These are only called for a request that was actually
	 * sent.
	 */
	public interface BulletinSignCompleteListener
	{
		void onSuccess(BulletinSignCompleteRequest request);

		void onError(BulletinSignCompleteRequest request, final String message);
	}

	/**
	 * Carries the raw signature and certificate data supplied by the caller; this class neither
	 * produces nor checks them. It runs as an XML task and returns silently if the profile or user
	 * is missing.
	 */
	@Override
	public void bulletinSignComplete(String numBull, String signType, String filial, String rawSignature, String certData, final BulletinSignCompleteListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final BulletinSignCompleteRequest request = new BulletinSignCompleteRequest(getController());

			request.numBull = numBull;
			request.signType = signType;
			request.filial = filial;
			request.rawSignature = rawSignature;
			request.certData = certData;
			request.extPcode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestXmlExecuteTask<BulletinSignCompleteRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}


	/**
	 * Callbacks for bulletinSendInit. These are only called for a request that was actually sent.
	 */
	public interface BulletinSendInitListener
	{
		void onSuccess(BulletinSendInitRequest request);

		void onError(BulletinSendInitRequest request, final String message);
	}

	/**
	 * Sends only the bulletin number, filial and user auth id, as an XML task. If the profile or
	 * user is missing, it returns without sending and without calling the listener.
	 */
	@Override
	public void bulletinSendInit(String numBull, String filial, final BulletinSendInitListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final BulletinSendInitRequest request = new BulletinSendInitRequest(getController());

			request.numBull = numBull;
			request.filial = filial;
			request.extPcode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestXmlExecuteTask<BulletinSendInitRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}


	/**
	 * Callbacks for bulletinSendComplete. These are only called for a request that was actually
	 * sent.
	 */
	public interface BulletinSendCompleteListener
	{
		void onSuccess(BulletinSendCompleteRequest request);

		void onError(BulletinSendCompleteRequest request, final String message);
	}

	/**
	 * Passes mInfo, the raw signature and the certificate data through unchanged, as an XML task.
	 * If the profile or user is missing, it returns silently.
	 */
	@Override
	public void bulletinSendComplete(String numBull, String filial, String mInfo, String rawSignature, String certData, final BulletinSendCompleteListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final BulletinSendCompleteRequest request = new BulletinSendCompleteRequest(getController());

			request.numBull = numBull;
			request.filial = filial;
			request.mInfo = mInfo;
			request.rawSignature = rawSignature;
			request.certData = certData;
			request.extPcode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestXmlExecuteTask<BulletinSendCompleteRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Shared by protocolSignComplete and protocolSignFilialComplete, which both report through
	 * ProtocolSignCompleteRequest.
	 */
	public interface ProtocolSignCompleteListener
	{
		void onSuccess(ProtocolSignCompleteRequest request);

		void onError(ProtocolSignCompleteRequest request, final String message);
	}

	/**
	 * Takes no reqFilial; only filial is sent, alongside both signatures and the user auth id.
	 * signType keeps the request's starting value. If the profile or user is missing, it returns
	 * silently.
	 */
	@Override
	public void protocolSignComplete(String protocolId, String treatCode, String filial, String mSignature, String pdfSignature, final ProtocolSignCompleteListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final ProtocolSignCompleteRequest request = new ProtocolSignCompleteRequest(getController());

			request.protocolId = protocolId;
			request.treatCode = treatCode;
			request.filial = filial;
			request.mSignature = mSignature;
			request.pdfSignature = pdfSignature;
			request.extPcode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestXmlExecuteTask<ProtocolSignCompleteRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Same as protocolSignComplete except that signType is forced to 2, matching what
	 * protocolSignInitFilial sets on the init request. If the profile or user is missing, it
	 * returns without notifying the listener.
	 */
	@Override
	public void protocolSignFilialComplete(String protocolId, String treatCode, String filial, String mSignature, String pdfSignature, final ProtocolSignCompleteListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final ProtocolSignCompleteRequest request = new ProtocolSignCompleteRequest(getController());

			request.protocolId = protocolId;
			request.treatCode = treatCode;
			request.filial = filial;
			request.mSignature = mSignature;
			request.pdfSignature = pdfSignature;
			request.extPcode = getController().getUserAuthId();
			request.signType = 2;

			RequestTaskExecutor.executeRequestTask(new RequestXmlExecuteTask<ProtocolSignCompleteRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Callbacks for getProtocolStructure. These are only called for a request that was actually
	 * sent.
	 */
	public interface GetProtocolStructureListener
	{
		void onSuccess(ProtocolParamsInfoSearchRequest request);

		void onError(ProtocolParamsInfoSearchRequest request, final String message);
	}

	/**
	 * Asks for the parameter layout of a place rather than a stored protocol. The protocol id is
	 * fixed to "-1", searchType to 8, isNewTreatplace to "0" and recalcDefValue to 0, so callers
	 * can only choose the filial and place. If the profile or user is missing, it returns
	 * silently.
	 */
	@Override
	public void getProtocolStructure(String reqFilial, String placeId, final GetProtocolStructureListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final ProtocolParamsInfoSearchRequest request = new ProtocolParamsInfoSearchRequest(getController(), getImageController());

			request.protocolId = "-1";
			request.reqFilial = reqFilial;
			request.placeId = placeId;
			request.searchType = 8;
			request.isNewTreatplace = "0";
			request.recalcDefValue = 0;
			request.extpCode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<ProtocolParamsInfoSearchRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Callbacks for getProtocolData. They use the same request type as
	 * GetProtocolStructureListener but are a separate interface.
	 */
	public interface getProtocolDataListener
	{
		void onSuccess(ProtocolParamsInfoSearchRequest request);

		void onError(ProtocolParamsInfoSearchRequest request, final String message);
	}

	/**
	 * Uses the same request type as getProtocolStructure with the fixed values turned the other
	 * way round: the caller's protocol id is sent, while place and group are fixed to "-1" and
	 * searchType to 0. If the profile or user is missing, it returns silently.
	 */
	@Override
	public void getProtocolData(String reqFilial, String protocolId, final getProtocolDataListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final ProtocolParamsInfoSearchRequest request = new ProtocolParamsInfoSearchRequest(getController(), getImageController());

			request.protocolId = protocolId;
			request.reqFilial = reqFilial;
			request.placeId = "-1";
			request.searchType = 0;
			request.groupId = "-1";
			request.isNewTreatplace = "0";
			request.recalcDefValue = 0;
			request.extpCode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<ProtocolParamsInfoSearchRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}

	}

	/**
	 * Callbacks for protocolParamsInfoUpdate. These are only called for a request that was
	 * actually sent.
	 */
	public interface ProtocolParamsInfoUpdateListener
	{
		void onSuccess(ProtocolParamsInfoUpdateRequest request);

		void onError(ProtocolParamsInfoUpdateRequest request, final String message);
	}

	/**
	 * Sends the caller's ProtocolParamsInfo object as a whole, with the user auth id set on the
	 * request. If the profile or user is missing, it returns without sending and without calling
	 * the listener.
	 */
	@Override
	public void protocolParamsInfoUpdate(String reqFilial, ProtocolParamsInfoUpdateRequest.ProtocolParamsInfo protocolParamsInfo, final ProtocolParamsInfoUpdateListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final ProtocolParamsInfoUpdateRequest request = new ProtocolParamsInfoUpdateRequest(getController(), getImageController());

			request.protocolParamsInfo = protocolParamsInfo;
			request.reqFilial = reqFilial;
			request.extpCode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<ProtocolParamsInfoUpdateRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Callbacks for loadReferralTypes. These are only called for a request that was actually sent.
	 */
	public interface ReferralTypesListener
	{
		void onSuccess(ReferralTypesRequest request);

		void onError(ReferralTypesRequest request, final String message);
	}

	/**
	 * Only the active profile is checked, so it also runs without an authorised user, in which
	 * case extpCode gets whatever getUserAuthId() returns then. With no profile, nothing is sent
	 * and the listener is not called.
	 */
	@Override
	public void loadReferralTypes(String refTypeIn, final ReferralTypesListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		getController().getUserAuth();

		if (profileInfo != null)
		{
			final ReferralTypesRequest request = new ReferralTypesRequest(getController(), getImageController());

			request.refTypeIn = refTypeIn;
			request.extpCode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<ReferralTypesRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Callbacks for referralAdd. These are only called for a request that was actually sent.
	 */
	public interface ReferralAddListener
	{
		void onSuccess(ReferralAddRequest request);

		void onError(ReferralAddRequest request, final String message);
	}

	/**
	 * Sends the caller's ReferralInfo object unchanged, with the user auth id on the request. If
	 * the profile or user is missing, it returns silently.
	 */
	@Override
	public void referralAdd(String reqFilial, ReferralAddRequest.ReferralInfo referralInfo, final ReferralAddListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final ReferralAddRequest request = new ReferralAddRequest(getController(), getImageController());

			request.reqFilial = reqFilial;
			request.referralInfo = referralInfo;
			request.extpCode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<ReferralAddRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Callbacks for referralSearch. These are only called for a request that was actually sent.
	 */
	public interface ReferralSearchListener
	{
		void onSuccess(ReferralSearchRequest request);

		void onError(ReferralSearchRequest request, final String message);
	}

	/**
	 * Filters by patient, search type, date range, treatment code and referral id, all passed as
	 * given, nulls included. If the profile or user is missing, it returns without notifying the
	 * listener.
	 */
	@Override
	public void referralSearch(String reqFilial, String pCode, Integer searchType, Date bDate, Date fDate, String treatCode, String refId, final ReferralSearchListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final ReferralSearchRequest request = new ReferralSearchRequest(getController(), getImageController());

			request.reqFilial = reqFilial;
			request.pCode = pCode;
			request.searchType = searchType;
			request.bDate = bDate;
			request.fDate = fDate;
			request.treatCode = treatCode;
			request.refId = refId;
			request.extpCode = getController().getUserAuthId();
			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<ReferralSearchRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Callbacks for treatAdd. These are only called for a request that was actually sent.
	 */
	public interface TreatAddListener
	{
		void onSuccess(TreatAddRequest request);

		void onError(TreatAddRequest request, final String message);
	}

	/**
	 * Needs an active profile and user; otherwise it returns silently.
	 */
	@Override
	public void treatAdd(String reqFilial, TreatAddRequest.TreatInfo treatInfo, final TreatAddListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final TreatAddRequest request = new TreatAddRequest(getController(), getImageController());

			request.treatInfo = treatInfo;
			request.reqFilial = reqFilial;
			// This writes the user auth id into the caller's own TreatInfo object, so the caller
			// sees that change afterwards. Both treatInfo and its treatMainInfo must be non-null,
			// or a NullPointerException is thrown before anything is sent.
			request.treatInfo.treatMainInfo.extpCode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<TreatAddRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Callbacks for treatInfo. These are only called for a request that was actually sent.
	 */
	public interface TreatInfoListener
	{
		void onSuccess(TreatInfoRequest request);

		void onError(TreatInfoRequest request, final String message);
	}

	/**
	 * Looks up one treatment by code and patient, with the user auth id. If the profile or user is
	 * missing, it returns without sending and without calling the listener.
	 */
	@Override
	public void treatInfo(String reqFilial, String treatCode, String pCode, final TreatInfoListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final TreatInfoRequest request = new TreatInfoRequest(getController(), getImageController());

			request.treatCode = treatCode;
			request.reqFilial = reqFilial;
			request.pCode = pCode;
			request.extpCode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<TreatInfoRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Callbacks for loadBulletinList. A null request in onError marks a local refusal because the
	 * profile or user was missing.
	 */
	public interface LoadBulletinListListener
	{
		void onSuccess(BulletListRequest request);

		void onError(BulletListRequest request, final String message);
	}

	/**
	 * Sends the patient code and date range with the user auth id. It needs an active profile and
	 * user; otherwise onError gets null with CLIENT_AUTHORIZATION_REQUIRED.
	 */
	@Override
	public void loadBulletinList(String reqFilial, String pCode, Date bDate, Date fDate, final LoadBulletinListListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final BulletListRequest request = new BulletListRequest(getController(), getImageController());

			request.reqFilial = reqFilial;
			request.pCode = pCode;
			request.bDate = bDate;
			request.fDate = fDate;
			request.extpCode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<BulletListRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					// The list request is stored on the controller before the listener runs, so
					// the new list is readable there from inside onSuccess.
					getController().setBulletListRequest(request);
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
		else
		{
			listener.onError(null, CLIENT_AUTHORIZATION_REQUIRED);
		}
	}

	/**
	 * Callbacks for loadBulletinInfo. The request type is SickListInfoRequest, and a null request
	 * in onError marks a local refusal.
	 */
	public interface LoadBulletinInfoListener
	{
		void onSuccess(SickListInfoRequest request);

		void onError(SickListInfoRequest request, String message);
	}

	/**
	 * Fetches one bulletin by number and code. It needs an active profile and user; otherwise
	 * onError gets null with CLIENT_AUTHORIZATION_REQUIRED. Nothing is stored on the controller.
	 */
	@Override
	public void loadBulletinInfo(String reqFilial, String numBull, String codeBull, final LoadBulletinInfoListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final SickListInfoRequest request = new SickListInfoRequest(getController(), getImageController());

			request.reqFilial = reqFilial;
			request.numBull = numBull;
			request.codeBull = codeBull;
			request.extpCode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<SickListInfoRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
		else
		{
			listener.onError(null, CLIENT_AUTHORIZATION_REQUIRED);
		}
	}

	/**
	 * Callbacks for loadPatientInfo. A null request in onError marks a local refusal because the
	 * profile or user was missing.
	 */
	public interface PatientInfoListener
	{
		void onSuccess(PatientInfoRequest request);

		void onError(PatientInfoRequest request, String message);
	}

	/**
	 * Sends only the filial and patient code, without a user auth id. It needs an active profile
	 * and user; otherwise onError gets null with CLIENT_AUTHORIZATION_REQUIRED.
	 */
	@Override
	public void loadPatientInfo(String reqFilial, String pCode, final PatientInfoListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final PatientInfoRequest request = new PatientInfoRequest(getController(), getImageController());

			request.reqFilial = reqFilial;
			request.pCode = pCode;

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<PatientInfoRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
		else
		{
			listener.onError(null, CLIENT_AUTHORIZATION_REQUIRED);
		}
	}

	/**
	 * Callbacks for addBulletin. The request type is SickAddListRequest, and a null request in
	 * onError marks a local refusal.
	 */
	public interface AddBulletinListener
	{
		void onSuccess(SickAddListRequest request);

		void onError(SickAddListRequest request, String message);
	}

	/**
	 * Sends the caller's SickListInfo object unchanged, with the user auth id on the request. It
	 * needs an active profile and user; otherwise onError gets null with
	 * CLIENT_AUTHORIZATION_REQUIRED.
	 */
	@Override
	public void addBulletin(String reqFilial, SickAddListRequest.SickListInfo sickListInfoRequest, final AddBulletinListener listener)
	{
		final ProfileInfo profileInfo = getController().getActiveProfile();
		UserInfoRequest userInfo = getController().getUserAuth();

		if (profileInfo != null && userInfo != null)
		{
			final SickAddListRequest request = new SickAddListRequest(getController(), getImageController());

			request.reqFilial = reqFilial;
			request.sickListInfoRequest = sickListInfoRequest;
			request.extpCode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<SickAddListRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
		else
		{
			listener.onError(null, CLIENT_AUTHORIZATION_REQUIRED);
		}

	}

	/**
	 * Only the active profile is checked; with none, nothing is sent and the listener is not
	 * called. Two controller ids go out: the client auth id as pCode and the user auth id as
	 * extpCode. The row range is passed through as given, with no paging loop.
	 */
	@Override
	public void loadDoctorList(String doctList, String filList, final Date bDate, final Date fDate, String cashList, String depList, Integer viewType, Integer viewInWeb, Integer onlineMode,
							   Integer firstRow, Integer lastRow, final CommonFrameworkManager.LoadDoctorListListener listener)
	{
		ProfileInfo profileInfo = getController().getActiveProfile();

		if (profileInfo != null)
		{
			final DoctorListRequest request = new DoctorListRequest(getController(), getImageController());

			request.filList = filList;
			request.cashList = cashList;
			request.doctList = doctList;
			request.depList = depList;
			request.bDate = bDate;
			request.fDate = fDate;
			request.viewType = viewType;
			request.viewInWeb = viewInWeb;
			request.onlineMode = onlineMode;
			request.firstRow = firstRow;
			request.lastRow = lastRow;
			request.pCode = getController().getClientAuthId();
			request.extpCode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<DoctorListRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					// The request is stored on the controller before the listener runs, so the new
					// doctor list is readable there from inside onSuccess.
					getController().setDoctorListRequest(request);

					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Callbacks for protocolPost. These are only called for a request that was actually sent.
	 */
	public interface ProtocolPostListener
	{
		void onSuccess(ProtocolPostRequest request);

		void onError(ProtocolPostRequest request, String message);
	}

	/**
	 * Only the active profile is checked, so it runs even without an authorised user. With no
	 * profile, it returns without sending and without calling the listener.
	 */
	@Override
	public void protocolPost(String reqFilial, String protocolId, final ProtocolPostListener listener)
	{
		ProfileInfo profileInfo = getController().getActiveProfile();

		if (profileInfo != null)
		{
			final ProtocolPostRequest request = new ProtocolPostRequest(getController(), getImageController());

			request.reqFilial = reqFilial;
			request.protocolId = protocolId;
			request.extpCode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<ProtocolPostRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Callbacks for loadDoctSpecList. These are only called for a request that was actually sent.
	 */
	public interface DoctSpecListListener
	{
		void onSuccess(DoctSpecListRequest request);

		void onError(DoctSpecListRequest request, String message);
	}

	/**
	 * Sends the filial, doctor code and the caller's row range unchanged; unlike loadReference, it
	 * does not page. Only the profile is checked, and with none the listener is not called.
	 */
	@Override
	public void loadDoctSpecList(final Integer filial, String dCode, final Integer firstRow, Integer lastRow, final DoctSpecListListener listener)
	{
		ProfileInfo profileInfo = getController().getActiveProfile();

		if (profileInfo != null)
		{
			final DoctSpecListRequest request = new DoctSpecListRequest(getController(), getImageController());

			request.filial = filial;
			request.dCode = dCode;
			request.firstRow = firstRow;
			request.lastRow = lastRow;
			request.extpCode = getController().getUserAuthId();

			RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<DoctSpecListRequest>(profileInfo.getSiteAddress())
			{
				@Override
				protected void onSuccessExecute()
				{
					listener.onSuccess(request);
				}

				@Override
				protected void onErrorExecute(String message)
				{
					listener.onError(request, message);
				}
			}, request);
		}
	}

	/**
	 * Callbacks for clientCheck. That method never refuses locally, so onError always carries the
	 * request that was sent.
	 */
	public interface ClientCheckListener
	{
		void onSuccess(ClientCheckRequest request);

		void onError(ClientCheckRequest request, String message);
	}

	/**
	 * Sends name, birth date and check mode with no user id. There is no profile or user check;
	 * getSiteAddress() is called on the active profile directly, so a profile must be active when
	 * this is called.
	 */
	@Override
	public void clientCheck(String lastName, String firstName, String midName, Date bDate, Integer checkMode, final ClientCheckListener listener)
	{
		ProfileInfo profileInfo = getController().getActiveProfile();

		final ClientCheckRequest request = new ClientCheckRequest(getController(), getImageController());

		request.lastName = lastName;
		request.firstName = firstName;
		request.midName = midName;
		request.bDate = bDate;
		request.checkMode = checkMode;

		RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<ClientCheckRequest>(profileInfo.getSiteAddress())
		{
			@Override
			protected void onSuccessExecute()
			{
				listener.onSuccess(request);
			}

			@Override
			protected void onErrorExecute(String message)
			{
				listener.onError(request, message);
			}
		}, request);
	}

	/**
	 * Callbacks for patientSearch. That method never refuses locally, so onError always carries
	 * the request that was sent.
	 */
	public interface PatientSearchListener
	{
		void onSuccess(PatientSearchRequest request);

		void onError(PatientSearchRequest request, String message);
	}

	/**
	 * Sends only name parts and birth date, with no user id. It calls getSiteAddress() on the
	 * active profile without a null check, so a profile must be active when this is called.
	 */
	@Override
	public void patientSearch(String lastName, String firstName, String midName, Date bDate, final PatientSearchListener listener)
	{
		ProfileInfo profileInfo = getController().getActiveProfile();

		final PatientSearchRequest request = new PatientSearchRequest(getController(), getImageController());

		request.lastName = lastName;
		request.firstName = firstName;
		request.midName = midName;
		request.bDate = bDate;

		RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<PatientSearchRequest>(profileInfo.getSiteAddress())
		{
			@Override
			protected void onSuccessExecute()
			{
				listener.onSuccess(request);
			}

			@Override
			protected void onErrorExecute(String message)
			{
				listener.onError(request, message);
			}
		}, request);
	}

	/**
	 * Callbacks for patientSearchList. That method never refuses locally, so onError always
	 * carries the request that was sent.
	 */
	public interface PatientSearchListListener
	{
		void onSuccess(PatientSearchListRequest request);

		void onError(PatientSearchListRequest request, String message);
	}

	/**
	 * Sends the free-text search, filial, doctor and the caller's row range unchanged, with the
	 * user auth id. There is no profile check, so a profile must be active when this is called.
	 */
	@Override
	public void patientSearchList(String searchString, String filial, String dCode, Integer firstRow, Integer lastRow, final PatientSearchListListener listener)
	{
		ProfileInfo profileInfo = getController().getActiveProfile();

		final PatientSearchListRequest request = new PatientSearchListRequest(getController(), getImageController());

		request.searchString = searchString;
		request.extpCode = getController().getUserAuthId();
		request.filial = filial;
		request.dCode = dCode;
		request.firstRow = firstRow;
		request.lastRow = lastRow;

		RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<PatientSearchListRequest>(profileInfo.getSiteAddress())
		{
			@Override
			protected void onSuccessExecute()
			{
				listener.onSuccess(request);
			}

			@Override
			protected void onErrorExecute(String message)
			{
				listener.onError(request, message);
			}
		}, request);
	}

	/**
	 * Callbacks for statPrescriptionUpdate. That method never refuses locally, so onError always
	 * carries the request that was sent.
	 */
	public interface StatPrescriptionUpdateListener
	{
		void onSuccess(StatPrescriptionUpdateRequest request);

		void onError(StatPrescriptionUpdateRequest request, String message);
	}

	/**
	 * Sends the action code and the caller's list of WDateInfo entries, assigned to the request
	 * field as is, together with the user auth id. There is no profile check, so a profile must be
	 * active when this is called.
	 */
	@Override
	public void statPrescriptionUpdate(String reqFilial, int action, List<StatPrescriptionListRequest.WDateInfo> wDateInfo, final StatPrescriptionUpdateListener listener)
	{
		ProfileInfo profileInfo = getController().getActiveProfile();

		final StatPrescriptionUpdateRequest request = new StatPrescriptionUpdateRequest(getController(), getImageController());

		request.action = action;
		request.wDateInfo = wDateInfo;
		request.reqFilial = reqFilial;
		request.extpCode = getController().getUserAuthId();

		RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<StatPrescriptionUpdateRequest>(profileInfo.getSiteAddress())
		{
			@Override
			protected void onSuccessExecute()
			{
				listener.onSuccess(request);
			}

			@Override
			protected void onErrorExecute(String message)
			{
				listener.onError(request, message);
			}
		}, request);
	}

	/**
	 * Callbacks for statPrescriptionList. That method never refuses locally, so onError always
	 * carries the request that was sent.
	 */
	public interface StatPrescriptionListListener
	{
		void onSuccess(StatPrescriptionListRequest request);

		void onError(StatPrescriptionListRequest request, String message);
	}

	/**
	 * Unlike the string codes elsewhere, sdId and pCode are primitive longs, so they cannot be
	 * null and 0 is sent as is. There is no profile check, so a profile must be active when this
	 * is called.
	 */
	@Override
	public void statPrescriptionList(String reqFilial, long sdId, long pCode, int viewType, Date bDate, Date fDate, final StatPrescriptionListListener listener)
	{
		ProfileInfo profileInfo = getController().getActiveProfile();

		final StatPrescriptionListRequest request = new StatPrescriptionListRequest(getController(), getImageController());

		request.sdId = sdId;
		request.pCode = pCode;
		request.viewType = viewType;
		request.bDate = bDate;
		request.fDate = fDate;
		request.reqFilial = reqFilial;
		request.extpCode = getController().getUserAuthId();

		RequestTaskExecutor.executeRequestTask(new RequestExecuteTask<StatPrescriptionListRequest>(profileInfo.getSiteAddress())
		{
			@Override
			protected void onSuccessExecute()
			{
				listener.onSuccess(request);
			}

			@Override
			protected void onErrorExecute(String message)
			{
				listener.onError(request, message);
			}
		}, request);
	}
}
