/*
 * Drives QUICKSDK through the page bridge and reads what the page was sent. QuickSdkService as
 * built here gives login a uid and token, answers pay as unpaid with the orderId, and answers
 * logout with success. upload sends nothing to the page, so it is checked through the service's
 * log.
 */
package com.prilelio.v20240815;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class QUICKSDKTest extends StartedApp {

    @Test
    public void loginSendsTheSignedInUserToThePage() {
        page.login();
        JsonObject received = pageReceived();
        assertEquals("login", received.get("type").getAsString());
        JsonObject user = received.getAsJsonObject("data");
        assertTrue(user.get("success").getAsBoolean());
        // uid and token are random on each run, so only non-empty values are checked.
        assertFalse(user.get("uid").getAsString().isEmpty());
        assertFalse(user.get("token").getAsString().isEmpty());
    }

    @Test
    public void uploadHandsTheRoleToTheService() {
        // roleLevel is a JSON number, and the expected log shows it parsed to the string 12.
        page.upload("{\"serverId\":\"1\",\"roleId\":\"r9\",\"roleName\":\"Hero\",\"roleLevel\":12}");
        assertTrue(ShadowLog.getLogsForTag("QuickSdkService").stream()
                .anyMatch(log -> log.msg.equals("role: {serverId=1, roleId=r9, roleName=Hero, roleLevel=12}")));
    }

    @Test
    public void payIsAnsweredUnpaidWithTheOrderId() {
        page.pay("{\"orderId\":\"o-77\",\"amount\":6}");
        JsonObject received = pageReceived();
        assertEquals("pay", received.get("type").getAsString());
        // Unpaid orders are answered with success false.
        assertFalse(received.getAsJsonObject("data").get("success").getAsBoolean());
        assertEquals("o-77", received.getAsJsonObject("data").get("orderId").getAsString());
    }

    @Test
    public void logoutIsReportedToThePage() {
        page.logout();
        JsonObject received = pageReceived();
        assertEquals("logout", received.get("type").getAsString());
        assertTrue(received.getAsJsonObject("data").get("success").getAsBoolean());
    }
}
