package sorting

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import normemex.packagemanager.domain.model.Filter
import normemex.packagemanager.domain.model.Sort

/**
 * Search query, sort and filter of the installed-app lists, shared by the screens: a screen stores
 * the new value here, then emits it through the matching use case, and the others collect the
 * flow.
 */
class SortFilterPackageStatus {
    /**
     * The plain fields keep the latest value for readers that start after an emit, since the flows
     * replay nothing.
     */
    @JvmField
    var query: String = ""

    @JvmField
    var sort: Sort = Sort.NONE

    @JvmField
    var filter: Filter = Filter.ALL

    /**
     * With no replay and no buffer, emit suspends until every collector takes the value. With no
     * collector, the value is lost.
     */
    @JvmField
    val searchUseCase = MutableSharedFlow<String>()

    @JvmField
    val sortUseCase = MutableSharedFlow<Sort>()

    @JvmField
    val filterUseCase = MutableSharedFlow<Filter>()

    @JvmField
    val queryFlow = searchUseCase.asSharedFlow()

    @JvmField
    val sortFlow = sortUseCase.asSharedFlow()

    @JvmField
    val filterFlow = filterUseCase.asSharedFlow()
}
