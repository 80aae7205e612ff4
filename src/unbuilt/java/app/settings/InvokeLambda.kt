/*
 * Suspends on the task's j() call and returns whatever it yields.
 */
package app.settings

class InvokeLambda(val task: B1.G_2) {
    suspend operator fun invoke(): Any? {
        return task.j()
    }
}
