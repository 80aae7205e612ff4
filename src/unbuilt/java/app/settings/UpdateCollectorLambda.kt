/*
 * Collects the store's A.x flow; finishing it always throws.
 */
package app.settings

class UpdateCollectorLambda(
    val store: B1.P_2
) {
    suspend operator fun invoke(scope: T6.B_2) {
        store.A.x.collect(B1.r_2.x)
        throw M1.u_2()
    }
}
