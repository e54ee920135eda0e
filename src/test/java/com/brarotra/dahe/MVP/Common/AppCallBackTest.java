/*
 * Checks the two reply callbacks presenters use: AppCallBack, which hands the parsed reply to
 * onNiuTanSuccess, and AppCallBackToBean, which hands a bean to onPocketNonoSuccess and failures
 * to onError. Each test posts through NXHttpManager to the shared server that OfficeTestCase
 * starts, with a fake view that writes into the same event log as the callbacks. It then waits for
 * the "loaded" event and compares the whole log, so both the order of calls and which callback ran
 * are checked. A route registered once per class copies the parameters it receives into a static
 * map for the null-parameter test.
 */
package com.brarotra.dahe.MVP.Common;

import android.content.Intent;

import com.brarotra.dahe.OfficeTestCase;
import com.nx.commonlibrary.BaseView.IBaseView;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.BaseBean;
import com.nx.httplibrary.deprecate.NXResponse;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two reply callbacks every presenter uses, against the stand-in server. */
public class AppCallBackTest extends OfficeTestCase {
    /**
     * The view and the callbacks append to this one log, so its order shows the sequence of
     * loading dialog, callback and dialog close. JUnit builds a new instance for each test method,
     * so each test starts with an empty log.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The fake view records only what the assertions need: "loading", "loaded" and toast text. The
     * tests treat "loaded" as the sign that the callback has finished, and they ignore progress.
     */
    private final IBaseView view = new IBaseView() {
        public void showToastMessage(String msg) { events.add("toast:" + msg); }
        public void showLoadingDialog(String text) { events.add("loading"); }
        public void cancelLoadingDialog() { events.add("loaded"); }
        public void onProgress(int current, int total) { }
    };
    private static final Map<String, String> seenParams = new LinkedHashMap<>();

    @BeforeClass
    public static void echoRoute() {
        try {
            // The handler stores both parameters on every call, so a parameter the server did not
            // receive appears as a null value rather than as a missing key.
            server.route("test/params", call -> {
                seenParams.put("device_token", call.param("device_token"));
                seenParams.put("username", call.param("username"));
                return null;
            });
        } catch (IllegalStateException alreadyThere) {
            // another class of this run registered it on the shared server
        }
    }

    /**
     * The URL is ServerURL plus the path. Tagging the request with the test instance lets
     * OfficeTestCase's after-test step cancel it by tag if it is still running. The cast is needed
     * because the callback arrives typed as Object.
     */
    private void post(String path, HttpParams params, Object callback) {
        NXHttpManager.post(ConstantValue.ServerURL + path).params(params).tag(this)
                .execute((com.nx.httplibrary.okhttp.callback.Callback) callback);
    }

    /**
     * The login parameters start from Token.createRequest() and add the account and a password.
     * The tests expect "zw123456" to succeed and "wrong" to be refused.
     */
    private static HttpParams login(String password) {
        HttpParams params = Token.createRequest();
        params.put("username", "zhangwei");
        params.put("password", password);
        return params;
    }

    @Test
    public void successReachesTheScreenWithTheFieldsUnderData() {
        post(ConstantValue.Login, login("zw123456"), new AppCallBack<NXResponse>(view) {
            protected void onNiuTanSuccess(Response<NXResponse> response) {
                events.add("ok:" + response.body().isSucceed() + ":" + response.body().getString("user_name"));
            }
        });
        // The reply arrives on another thread, and waitUntil keeps idling the main looper until
        // the view reports "loaded".
        waitUntil(() -> events.contains("loaded"));
        // The success body runs between opening and closing the loading dialog, and getString
        // reads the user's name from the reply.
        assertEquals("[loading, ok:true:张伟, loaded]", events.toString());
    }

    @Test
    public void listAndMapUnderDataComeBack() {
        post(ConstantValue.InitUrl, Token.createRequest(), new AppCallBack<NXResponse>(view) {
            protected void onNiuTanSuccess(Response<NXResponse> response) {
                // getListData returns a list of string maps. getMap returns values typed as
                // Object, which is why app.get("path") is concatenated and not cast.
                List<Map<String, String>> index = response.body().getListData("index");
                Map<String, Object> app = response.body().getMap("app_info");
                events.add(index.size() + ":" + index.get(0).get("index_url") + ":" + app.get("path"));
            }
        });
        waitUntil(() -> events.contains("loaded"));
        // Index 1 is the callback's entry, because index 0 is always "loading".
        assertEquals("2:upload/banner/1.png:OA/app/oa.apk", events.get(1));
    }

    @Test
    public void accountUsedElsewhereSendsTheForcedLogoutInstead() {
        HttpParams params = Token.createRequest();
        params.put("token", "token-of-an-ended-session");
        params.put("gestureState", "0");
        post(ConstantValue.GUESTER_CREATE_DELETE, params, new AppCallBack<NXResponse>(view) {
            protected void onNiuTanSuccess(Response<NXResponse> response) {
                events.add("ok");
            }
        });
        waitUntil(() -> events.contains("loaded"));
        assertEquals("[loading, loaded]", events.toString());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked. An empty list would fail here with an index
        // error rather than with an assertion message.
        Intent last = sent.get(sent.size() - 1);
        assertEquals(ConstantValue.goToLogin, last.getAction());
        assertEquals("发现您的帐号在其它设备上登录,请重新登录", last.getStringExtra("message"));
    }

    @Test
    public void beanFailureShowsTheServerMessageAndReachesOnError() {
        post(ConstantValue.Login, login("wrong"), new AppCallBackToBean<BaseBean>(view) {
            protected void onPocketNonoSuccess(Response<BaseBean> response) {
                events.add("ok");
            }

            public void onError(Response<BaseBean> response) {
                events.add("error:" + response.getException().getMessage());
            }
        });
        waitUntil(() -> events.contains("loaded"));
        // For a refused bean reply, the server message is shown as a toast first and then passed
        // to onError as the exception message, all inside the loading and loaded pair.
        assertEquals("[loading, toast:用户名或密码错误, error:用户名或密码错误, loaded]", events.toString());
    }

    @Test
    public void unreachableServerReachesOnError() {
        // Port 9 on the local host accepts no connection, so the request fails before any reply
        // arrives. The expected log shows onError with no toast.
        NXHttpManager.post("http://127.0.0.1:9/OA/" + ConstantValue.Login).params(login("zw123456")).tag(this)
                .execute(new AppCallBackToBean<BaseBean>(view) {
                    protected void onPocketNonoSuccess(Response<BaseBean> response) {
                        events.add("ok");
                    }

                    public void onError(Response<BaseBean> response) {
                        events.add("error");
                    }
                });
        waitUntil(() -> events.contains("loaded"));
        assertEquals("[loading, error, loaded]", events.toString());
    }

    @Test
    public void nullParamsAreLeftOut() {
        // The global token is set to null and then put into the request. The test checks that the
        // server sees no device_token, while username still arrives.
        GlobalParams.device_token = null;
        HttpParams params = login("zw123456");
        params.put("device_token", GlobalParams.device_token);
        post("test/params", params, new AppCallBack<NXResponse>(view) {
            protected void onNiuTanSuccess(Response<NXResponse> response) {
                events.add("ok");
            }
        });
        waitUntil(() -> events.contains("loaded"));
        assertNull(seenParams.get("device_token"));
        // The username check proves the request actually reached the route, so the null above
        // comes from the parameter being left out and not from a missing request.
        assertTrue(seenParams.containsKey("username") && "zhangwei".equals(seenParams.get("username")));
    }
}
