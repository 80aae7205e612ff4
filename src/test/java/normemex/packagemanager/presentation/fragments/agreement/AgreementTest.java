/*
 * Walks the agreement flow against one secure store. A splash model first reports the agreement as
 * not accepted. The agreement model then loads its text from assets, and accepting is saved
 * through SaveUserAgreement. A new splash model built on the same loader then reports the
 * agreement as accepted, and await serves every asynchronous assertion by polling a LiveData until
 * it holds a value.
 */
package normemex.packagemanager.presentation.fragments.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;

import app.agreement.UserAgreementLoader;
import app.bridedex.AppDataLoader;
import app.bridedex.AssetsReader;
import config.GetUserAgreement;
import config.SaveUserAgreement;
import crypto.CipherUtil;
import datastore.SecureDataStoreUtil;
import keystore.StandInKeyStoreProvider;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import normemex.packagemanager.presentation.fragments.splash.SplashViewModel;
import settings.GetUserAgreementContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    /**
     * The value is checked before each sleep, so a value that is already set returns at once.
     * Otherwise it tries up to 500 times, 10 ms apart, idling the main looper, and on timeout it
     * returns whatever is there, null included, for the caller's assertion to judge.
     */
    static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    @Test
    public void acceptingTheShownAgreementLetsTheSplashScreenPass() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Installed before the CipherUtil-backed store is created.
        StandInKeyStoreProvider.install();
        AppDataLoader loader = new AppDataLoader(new SecureDataStoreUtil(context, new CipherUtil()));
        // On a fresh store nothing has been accepted yet, so the first agreement state carries
        // false.
        assertEquals(false, await(new SplashViewModel(new GetUserAgreement(loader)).getAgreementState()).getContent());

        UserAgreementViewModel agreement = new UserAgreementViewModel(
                new GetUserAgreementContent(new AssetsReader(context, new Gson())), new SaveUserAgreement(loader));
        // UserAgreementLoader runs as the blocking coroutine body with null as its continuation.
        // contentState is therefore set when runBlocking returns, and the next line checks it
        // without polling.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new UserAgreementLoader(agreement, null));
        assertTrue(agreement.contentState.getValue().startsWith("This app reads the list of installed apps"));
        agreement.acceptAgreement();
        assertEquals(true, await(agreement.accepted));
        // A new SplashViewModel over the same loader has to read the acceptance back from the
        // store, so this passes only if it was persisted and not just held by the agreement model.
        assertEquals(true, await(new SplashViewModel(new GetUserAgreement(loader)).getAgreementState()).getContent());
    }
}
