/*
 * Runs the app's request classes against a ClinicServer started once on local port 8443 and loaded
 * from clinic-data.xml, so all tests share one server and its records. Most tests first sign in
 * through OAuthRequest and store it on a SchedControllerDefault. They then execute a request at
 * SITE and check the parsed reply. Two tests skip the network and drive a request's reader or
 * writer directly. A test that changes server records must put them back, because later tests read
 * the same state.
 */
package ru.elmenia.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import clinicstub.ClinicServer;
import clinicstub.Rec;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.impl.SchedControllerDefault;
import ru.elmenia.xml.XMLItem;

/**
 * The XML protocol against the clinic stand-in: the login sequence (token, then CLIENT_INFO with
 * PCODE = client_id) and the SPRESULT error path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProtocolRequestTest {

    /**
     * Host and port given to every executeRequest; the port must match the one passed to
     * ClinicServer.start below.
     */
    private static final String SITE = "127.0.0.1:8443";
    private static ClinicServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class; the relative path resolves against the directory the
        // tests run from.
        server = ClinicServer.start(8443, Path.of("stubs/server/clinic-data.xml"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Signs in as ivanov with scope SCOPE_CLIENT. The OAuthRequest is executed before it is
     * stored, so getOAuth().getAuthInfo() already holds the token and client id that the other
     * tests read.
     */
    private static SchedControllerDefault signedInController() throws Exception {
        SchedControllerDefault controller = new SchedControllerDefault();
        OAuthRequest oAuth = new OAuthRequest(
                new IAuthRequests.AuthLoginModel(IAuthRequests.SCOPE_CLIENT, "1", "", "", "ivanov", "Test1234"),
                "", controller);
        oAuth.executeRequest(SITE);
        controller.setOAuth(oAuth);
        return controller;
    }

    @Test
    public void clientInfoIsWrittenAndItsReplyParsed() throws Exception {
        SchedControllerDefault controller = signedInController();
        ClientInfoRequest request = new ClientInfoRequest(controller, new ImageController());
        // PCODE is set to the signed-in client's own id. The reply is expected to name client 1001
        // and to list 1002 among the clients it represents.
        request.pCode = controller.getOAuth().getAuthInfo().clientId;

        request.executeRequest(SITE);

        assertTrue(request.getStatusInfo().isSuccess());
        assertEquals("AA", request.getStatusInfo().statusCode);
        assertEquals("1001", request.getClientMainInfo().pCode);
        assertEquals("ivanov", request.getClientMainInfo().login);
        // The test does not rely on the order of the represent list: any item with pCode 1002
        // makes it pass.
        boolean representsRelative = false;
        for (ClientInfoRequest.ClientRepresentItem item : request.getClientRepresentList())
            representsRelative |= item.pCode.equals("1002");
        assertTrue(representsRelative);
    }

    @Test
    public void smsLoginGivesTokenForTheCodeSent() throws Exception {
        SchedControllerDefault controller = new SchedControllerDefault();
        OAuthSMSRequest init = new OAuthSMSRequest(new IAuthRequests.AuthLoginSMSModel(
                null, "1", "", "+79990000001", null, null, null, null, null), controller);
        init.executeRequest(SITE);
        String rToken = init.getAuthSmsInit().rToken;
        assertFalse(rToken.isEmpty());

        // Takes the code the server generated for this rToken straight from its state, in place of
        // the SMS a user would receive.
        String code = server.state().pending.get(rToken).get("code");
        OAuthSMSCompleteRequest complete = new OAuthSMSCompleteRequest(
                new IAuthRequests.AuthCompleteLoginSMSModel("1", "", rToken, code), "", controller);
        complete.executeRequest(SITE);

        assertFalse(complete.getAuthInfo().accessToken.isEmpty());
        assertEquals("1001", complete.getAuthInfo().clientId);
    }

    @Test
    public void aFilialWithAnEmptyCoordinateStillLeavesTheListRead() throws Exception {
        // Changes the first FILIAL record on the shared server and restores it in finally, so
        // other tests see the original latitude even if the assertion fails. Two records must
        // still be parsed, so an empty LATITUDE may neither drop its filial nor end the list.
        Rec filial = server.state().list("FILIAL").get(0);
        String latitude = filial.get("LATITUDE");
        filial.put("LATITUDE", "");
        try {
            FilialListRequest request = new FilialListRequest(signedInController(), new ImageController());
            request.executeRequest(SITE);
            assertEquals(2, request.getFilialList().size());
        } finally {
            filial.put("LATITUDE", latitude);
        }
    }

    @Test
    public void negativeSpResultThrowsAfterTheCommentIsRead() throws Exception {
        ClientInfoRequest request = new ClientInfoRequest(signedInController(), new ImageController());
        // No client has this code, so the reply carries a negative SPRESULT; the message checked
        // below expects -4.
        request.pCode = "999999";
        try {
            request.executeRequest(SITE);
            fail("a negative SPRESULT must throw");
        } catch (CustomNetworkRequest.ServiceParserException e) {
            assertEquals("Internal service error: -4", e.getMessage());
        }
        // Checked after the exception: the status and the SPRESULT comment are already stored on
        // the request when parsing throws.
        assertFalse(request.getStatusInfo().isSuccess());
        assertEquals("Клиент не найден", request.getStatusInfo().spComment);
    }

    @Test
    public void conferenceMessageKeepsItsTextAndItsDate() throws Exception {
        ConferenceOpenRequest request = new ConferenceOpenRequest(new SchedControllerDefault());
        String reply = "{\"success\":true,\"data\":{\"messages\":[{\"from_call_id\":\"petrov\","
                + "\"message\":\"Добрый день\",\"time_stamp\":{\"date\":\"2026-12-18 09:30:00\"}}]}}";
        // readResponse is reached through reflection with setAccessible. It gets a UTF-8 reader
        // over a hand-written JSON reply, so no server round trip takes place.
        Method read = ConferenceOpenRequest.class.getDeclaredMethod("readResponse", InputStreamReader.class);
        read.setAccessible(true);
        read.invoke(request, new InputStreamReader(
                new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8));

        assertEquals(1, request.getConferenceInfo().messages.size());
        assertEquals("Добрый день", request.getConferenceInfo().messages.get(0).getText());
        assertEquals("2026-12-18 09:30:00", request.getConferenceInfo().messages.get(0).getDate());
    }

    @Test
    public void drugListRequestCarriesItsSearchFilters() {
        PrescriptionMaterialListRequest request = new PrescriptionMaterialListRequest(new SchedControllerDefault(), new ImageController());
        request.searchString = "парацетамол";
        request.searchType = 1;
        request.searchLgot = 0;
        XMLItem params = new XMLItem("PRESCRIPTION_MATERIAL_LIST_IN");

        // Only the writer runs. The values are read back from the child items it added, with the
        // int filters as their decimal strings.
        request.writeRequestParams(params);

        assertEquals("парацетамол", params.findItem("SEARCHSTRING").value);
        assertEquals("1", params.findItem("SEARCHTYPE").value);
        assertEquals("0", params.findItem("SEARCHLGOT").value);
    }
}
