/*
 * Sends each emitted value to one of ten handlers, picked by caseIndex at construction, with
 * captured as the object the handler works on. The handlers unwrap store states, keep an
 * interaction set current, switch between the loading, list and error views, and store settings or
 * agreement flags. They also persist app data or pass on a float. Case 7 stores the value in a
 * reference and then throws.
 */
package app.settings

import app.buffer.AgreementState
import app.buffer.LoadingStatus
import app.bridedex.AppDataLoader
import activitytab.ActivityFragment
import app.ui.util.ViewUtils
import config.SaveUserAgreement
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import normemex.packagemanager.domain.model.AppData
import normemex.packagemanager.presentation.fragments.splash.SplashViewModel
import normemex.packagemanager.utils.LoadingState

// Each case index selects one collector body; "captured" is the object that body works on.
class StateCollector(
    val caseIndex: Int,
    val captured: Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                (captured as V6.n_2).A.i(value)
            }

            // A B1.d_2 passes its b on. B1.U_2 rethrows its error, B1.S_2 and B1.e0_2 raise
            // IllegalStateException, and any other type throws M1.u_2.
            1 -> {
                val state = value as B1.c0_2
                if (state is B1.U_2) {
                    throw state.b
                }
                if (state !is B1.d_2) {
                    if (state is B1.S_2 || state is B1.e0_2) {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    throw M1.u_2()
                }
                (captured as FlowCollector<Any?>).emit(state.b)
            }

            // The value is ignored: B1.P_2.b is called with true unless the store's D.o() is a
            // B1.S_2.
            2 -> {
                val store = captured as B1.P_2
                if (store.D.o() !is B1.S_2) {
                    B1.P_2.b(store, true)
                }
            }

            // z.h_2, z.d_2 and z.n_2 are added themselves, while z.i_2, z.e_2, z.o_2 and z.m_2
            // remove the interaction held in their a field. Other types change nothing.
            3 -> {
                val interaction = value as z.k
                val interactions = captured as T.r_2<z.k>
                when (interaction) {
                    is z.h_2 -> interactions.add(interaction)
                    is z.i_2 -> interactions.remove(interaction.a)
                    is z.d_2 -> interactions.add(interaction)
                    is z.e_2 -> interactions.remove(interaction.a)
                    is z.n_2 -> interactions.add(interaction)
                    is z.o_2 -> interactions.remove(interaction.a)
                    is z.m_2 -> interactions.remove(interaction.a)
                }
            }

            4 -> {
                val state = value as LoadingState
                val fragment = captured as ActivityFragment
                // While RUNNING, the list fades out and the progress bar shows.
                if (state.status == LoadingStatus.RUNNING) {
                    ViewUtils.animateVisibility(fragment.binding.recyclerView, false, 2130771997)
                    ViewUtils.setVisible(fragment.binding.progressBar, true)
                } else {
                    ViewUtils.setVisible(fragment.binding.progressBar, false)
                    // IDLE skips the emptiness check and goes straight to showing the list. Any
                    // other finished status checks the view model's items first.
                    if (state.status != LoadingStatus.IDLE) {
                        // If items is null, n() is not called and the null result counts as empty,
                        // like a zero-size collection.
                        val items = fragment.viewModel.items?.n() as Collection<*>?
                        if (items.isNullOrEmpty()) {
                            // Nothing to show after loading: swap the list for the error view.
                            ViewUtils.animateVisibility(fragment.binding.recyclerView, false, 2130771997)
                            ViewUtils.animateVisibility(fragment.binding.errorView.errorLayout, true, 2130771996)
                            ViewUtils.setImage(fragment.binding.errorView.errorIcon, 2131230946, null, null, null)
                            return
                        }
                    }
                    // Reached for IDLE or when items exist: the list is shown and the error view
                    // hidden.
                    ViewUtils.animateVisibility(fragment.binding.recyclerView, true, 2130771996)
                    ViewUtils.animateVisibility(fragment.binding.errorView.errorLayout, false, 2130771997)
                }
            }

            5 -> {
                val settings = value as R5.n_2
                (captured as R5.D_2).c.set(settings)
            }

            6 -> {
                // A null AppData maps to an unaccepted agreement state.
                val data = value as AppData?
                (captured as SplashViewModel).agreementState.f(
                    AgreementState(
                        data?.isAgreementAccepted
                            ?: false
                    )
                )
            }

            7 -> {
                (captured as Ref.ObjectRef<Any?>).element = value
                throw X6.a_2(this)
            }

            8 -> {
                val data = value as AppData?
                val repository = (captured as SaveUserAgreement).repository
                // Keeps every other field of the existing data. With no stored data, it builds a
                // fresh AppData with only the flag given.
                val updated = data?.copy(isAgreementAccepted = true)
                    ?: AppData(
                        isAgreementAccepted = true
                    )
                Q6.h_2.n(AppDataLoader::class.java.simpleName)
                // The updated record is written under the APP_DATA key after Q6.h_2.n gets the
                // loader's class name.
                repository.holder.write("APP_DATA", updated)
            }

            else -> {
                // Any Number is accepted and narrowed to Float.
                val floatValue = (value as Number).toFloat()
                (captured as v0.o0_2).x.e(floatValue)
            }
        }
    }
}
