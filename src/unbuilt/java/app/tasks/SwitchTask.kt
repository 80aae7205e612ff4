/*
 * Packs many small zero-argument actions into one Function0 whose invoke switches on kind and
 * casts payload to the type that branch needs. Several branches just return the payload as a
 * fragment or other object, while kinds 15, 17, 19, 21, 23 and 27 invoke a nested SwitchTask and
 * cast its result to ViewModelStoreOwner. Other branches act on the payload: they flip a Boolean
 * state, check a preferences file's extension, group entries into a map, resume a recomposer's
 * frame awaiter or drain a queue of pending observer sets. A task holds no state of its own beyond
 * kind and payload.
 */
package app.tasks

import I.N_2
import I.O_2
import I.Y_2
import I.i0_2
import androidx.compose.runtime.Recomposer.State
import androidx.compose.runtime.Recomposer

import android.graphics.Shader
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import c0.H_2

import com.google.android.gms.internal.measurement.P1_2

import java.io.File
import java.util.concurrent.CancellationException

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import normemex.packagemanager.presentation.fragments.agreement.UserAgreementFragment
import normemex.packagemanager.presentation.fragments.allapks.ApksFragment
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment
import normemex.packagemanager.presentation.fragments.dashboard.DashboardFragment
import normemex.packagemanager.presentation.fragments.settings.SettingsFragment

import t.z_2

public class SwitchTask(
   public val kind: Int,
   public val payload: Any?
) : Lambda<Any?>(0), Function0<Any?> {
   /**
    * Fixes kind at 11, the branch that returns field g of the payload; the Long argument is not
    * stored.
    */
   constructor(holder: H_2, unused: Long) : this(11, holder)

   /**
    * Under a lock on queue.f, passes each marked element of every entry's pending set to entry.a.j
    * and then calls pending.b(). The whole pass repeats while T.u_2.a(payload) returns true.
    */
   private fun drainPendingQueue(): Unit {
      do {
         val queue = payload as T.u_2
         synchronized(queue.f) {
            // queue.c keeps a nested call on the same thread from starting a second pass over the
            // same observers, and the finally block clears it even when a callback throws.
            if (!queue.c) {
               queue.c = true

               try {
                  val observers = queue.f
                  val count = observers.z
                  if (count > 0) {
                     val items = observers.x
                     var index = 0

                     do {
                        val entry = items[index] as T.t_2
                        val pending: z_2 = entry.g
                        val elements = pending.b
                        val metadata = pending.a
                        // The scan reads words 0 through size - 2, so the final metadata word is
                        // never read. With 3 words, groups 0 and 1 are scanned; an array shorter
                        // than 2 skips the scan but still calls pending.b().
                        val lastGroup = metadata.size - 2
                        if (lastGroup >= 0) {
                           var group = 0

                           while (true) {
                              var word = metadata[group]
                              // Each metadata byte below 0x80 marks an occupied slot
                              if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                 // slots is 8 for each group before lastGroup and 7 for lastGroup
                                 // itself. For lastGroup 1, group 0 gives (0 - 1).inv() ushr 31 =
                                 // 0, so 8 slots, and group 1 gives (0).inv() ushr 31 = 1, so 7
                                 // slots.
                                 val slots = 8 - ((group - lastGroup).inv() ushr 31)

                                 for (slot in 0..<slots) {
                                    if ((word and 255L) < 128L) {
                                       // Element index is group * 8 + slot, so slot 3 of group 2
                                       // reads elements[19].
                                       val element = elements[(group shl 3) + slot]
                                       entry.a.j(element)
                                    }

                                    // Shifting by 8 moves the next slot's byte into the low bits
                                    // tested above.
                                    word = word shr 8
                                 }

                                 // Only lastGroup has fewer than 8 slots, so the scan ends after
                                 // that group.
                                 if (slots != 8) {
                                    break
                                 }
                              }

                              if (group == lastGroup) {
                                 break
                              }

                              group++
                           }
                        }

                        pending.b()
                        index++
                     } while (index < count)
                  }
               } finally {
                  queue.c = false
               }
            }
         }
      } while (T.u_2.a(payload as T.u_2))
   }

   /**
    * A payload of the wrong type for its kind fails with ClassCastException, and any kind not
    * listed, including a negative one, goes to the else branch.
    */
   override fun invoke(): Any? {
      when (this.kind) {
         0 -> return payload as C0.f_2
         1 -> {
            val source = payload as O0.g_2
            val packed = g7.b_2.c(source.a, source.b)
            return O0.f_2(packed)
         }

         2 -> {
            // Kinds 2 and 3 run the same n, m, l sequence after nulling one field of the node;
            // they differ only in the node type and the field that is cleared.
            val node = payload as E.h_2
            node.Z = null
            u0.f_2.n(node)
            u0.f_2.m(node)
            u0.f_2.l(node)
            return true
         }

         3 -> {
            val node = payload as E.k
            node.V = null
            u0.f_2.n(node)
            u0.f_2.m(node)
            u0.f_2.l(node)
            return true
         }

         4 -> {
            val file = (payload as B.i_2).c() as File
            // The check compares G6.a_2.E(file) with preferences_pb. On a mismatch it throws
            // IllegalStateException naming the file; otherwise it returns the H5.e_2.o result for
            // the absolute file.
            if (!(G6.a_2.E(file) == "preferences_pb")) {
               val s = "File extension for file: " + file + " does not match required extension for Preferences file: preferences_pb"
               throw IllegalStateException(s)
            } else {
               val y = d7.k.y
               val absoluteFile = file.absoluteFile
               return H5.e_2.o(absoluteFile)
            }
         }

         5 -> {
            val toggle = payload as H.a_2
            // Each call flips the Boolean held in toggle.G, and a value that is not a Boolean
            // fails the cast.
            val b = !(toggle.G.getValue() as Boolean)
            toggle.G.setValue(b)
            return Unit
         }

         6 -> {
            u0.f_2.l(payload as H.b_2)
            return Unit
         }

         7 -> return ((payload as P1_2).y as View).getContext().getSystemService("input_method") as InputMethodManager
         // fullEditor false creates a connection without full editor support, bound to the
         // payload's view.
         8 -> return BaseInputConnection((payload as W6.o_2).y as View, false)
         9 -> {
            val holder = payload as i0_2
            val size = holder.a_3.size
            // Groups entries by key: the key is intKey alone when entry.b is null, otherwise
            // N_2(intKey, b). The first entry for a key is stored as itself. Later entries are
            // appended when the stored value is already a MutableList, or else are combined with
            // it through w6.l_2.C.
            val map = t.w_2(size)
            val entries = holder.a_3
            val count = entries.size

            for (index in 0..<count) {
               val entry = entries[index] as O_2
               var value: Any = entry
               val objectKey: Any? = entry.b
               val intKey = entry.a
               val key: Any = if (objectKey != null) N_2(intKey, entry.b) else intKey
               val found: Int = map.d(key)
               // A negative result marks a missing key, and its inverse is the slot written below,
               // so -4 writes slot 3.
               val missing = if (found < 0) 1 else 0
               val existing: Any? = if (missing != 0) null else map.c[found]

               if (existing != null) {
                  if (existing is MutableList<*>) {
                     val list = existing as MutableList<Any?>
                     list.add(value)
                     value = list
                  } else {
                     value = w6.l_2.C(existing, value)
                  }
               }

               if (missing != 0) {
                  val slot = found.inv()
                  map.b[slot] = key
                  map.c[slot] = value
               } else {
                  map.c[found] = value
               }
            }

            return Y_2(map)
         }

         10 -> {
            val recomposer = payload as Recomposer
            // recomposer.w() is taken under the recomposer.b lock. If the state is ShuttingDown or
            // earlier in enum order, the branch throws CancellationException with recomposer.d as
            // its cause. Otherwise the awaiter is resumed with Unit after the lock is released.
            val awaiter: T6.j_2? = synchronized(recomposer.b) {
               val pending = recomposer.w()
               if ((recomposer.r.getValue() as State).compareTo(State.ShuttingDown) <= 0) {
                  val cause = recomposer.d
                  val e = CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                  e.initCause(cause)
                  throw e
               }
               pending
            }

            if (awaiter != null) {
               (awaiter as T6.k).h(Unit)
            }

            return Unit
         }

         11 -> return (payload as c0.o_2).g
         12 -> {
            val span = payload as L0.b_2
            var shader: Shader? = null
            // Returns null unless the packed value in span.c differs from this constant and
            // b0.f_2.e reports false for it; only then does it return span.a.g.
            if ((span.c.getValue() as b0.f_2).a != 9205357640488583168L) {
               val sizeState = span.c
               if (!b0.f_2.e((sizeState.getValue() as b0.f_2).a)) {
                  val size = (sizeState.getValue() as b0.f_2).a
                  shader = span.a.g
               }
            }
            return shader
         }

         13 -> return payload as M0.j_2
         14 -> return payload as activitytab.ActivityFragment
         // Each of these kinds expects another SwitchTask as payload, such as one whose even kind
         // returns a fragment, and casts its result to ViewModelStoreOwner.
         15 -> return (payload as SwitchTask).invoke() as androidx.lifecycle.ViewModelStoreOwner
         16 -> return payload as UserAgreementFragment
         17 -> return (payload as SwitchTask).invoke() as androidx.lifecycle.ViewModelStoreOwner
         18 -> return payload as ApksFragment
         19 -> return (payload as SwitchTask).invoke() as androidx.lifecycle.ViewModelStoreOwner
         20 -> return payload as ApplicationFragment
         21 -> return (payload as SwitchTask).invoke() as androidx.lifecycle.ViewModelStoreOwner
         22 -> return payload as DashboardFragment
         23 -> return (payload as SwitchTask).invoke() as androidx.lifecycle.ViewModelStoreOwner
         24 -> return (payload as R7.p_2).c() as androidx.lifecycle.ViewModelStoreOwner
         25 -> {
            val state = payload as S.b_2
            val target = state.x
            // A null state.A throws IllegalArgumentException before target.b is called.
            val value = state.A ?: throw IllegalArgumentException("Value should be initialized")
            return target.b(state, value)
         }

         26 -> return payload as SettingsFragment
         27 -> return (payload as SwitchTask).invoke() as androidx.lifecycle.ViewModelStoreOwner
         28 -> {
            // Kind 28 runs the queue drain above and returns Unit.
            this.drainPendingQueue()
            return Unit
         }

         else -> return T5.n_2(payload as B1.i_2)
      }
   }
}
