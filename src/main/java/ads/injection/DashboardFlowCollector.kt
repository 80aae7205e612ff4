package ads.injection

import kotlinx.coroutines.flow.FlowCollector
import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel

/** DashboardStateSetter (kind = index) under the name the view model's Kotlin tasks build it by. */
internal class DashboardFlowCollector(model: DashboardViewModel, index: Int) :
    FlowCollector<Any?> by DashboardStateSetter(model, index)
