/*
 * Runs one of several unrelated jobs chosen by the integer kind, each reading its inputs from the
 * untyped fields target and argument, which call() casts to whatever that kind expects. The jobs
 * are: collecting signals, reading or caching a web user agent, configuring WebSettings, paging
 * through in-app purchase history over a binder call, deleting or sending cached crash reports,
 * finalizing a crash session, writing metadata, and three measurement lookups. The fields are
 * final and set once by a constructor, so each instance performs one job. A kind paired with
 * objects of the wrong types fails with ClassCastException only when call() runs.
 */
package app.tasks;

import adrequest.AdsConfig;

import adutil.AdLog;
import adutil.AdServiceHolder;
import adutil.AdServices;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import billing.BillingClient;
import billing.BillingLogEvents;
import billing.BillingResult;
import billing.BillingResults;

import checks.StatusFlow;

import collection.DataCollectionGate;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.android.gms.internal.ads.E7_2;
import com.google.android.gms.internal.ads.z7_2;
import com.google.android.gms.internal.measurement.P1_2;
import com.google.android.gms.internal.play_billing.U0_2;
import com.google.android.gms.internal.play_billing.W0_2;
import com.google.android.gms.internal.play_billing.X0_2;

import continuations.MultiTaskContinuation;

import crash.CrashController;
import crash.MetadataWriter;
import crash.SessionFileFilter;

import crashfiles.CrashPersistence;
import crashfiles.FileStore;

import crashtasks.CrashReportTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import app.measurement.AppInstanceIdParcel;
import app.measurement.AppMetadataParcel;
import measurement.ConsentType;
import measurement.MeasurementDatabase;
import measurement.MeasurementEngine;
import measurement.MeasurementService;
import app.measurement.UploadRequest;

import metadata.MetadataEntry;

import org.json.JSONException;
import org.json.JSONObject;

import purchases.ProtoSchema;

import results.CodedResult;

import signals.TaggingJsInterface;

import tasksutil.TaskUtil;

import v4.TaskImpl;
import v4.TaskSource;

/**
 * Raw Callable, so the result's type depends on kind: a String for kind 1, Boolean.TRUE for kind
 * 2, null for kind 3, a task for kind 5. Callers must cast the result themselves.
 */
public final class MultiTaskCallable implements Callable {
    /**
     * Selects the branch in call(); 0 through 9 have their own cases and any other value runs the
     * default app-instance-id lookup.
     */
    public final int kind;
    /**
     * Main object the job acts on, such as a Context for kind 1, a BillingClient for kind 3 or a
     * CrashReportTask for kind 5.
     */
    public final Object target;
    /**
     * Secondary input, such as the ProtoSchema that receives the purchase history for kind 3 or
     * the Boolean that chooses send or delete for kind 5.
     */
    public final Object argument;
    /**
     * Takes target before argument, while the other constructor takes argument first, so the order
     * must match the constructor chosen.
     */
    public MultiTaskCallable(int kind, Object target, Object argument, boolean marker) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                // Delegates to the SignalCollector in argument, passing target as the Context.
                Context appContext = (Context)target;
                return ((SignalCollector) argument).collect(appContext);
            case 1:
                boolean isLocal;
                SharedPreferences sharedPreferences;
                Context playServicesContext = (Context) target;
                Context context = (Context) argument;
                // target may be null, but argument must be a non-null Context because it backs
                // both the local cache and the WebSettings fallback.
                if(playServicesContext != null) {
                    AdLog.debug("Attempting to read user agent from Google Play Services.");
                    sharedPreferences = playServicesContext.getSharedPreferences("admob_user_agent", 0);
                    isLocal = false;
                } else {
                    AdLog.debug("Attempting to read user agent from local cache.");
                    sharedPreferences = context.getSharedPreferences("admob_user_agent", 0);
                    isLocal = true;
                }
                // The empty-string default makes a missing key and a stored empty value behave
                // alike: both fall through to WebSettings.
                String userAgent = sharedPreferences.getString("user_agent", "");
                if(TextUtils.isEmpty(userAgent)) {
                    AdLog.debug("Reading user agent from WebSettings");
                    userAgent = WebSettings.getDefaultUserAgent(context);
                    // Only the app's own cache is written. A miss in the Play Services cache is
                    // filled from WebSettings and returned but not stored, so later calls read
                    // WebSettings again.
                    if(isLocal) {
                        // apply() commits asynchronously, so the new value is visible in memory at
                        // once but may not reach disk if the process dies right away.
                        sharedPreferences.edit().putString("user_agent", userAgent).apply();
                        AdLog.debug("Persisting user agent.");
                    }
                }
                return userAgent;
            case 2:
                AdServiceHolder servicesHolder = AdServices.holder;
                String absolutePath = ((Context)target).getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath();
                WebSettings webSettings = (WebSettings)argument;
                webSettings.setDatabasePath(absolutePath);
                webSettings.setDatabaseEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setDisplayZoomControls(false);
                // Built-in zoom stays on while setDisplayZoomControls(false) hides the on-screen
                // buttons, so pinch zoom still works.
                webSettings.setBuiltInZoomControls(true);
                webSettings.setSupportZoom(true);
                z7_2 textZoomFlag = E7_2.M0;
                AdsConfig flagSource = AdsConfig.INSTANCE;
                // Text zoom is pinned to 100 percent only when this config flag is true; otherwise
                // the existing text zoom setting is left as it is.
                if(((Boolean) flagSource.flags.get(textZoomFlag)).booleanValue()) {
                    webSettings.setTextZoom(100);
                }
                webSettings.setAllowContentAccess(false);
                // The TRUE result only marks that configuration finished.
                return Boolean.TRUE;
            case 3:
                // Pages through in-app purchase history. Each round sends one request carrying the
                // previous continuation token and appends decoded records to arrayList. The loop
                // stops on an error or when a reply has no token. The outcome always goes to the
                // ProtoSchema in argument, and call() returns null.
                BillingClient billingClient = (BillingClient)target;
                com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Querying purchase history, item type: ".concat(String.valueOf("inapp")));
                ArrayList arrayList = new ArrayList();
                // The pending-purchases key is added only when the client has it enabled;
                // otherwise the bundle carries only the library version.
                boolean enablePending = billingClient.pendingPurchasesEnabled;
                Bundle bundle = new Bundle();
                bundle.putString("playBillingLibraryVersion", billingClient.libraryVersion);
                if(enablePending) {
                    bundle.putBoolean("enablePendingPurchases", true);
                }
                // Continuation token, null for the first request and then the token returned by
                // the previous page.
                String str = null;
                // Set just before each break; at the end its fields are cast to the BillingResult
                // and list handed to the callback.
                P1_2 abstractResult = null;
                while(true) {
                    Bundle bundle2;
                    // Read on every round, so the check is repeated before each page request. If
                    // it is false, the loop ends with FEATURE_NOT_SUPPORTED.
                    if (billingClient.purchaseHistorySupported) {
                        try {
                            W0_2 billingService = billingClient.service;
                            String packageName = billingClient.context.getPackageName();
                            U0_2 binder = (U0_2) billingService;
                            // Purchase history request (API 6) sent as binder transaction 9
                            Parcel parcel = binder.P();
                            parcel.writeInt(6);
                            parcel.writeString(packageName);
                            parcel.writeString("inapp");
                            // Null on the first page, so the first request carries no continuation
                            // token.
                            parcel.writeString(str);
                            int marker = X0_2.a;
                            // The int 1 written before the bundle is the usual AIDL marker for a
                            // non-null Parcelable argument.
                            parcel.writeInt(1);
                            bundle.writeToParcel(parcel, 0);
                            Parcel reply = binder.S(parcel, 9);
                            bundle2 = (Bundle) X0_2.a(reply, Bundle.CREATOR);
                            reply.recycle();
                        } catch(RemoteException e) {
                            com.google.android.gms.internal.play_billing.p_2.f("BillingClient", "Got exception trying to get purchase history, try to reconnect", e);
                            BillingResult result2 = BillingResults.SERVICE_DISCONNECTED;
                            billingClient.log(BillingLogEvents.create(59, 11, result2));
                            abstractResult = new P1_2(12, result2, null, false);
                            break;
                        }
                    } else {
                        com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "getPurchaseHistory is not supported on current device");
                        abstractResult = new P1_2(12, BillingResults.FEATURE_NOT_SUPPORTED, null, false);
                        break;
                    }
                    // Shared failure result for malformed replies; each failed check below wraps
                    // it with a different number, so the logged event tells the cases apart.
                    BillingResult result3 = BillingResults.INTERNAL_ERROR;
                    CodedResult localGetPurchaseHistoryResult = null;
                    if (bundle2 == null) {
                        com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "getPurchaseHistory() got null owned items list");
                        localGetPurchaseHistoryResult = new CodedResult(result3, 54, 1);
                    } else {
                        // Copies the service's response code and debug message into a fresh
                        // BillingResult, so a service-side failure is passed on with its own code
                        // rather than as INTERNAL_ERROR.
                        int logResponseCode = com.google.android.gms.internal.play_billing.p_2.a("BillingClient", bundle2);
                        String logDebugMessage = com.google.android.gms.internal.play_billing.p_2.c("BillingClient", bundle2);
                        BillingResult localBillingResult = BillingResult.newBuilder();
                        localBillingResult.responseCode = logResponseCode;
                        localBillingResult.debugMessage = logDebugMessage;
                        BillingResult localBillingResult2 = localBillingResult.build();
                        // Any nonzero response code fails the page, even if the lists are present.
                        if (logResponseCode != 0) {
                            com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "getPurchaseHistory() failed. Response code: " + logResponseCode);
                            localGetPurchaseHistoryResult = new CodedResult(localBillingResult2, 23, 1);
                        }
                        else if (bundle2.containsKey("INAPP_PURCHASE_ITEM_LIST") && bundle2.containsKey("INAPP_PURCHASE_DATA_LIST") && bundle2.containsKey("INAPP_DATA_SIGNATURE_LIST"))
                        {
                            ArrayList stringArrayList = bundle2.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                            ArrayList stringArrayList2 = bundle2.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                            ArrayList stringArrayList3 = bundle2.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                            if (stringArrayList == null)
                            {
                                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Bundle returned from getPurchaseHistory() contains null SKUs list.");
                                localGetPurchaseHistoryResult = new CodedResult(result3, 56, 1);
                            }
                            else if (stringArrayList2 == null)
                            {
                                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Bundle returned from getPurchaseHistory() contains null purchases list.");
                                localGetPurchaseHistoryResult = new CodedResult(result3, 57, 1);
                            }
                            else if (stringArrayList3 == null)
                            {
                                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Bundle returned from getPurchaseHistory() contains null signatures list.");
                                localGetPurchaseHistoryResult = new CodedResult(result3, 58, 1);
                            }
                            else
                            {
                                // OK here only means the reply is well formed; the three lists are
                                // fetched again and decoded after this check.
                                localGetPurchaseHistoryResult = new CodedResult(BillingResults.OK, 1, 1);
                            }
                        } else {
                            com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Bundle returned from getPurchaseHistory() doesn't contain required fields.");
                            localGetPurchaseHistoryResult = new CodedResult(result3, 55, 1);
                        }
                    }
                    BillingResult result5 = (BillingResult)localGetPurchaseHistoryResult.value;
                    // Identity comparison works because success is signalled only by the shared
                    // BillingResults.OK instance. Any other result, including one built from the
                    // reply, logs its code and ends paging.
                    if(result5 != BillingResults.OK) {
                        billingClient.log(BillingLogEvents.create(localGetPurchaseHistoryResult.code, 11, result5));
                        abstractResult = new P1_2(12, result5, null, false);
                        break;
                    }
                    ArrayList stringArrayList4 = bundle2.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList stringArrayList5 = bundle2.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList stringArrayList6 = bundle2.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    boolean hasInvalidPurchaseToken = false;
                    // Iterates over the purchase data list and indexes the signature and item
                    // lists with the same i, so entry i of all three lists must describe the same
                    // purchase.
                    for(int i = 0; i < stringArrayList5.size(); i++) {
                        String originalJson = (String)stringArrayList5.get(i);
                        String signature = (String)stringArrayList6.get(i);
                        com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Purchase record found for sku : ".concat(String.valueOf((String) stringArrayList4.get(i))));
                        try {
                            PurchaseHistoryRecord purchaseHistoryRecord = new PurchaseHistoryRecord(originalJson, signature);
                            JSONObject jsonObject = purchaseHistoryRecord.c;
                            // Reads the token under "token", falling back to "purchaseToken". An
                            // empty value only sets the flag, and the record is still added.
                            if (TextUtils.isEmpty(jsonObject.optString("token", jsonObject.optString("purchaseToken")))) {
                                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "BUG: empty/null token!");
                                hasInvalidPurchaseToken = true;
                            }
                            arrayList.add(purchaseHistoryRecord);
                        } catch (JSONException e) {
                            com.google.android.gms.internal.play_billing.p_2.f("BillingClient", "Got an exception trying to decode the purchase!", e);
                            BillingResult result4 = BillingResults.INTERNAL_ERROR;
                            billingClient.log(BillingLogEvents.create(51, 11, result4));
                            abstractResult = new P1_2(12, result4, null, false);
                            BillingResult result5_2 = (BillingResult) abstractResult.z;
                            List list = (ArrayList) abstractResult.y;
                            ((ProtoSchema) argument).onHistoryResult(result5_2, list);
                            return null;
                        }
                    }

                    // Logged once per page, however many records on that page lacked a token.
                    if (hasInvalidPurchaseToken) {
                        billingClient.log(BillingLogEvents.create(26, 11, BillingResults.INTERNAL_ERROR));
                    }
                    // A non-empty token starts another round with the same request bundle. Records
                    // keep accumulating in arrayList across rounds; for example, pages of 3 and 2
                    // records deliver 5.
                    str = bundle2.getString("INAPP_CONTINUATION_TOKEN");
                    com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Continuation token: ".concat(String.valueOf(str)));
                    if (!TextUtils.isEmpty(str)) {
                        continue;
                    }
                    // Only this path pairs OK with the accumulated list.
                    abstractResult = new P1_2(12, BillingResults.OK, arrayList, false);
                    break;
                }
                // Every break from the loop arrives here, so the callback runs once per call()
                // whether paging succeeded or failed.
                BillingResult result5_2 = (BillingResult) abstractResult.z;
                List list = (ArrayList) abstractResult.y;
                ((ProtoSchema) argument).onHistoryResult(result5_2, list);
                return null;
            case 4:
                // Forwards the String in target to the TaggingJsInterface in argument.
                return ((TaggingJsInterface)argument).getClickSignals((String) target);
            case 5:
                // argument chooses between sending the cached crash reports (true) and deleting
                // them (false); both paths return a task.
                boolean booleanValue = (Boolean)argument;
                CrashReportTask reportTask = (CrashReportTask)target;
                // Delete path: removes session files matching SESSION_FILTER, then every file in
                // the reports, priority and native report directories, then completes
                // reportsSource with null.
                if (!booleanValue) {
                    // Level 2 is the verbose log level; the send path below checks level 3, debug.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    CrashController controller = (CrashController) reportTask.controller;
                    SessionFileFilter sessionFilter = CrashController.SESSION_FILTER;
                    // The result of each delete() is ignored, so a file that cannot be removed is
                    // left in place without notice.
                    for(File sessionFile : (List<File>) FileStore.asList(((File) controller.sessionFiles.root).listFiles(sessionFilter))) {
                        sessionFile.delete();
                    }
                    final CrashController crashController = (CrashController)reportTask.controller;
                    final FileStore fileStore = ((CrashPersistence) crashController.reporting.persistence).fileStore;
                    CrashPersistence.deleteAll(FileStore.asList(((File) fileStore.reportsDir).listFiles()));
                    CrashPersistence.deleteAll(FileStore.asList(((File) fileStore.priorityReportsDir).listFiles()));
                    CrashPersistence.deleteAll(FileStore.asList(((File) fileStore.nativeReportsDir).listFiles()));
                    crashController.reportsSource.trySetResult(null);
                    return TaskUtil.completed(null);
                }
                // Send path: completes the data-collection gate's enabledSource, then chains a
                // kind-7 MultiTaskContinuation onto reportTask.task. The continuation is given
                // this callable and runs on the controller's executor once that task succeeds.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                }
                Boolean boxedEnabled = Boolean.valueOf(booleanValue);

                CrashController tokenController = (CrashController)reportTask.controller;
                DataCollectionGate collectionGate = tokenController.dataCollection;
                if (!boxedEnabled.booleanValue())
                {
                    throw new IllegalStateException("An invalid data collection token was used.");
                }
                ((TaskSource) collectionGate.enabledSource).trySetResult(null);
                ExecutorService executorService = (ExecutorService) ((CrashController) reportTask.controller).executors.executor;
                MultiTaskContinuation sendContinuation = new MultiTaskContinuation(7, this, executorService, false);
                return ((TaskImpl) reportTask.task).continueOnSuccess(executorService, sendContinuation);
            case 6:
                // Finalizes the session whose id is in argument, always passing FALSE as the third
                // argument.
                CrashController.finalizeSession((CrashController)target, (String)argument, java.lang.Boolean.FALSE);
                return null;
            case 7:
                // Uses the same two fields but casts them to MetadataWriter and MetadataEntry,
                // returning whatever write produces.
                return MetadataWriter.write((MetadataWriter) this.target, (MetadataEntry) this.argument);
            case 8:
                MeasurementService service = (MeasurementService)target;
                // prepare() runs on the engine before the lookup, here and in kind 9.
                service.engine.prepare();
                return new AppInstanceIdParcel(service.engine.lookupAppInstance(((AppMetadataParcel) argument).appId));
            case 9:
                MeasurementService service2 = (MeasurementService)target;
                service2.engine.prepare();
                MeasurementDatabase database = service2.engine.database;
                // The database is checked with checkInitialized before it is queried for the app
                // id in argument.
                MeasurementEngine.checkInitialized(database);
                return database.queryForApp((String)argument);
            default:
                // Returns the app instance id only when analytics storage is granted both by the
                // engine's stored consent for the app and by the consent string in the parcel,
                // which is parsed with 100 as its second argument. If either denies it, the job
                // logs a verbose message and returns null.
                AppMetadataParcel appMetadataParcel = (AppMetadataParcel)argument;
                String appIdValue = appMetadataParcel.appId;
                StatusFlow.checkNotEmpty(appIdValue);
                MeasurementEngine engine = (MeasurementEngine)target;
                // && short-circuits, so the parcel's consent string is parsed only when the stored
                // consent already grants storage.
                if (engine.getConsent(appIdValue).isGranted(ConsentType.ANALYTICS_STORAGE) && UploadRequest.fromString(appMetadataParcel.consentSettings, 100).isGranted(ConsentType.ANALYTICS_STORAGE))
                {
                    return engine.getAppInfo(appMetadataParcel).getAppInstanceId();
                }
                engine.logger().verbose.write("Analytics storage consent denied. Returning null app instance id");
                return null;
        }
    }

    /**
     * Same fields as the other constructor, but argument comes first; swapping the two objects
     * still compiles and fails only when call() casts them.
     */
    public MultiTaskCallable(Object argument, int kind, Object target) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }
}
