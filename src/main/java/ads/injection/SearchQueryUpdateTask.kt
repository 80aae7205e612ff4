/*
 * Trims the search query, stores it in the shared sort and filter state and emits it through
 * searchUseCase.
 */
package ads.injection

import normemex.packagemanager.presentation.fragments.dashboard.DashboardViewModel

internal class SearchQueryUpdateTask(
    private val model: DashboardViewModel,
    private val query: String
) {

    suspend fun execute() {
        val state = model.sortFilterPackageStatus

        val normalizedQuery = query.trim()

        // The comparison uses the trimmed text, so "abc " arriving after "abc" emits nothing.
        if (normalizedQuery == state.query) return

        state.query = normalizedQuery

        state.searchUseCase.emit(normalizedQuery)
    }
}
