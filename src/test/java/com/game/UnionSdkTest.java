/*
 * Exercises login, account switch, payment, role reports, exit and config answers against the
 * union SDK stub. The signed-in account is set through two system properties that the stub's login
 * reads. Results are checked either as the strings Lua received or as the last order and role info
 * the stub kept.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.pay.HuoUnionPay;
import com.huosdk.huounion.sdk.pay.Order;
import com.huosdk.huounion.sdk.user.HuoUnionUser;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;

import java.util.Arrays;

import org.cocos2dx.lua.LuaSide;
import org.junit.After;
import org.junit.Test;

/** Jobs 2 to 7: login, switch account, pay, role data report, exit and config answers. */
public class UnionSdkTest extends GameTestBase {

    /**
     * The stub signs in only when both properties are non-empty. Otherwise login reports failure.
     */
    private static void setAccount() {
        System.setProperty("huounion.mem_id", "1001");
        System.setProperty("huounion.user_token", "tk9");
    }

    /**
     * System properties persist across tests in the same JVM, so they are cleared here to keep
     * later logins failing by default.
     */
    @After
    public void clearAccount() {
        System.clearProperty("huounion.mem_id");
        System.clearProperty("huounion.user_token");
    }

    @Test
    public void loginTellsLuaTheUserAndASecondLoginIsASwitch() {
        setAccount();
        sdk("login");
        // Lua gets the member id twice, then the token, then the literal "url", joined by '#'.
        assertEquals("sdkBackLogin(1, 1001#1001#tk9#url)", lastLua());
        // 1 after the first login marks a signed-in user, so the next login is reported as an
        // account switch and the flag drops back to 0.
        assertEquals(1, sdk("isSwitchAccount"));
        sdk("login");
        assertEquals("sdkOnSwitchAccount(1, )", lastLua());
        assertEquals(0, sdk("isSwitchAccount"));
    }

    @Test
    public void failedLoginTellsLuaNothing() {
        // No account is set, so the stub's login fails and Lua hears nothing beyond the launch's
        // init report.
        sdk("login");
        assertEquals(Arrays.asList("sdkBackInit(1, )"), LuaSide.calls);
        assertEquals(0, sdk("isSwitchAccount"));
    }

    @Test
    public void failedInitTellsLuaSoAndLoginStaysAway() {
        setAccount();
        LuaSide.calls.clear();
        // The SDK callback is driven directly with a failed init. Lua must then hear
        // sdkBackInit(0, ), and the later login must not reach Lua even though an account is set.
        HuoUnionHelper.getInstance().getCallback().onInitResult(-1, "no network");
        sdk("login");
        assertEquals(Arrays.asList("sdkBackInit(0, )"), LuaSide.calls);
    }

    @Test
    public void switchAccountLogsOutAndClearsTheUser() {
        setAccount();
        sdk("login");
        // The stub answers switchLogin with onLogoutFinished, which Lua should see as
        // sdkOnSwitchAccount. The switch flag is then cleared.
        sdk("switchAccount");
        assertEquals("sdkOnSwitchAccount(1, )", lastLua());
        assertEquals(0, sdk("isSwitchAccount"));
    }

    @Test
    public void payHandsTheSdkTheOrderBuiltFromTheFields() {
        // The '#' fields are read by position. Field 0 is the product id, field 1 both name and
        // description, and field 3 the price. Fields 6 and 8 start cpOrderId as "1001_7_", which
        // then ends in digits. Field 12 is the ext, kept with its "$$" intact. Currency is always
        // CNY and count 1.
        sdk("pay", "p01#Gems#x#6.5#x#x#1001#x#7#x#x#x#e1$$e2");
        String order = HuoUnionPay.getInstance().getLastOrder().toString();
        assertTrue(order, order.matches("Order\\{cpOrderId=1001_7_\\d+, currency=CNY, productPrice=6\\.5, productName=Gems,"
                + " productDesc=Gems, productId=p01, productCnt=1, isStandard=1, ext=e1\\$\\$e2\\}"));
    }

    @Test
    public void payWithTooFewFieldsOrABadPriceHandsNoOrder() {
        Order before = HuoUnionPay.getInstance().getLastOrder();
        // Four fields are too few, and "cheap" is no price, so neither call reaches HuoUnionPay.
        // assertSame checks that the singleton still holds the very same order object.
        sdk("pay", "p01#Gems#x#6.5");
        sdk("pay", "p01#Gems#x#cheap#x#x#1001#x#7#x#x#x#e1");
        assertSame(before, HuoUnionPay.getInstance().getLastOrder());
    }

    @Test
    public void submitExtraDataHandsTheRoleInfoWithTheTypesEvent() {
        // Type 4 is expected to become event 3. Fields 1 to 4 give server id, server name, role id
        // and role name, and fields 6 and 8 give level and VIP. onlineTime is only checked to be
        // ten digits.
        sdk("submitExtraData", "4#s1#Server One#r9#Hero#x#30#x#2");
        String info = HuoUnionUser.getInstance().getLastRoleInfo().toString();
        assertTrue(info, info.matches("HuoUnionUserInfo\\{event=3, serverId=s1, serverName=Server One, onlineTime=\\d{10},"
                + " roleId=r9, roleName=Hero, roleLevel=30, roleVip=2\\}"));
    }

    @Test
    public void submitExtraDataWithANonNumericTypeHandsNoRoleInfo() {
        HuoUnionUserInfo before = HuoUnionUser.getInstance().getLastRoleInfo();
        // A type that is not a number stops the report, so the stub keeps its previous role info.
        sdk("submitExtraData", "enter#s1#Server One#r9#Hero#x#30#x#2");
        assertSame(before, HuoUnionUser.getInstance().getLastRoleInfo());
    }

    @Test
    public void backKeyExitsThroughTheSdkWhichEndsTheGame() {
        // A full press and release of back goes through the SDK's exit. The stub answers
        // onExitGameResult(1), after which the game is expected to finish the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sdkexitFromLuaEndsTheGame() {
        sdk("sdkexit");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void configAnswers() {
        assertEquals(1, sdk("checkConfig", "IS_PLATFORM_LOGIN"));
        assertEquals(0, sdk("checkConfig", "SHOW_GM2"));
        assertEquals(0, sdk("getGame_pkg"));
        assertEquals(0, sdk("isShowAccountCenter"));
        LuaSide.calls.clear();
        // initAgain must run init once more, and the stub's success answer must reach Lua as a
        // fresh sdkBackInit(1, ).
        sdk("initAgain");
        assertEquals(Arrays.asList("sdkBackInit(1, )"), LuaSide.calls);
    }
}
