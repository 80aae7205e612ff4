package app.settings

import com.google.android.gms.internal.measurement.P1_2

class ObserveSettingsLambda(
    val store: B1.P_2
) {
    suspend operator fun invoke(scope: V6.o_2) {
        // The UpdateCollectorLambda job runs in scope. Both merged flows take that job, and every value
        // goes through case 0.
        val flightProcessingJob = T6.D_2.q(scope, null, 2, UpdateCollectorLambda(store), 1)
        W6.l_2(
            P1_2(B1.o_2(flightProcessingJob, null), 17, store.B),
            B1.p_2(flightProcessingJob, null)
        ).collect(StateCollector(0, scope))
    }
}
