/*
 * Checks the MVP base layer through real screens under Robolectric. The tests cover presenters
 * built and attached to their view, a presenter that detaches when its activity is destroyed so a
 * late answer changes nothing, the shared loading dialog bound to whichever screen shows it, and a
 * failed request surfacing as a toast. Each test drives activities through the AppTest helpers and
 * reads private presenter fields by reflection, so those field names must match the screens' own
 * fields.
 */
package com.quatafen.easylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.quatafen.easylife.activity.MainActivity;
import com.quatafen.easylife.activity.login.LoginActivity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.presenter.AddCartPresenter;
import com.quatafen.easylife.presenter.HomePresenter;
import com.quatafen.mvp.loading.LoadingDialog;
import com.quatafen.mvp.presenter.BasePresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The framework rules every job rests on. */
public class MvpFrameworkTest extends AppTest {

    @Test
    public void presentersAreCreatedFromTheAnnotationAndInjected() {
        MainActivity main = start(MainActivity.class);
        // The first fragment the manager holds is taken as the home tab, and both presenters are
        // read from that fragment, not from the activity.
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);

        BasePresenter first = ReflectionHelpers.getField(home, "mPresenter");
        BasePresenter addCart = ReflectionHelpers.getField(home, "addCartPresenter");
        assertTrue(first instanceof HomePresenter);
        assertTrue(addCart instanceof AddCartPresenter);
        // Both presenters must be attached, not just created, or their answers would never reach
        // the fragment.
        assertTrue(first.isViewAttached() && addCart.isViewAttached());
    }

    @Test
    public void aDetachedViewReceivesNoAnswer() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        BasePresenter presenter = ReflectionHelpers.getField(login, "mPresenter");

        // Destroying before idle() lets the queued login answer arrive only after the view has
        // gone, which is the case under test.
        controller.pause().stop().destroy();
        idle();

        assertTrue(!presenter.isViewAttached());
        // An empty user code and no started activity show that the answer was dropped rather than
        // applied to the dead screen.
        assertEquals("", Constants.getInstance().getUserCode());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theLoadingDialogStaysAndBelongsToTheScreenShowingIt() {
        LoginActivity first = start(LoginActivity.class);
        // The dialog is obtained for the first screen, so the base-context check below proves that
        // showing it from the second screen binds it to the second.
        LoadingDialog.getInstance(first); // obtained, never shown
        LoginActivity second = start(LoginActivity.class);
        second.showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertSame(second, ((ContextWrapper) loading.getContext()).getBaseContext());
        // Neither back nor a touch outside may close it; only hideLoading does.
        assertFalse(shadowOf(loading).isCancelable() || shadowOf(loading).isCancelableOnTouchOutside());
        second.hideLoading();
        assertFalse(loading.isShowing());
    }

    @Test
    public void aFailedRequestReachesToastErrorWithItsMessage() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the login request fail, and its message must arrive as the
        // last toast while no user code gets stored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        click(login.findViewById(R.id.btn_login));

        assertEquals("网络不可用，请检查网络。", lastToast());
        assertEquals("", Constants.getInstance().getUserCode());
    }
}
