package app.actions

import normemex.packagemanager.presentation.fragments.application.ApplicationFragment

suspend fun ApplicationFragment.collectCounts() {
    viewModel.countFlow.collect {
        handleCount(it)
    }
}
