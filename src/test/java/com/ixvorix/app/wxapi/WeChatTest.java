/*
 * Robolectric tests check that the two WeChat callback activities receive responses sent through
 * the SDK's message channel and finish, and that the manifest gives them the expected label and
 * theme. reply() packs a response into a Bundle, sends it to the target activity, and builds that
 * activity from the intent the send started. It then returns the response that onResp stored in
 * the base class's static field while the activity was created.
 */
package com.ixvorix.app.wxapi;

import static org.junit.Assert.*;

import android.app.*;
import android.content.ComponentName;
import android.os.Bundle;
import com.ixvorix.app.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
  Application app = RuntimeEnvironment.getApplication();

  <T extends BaseResp> T reply(Class<? extends Activity> target, T resp) {
    MMessageActV2.Args args = new MMessageActV2.Args();
    args.targetPkgName = app.getPackageName();
    args.targetClassName = target.getName();
    // toBundle writes the response fields into a fresh Bundle, assigned to args.bundle so that
    // send carries it in the intent.
    resp.toBundle(args.bundle = new Bundle());
    MMessageActV2.send(app, args);
    // The token extra is added to the captured intent before create(); isFinishing being true
    // shows that onCreate reached finish().
    assertTrue(Robolectric.buildActivity(target, Shadows.shadowOf(app).getNextStartedActivity()
        .putExtra("wx_token_key", "com.tencent.mm.openapi.token")).create().get().isFinishing());
    // This is an unchecked cast of whatever onResp last stored in the shared static field.
    return (T) AbsWXCallbackActivity.resp;
  }

  @Test
  public void signIn() {
    SendAuth.Resp resp = new SendAuth.Resp();
    resp.code = "c";
    // The auth code must come back unchanged after the bundle round trip.
    assertEquals("c", reply(WXEntryActivity.class, resp).code);
  }

  @Test
  public void pay() {
    PayResp resp = new PayResp();
    // A nonzero error code checks that failure results are delivered too.
    resp.errCode = -1;
    assertEquals(-1, reply(WXPayEntryActivity.class, resp).errCode);
  }

  @Test
  public void identity() throws Exception {
    assertEquals(R.string.app_name, app.getApplicationInfo().labelRes);
    // Each callback activity's theme is read from its manifest entry through PackageManager with
    // no flags.
    for (Class wx : new Class[] {WXEntryActivity.class, WXPayEntryActivity.class})
      assertEquals(R.style.DCloudTranslucentTheme, app.getPackageManager().getActivityInfo(new ComponentName(app, wx), 0).theme);
  }
}
