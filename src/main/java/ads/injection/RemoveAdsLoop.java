/*
 * Removes the given list items from the list adapter as a coroutine step. The adapter comes from
 * the controller's cacheProvider; with no adapter nothing happens and null is returned. Under the
 * adapter's lock it reads the current item list, removes each requested item it finds, notifies
 * the adapter of each removal position and writes the list back; then it logs and returns the
 * adapter.
 */
package ads.injection;

import java.util.Iterator;
import java.util.List;

import adapters.ItemAdapter;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import app.list.BindingVariable;
import logging.LogUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RemoveAdsLoop extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List adsToRemove;
    public final AdInjectionController manager;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RemoveAdsLoop(this.manager, this.adsToRemove, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RemoveAdsLoop) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AdInjectionController adInjectionController = this.manager;
        ItemAdapter packageFile = (ItemAdapter)adInjectionController.cacheProvider.invoke();
        if (packageFile != null) {
            List<BindingVariable> list = this.adsToRemove;
            // An empty removal list skips the lock and the list update entirely, but the log line
            // below is still written.
            if (!list.isEmpty()) {
                // Holding the adapter's lock makes the read, the removals and the write-back one
                // step for any other code that takes the same lock.
                synchronized (packageFile.lock) {
                    List currentList = (List) packageFile.items.getValue();
                    if (currentList != null) {
                        List items = currentList;

                        Iterator<BindingVariable> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            BindingVariable item = iterator.next();
                            // indexOf is taken after the earlier removals, so each notified
                            // position matches the list at that moment. Example: removing items at
                            // 2 and 5 from a list of 7 notifies 2, then 4, because the second item
                            // shifted down by one.
                            int indexOf = items.indexOf(item);
                            // Items absent from the list give -1 and are skipped; each entry
                            // removes at most one occurrence, the first one found.
                            if (indexOf > -1) {
                                items.remove(indexOf);
                                packageFile.notifier.notifyItemRemoved(indexOf);
                            }
                        }
                        packageFile.items.setValue(items);
                    }
                }
            }

            String message = adInjectionController.tag + "startAdInjectionLoop: ";
            list.size();
            LogUtils.log(message);
        }
        return packageFile;
    }

    public RemoveAdsLoop(AdInjectionController adInjectionController, List list, Continuation continuation) {
        super(2, continuation);
        this.manager = adInjectionController;
        this.adsToRemove = list;
    }
}
