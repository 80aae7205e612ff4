/*
 * Wraps a composable lambda so the agreement fragment can pass it to Compose as a plain Function2
 * of composer and change flags. Invoking it draws AgreementScreen with the fragment's view model:
 * the agreement text in a scrolling area above a full-width accept button.
 */
package app.agreement

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import normemex.packagemanager.R
import normemex.packagemanager.presentation.fragments.agreement.UserAgreementFragment
import normemex.packagemanager.presentation.fragments.agreement.UserAgreementViewModel

/**
 * The agreement screen's Compose content (kind 1): the agreement text from the view model, scrollable,
 * and the accept button, which stores the acceptance.
 */
class AgreementContent(private val fragment: UserAgreementFragment, private val kind: Int) :
    Function2<Composer, Int, Unit> {
    /**
     * The view model is read from the fragment each time the content composes, not when this
     * object is built.
     */
    private val content: @Composable () -> Unit = {
        AgreementScreen(fragment.viewModel.value as UserAgreementViewModel)
    }

    /**
     * A composable no-argument lambda runs as a function of (Composer, Int); the cast relies on
     * that and passes both values through unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>).invoke(composer, changed)
    }
}

@Composable
private fun AgreementScreen(viewModel: UserAgreementViewModel) {
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
            // weight(1f) gives the text all the height the button leaves, so a long agreement
            // scrolls inside that area and the button stays in view.
            Text(
                text = viewModel.contentState.value,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
            )
            // The click does not navigate; UserAgreementObserver kind 0 moves to the dashboard
            // once the accepted value turns true.
            Button(onClick = { viewModel.acceptAgreement() }, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
                Text(stringResource(R.string.agreement_accept))
            }
        }
    }
}
