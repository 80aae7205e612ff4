package app.bridedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;

import java.io.File;
import java.nio.file.Files;

import config.SaveUserAgreement;
import crypto.CipherUtil;
import datastore.SecureDataStoreUtil;
import keystore.StandInKeyStoreProvider;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import normemex.packagemanager.domain.model.AppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tests AppDataLoader over SecureDataStoreUtil. The user agreement and other flags are written
 * encrypted and read back, and any stored value that cannot be read counts as no data. Java
 * reaches the suspend functions through a runBlocking helper that passes the raw Continuation to
 * each call. Two helpers go past the loader to read and overwrite the stored string directly.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDataLoaderTest {
    /**
     * The preference key the app data is stored under; the helpers use it to read and replace the
     * raw text.
     */
    private static final Preferences.Key<String> APP_DATA = PreferencesKeys.stringKey("APP_DATA");
    private final Context context = RuntimeEnvironment.getApplication();
    private SecureDataStoreUtil store;
    private AppDataLoader loader;

    @Before
    public void setUp() {
        // The key store provider is installed before the store and its CipherUtil are built.
        StandInKeyStoreProvider.install();
        store = new SecureDataStoreUtil(context, new CipherUtil());
        loader = new AppDataLoader(store);
    }

    @SuppressWarnings("unchecked")
    private static <T> T run(Function2<Object, Object, Object> block) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> block.invoke(scope, c));
    }

    private static <T> T first(Flow<T> flow) throws InterruptedException {
        // The first value of a flow, used both for the loader's result and for the raw
        // preferences.
        return run((scope, c) -> FlowKt.first(flow, (kotlin.coroutines.Continuation<? super T>) c));
    }

    private void accept() throws InterruptedException {
        // Acceptance goes through SaveUserAgreement instead of writing the store directly.
        run((scope, c) -> new SaveUserAgreement(loader).invoke((kotlin.coroutines.Continuation<? super Unit>) c));
    }

    private void put(String value) throws InterruptedException {
        DataStore<Preferences> data = store.getDataStore(context);
        // Writes the string as it is under APP_DATA, bypassing the loader.
        run((scope, c) -> PreferencesKt.edit(data, (prefs, c2) -> {
            ((MutablePreferences) prefs).set(APP_DATA, value);
            return Unit.INSTANCE;
        }, (kotlin.coroutines.Continuation<? super Preferences>) c));
    }

    private String stored() throws InterruptedException {
        return first(store.getDataStore(context).getData()).get(APP_DATA);
    }

    @Test
    public void agreementAndFlagsAreStoredEncryptedAndReadBack() throws Exception {
        // Before any acceptance the loader yields null, not an AppData holding false.
        assertNull(first(loader.loadAppData()));
        accept();
        assertTrue(first(loader.loadAppData()).isAgreementAccepted());
        // The raw stored text must not contain the field name, which shows the value is not kept
        // readable.
        assertFalse(stored().contains("isAgreementAccepted"));
        // write and read take a string key plus a type, here a Boolean flag.
        run((scope, c) -> store.write("TEAM_SUPPORT_DIALOG_SHOWN", true, (kotlin.coroutines.Continuation<? super Unit>) c));
        assertEquals(Boolean.TRUE, first(store.read("TEAM_SUPPORT_DIALOG_SHOWN", Boolean.class)));
    }

    @Test
    public void valueWithoutItsIvReadsAsNotAccepted() throws Exception {
        accept();
        String value = stored();
        // Cutting the text just before its first ']' leaves a value without its IV, and the loader
        // answers null.
        put(value.substring(0, value.indexOf(']')));
        assertNull(first(loader.loadAppData()));
        // Putting the full value back restores acceptance, so the earlier null came from the cut
        // alone.
        put(value);
        assertEquals(new AppData(true), first(loader.loadAppData()));
    }

    @Test
    public void unreadableStoreFileCountsAsEmpty() throws Exception {
        // The file where the preferences DataStore named secure_data_store keeps its data.
        File file = new File(context.getFilesDir(), "datastore/secure_data_store.preferences_pb");
        file.getParentFile().mkdirs();
        // Five bytes that do not form a preferences file; loading answers null instead of failing.
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4, 5});
        assertNull(first(loader.loadAppData()));
    }
}
