package app.ui.dispatch

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.material.snackbar.Snackbar
import com.garretra.playground.skins.MelonModsApp
import com.garretra.playground.skins.R
import com.garretra.playground.skins.ui.activities.MainActivity
import com.garretra.playground.skins.ui.fragments.category.CategoryFragment
import com.garretra.playground.skins.ui.fragments.download.DownloadFragment
import com.garretra.playground.skins.ui.fragments.mod.ModFragment

import f0.w0_2

import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CancellationException

import jf.s0_2

import kotlin.jvm.internal.Lambda

import app.ui.dispatch.j_2
import app.ui.dispatch.m0_2

import of.q0_2

import app.binding.FullModBaseBinding
import di.appModule
import dialog.DownloadDialog
import dialog.DownloadState

/**
 * Function of one argument whose work is chosen by [caseId]; [target] is the
 * object that the chosen case works on.
 */
class DispatchLambda(
    val target: Any,
    val caseId: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    fun invoke(param: Boolean) {
        when (caseId) {
            // Passing true installs the intercept listener and passing false removes it.
            15 -> (target as dc.o).setOnInterceptTouchEventListener(if (param) dc.y_2(1) else null)
            else -> target as ob.a_2
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> onFailure(p1 as Throwable?)
        1 -> {
            val entry = p1 as Map.Entry<*, *>
            (target as Collection<String?>).contains(w0_2.k(entry.value as View))
        }
        2 -> {
            val key = p1 as String
            val deepLink = target as x0.z_2
            val queryArgs = ArrayList<String>()
            for (param in (deepLink.h.value as Map<*, *>).values) {
                queryArgs.addAll((param as x0.w_2).b)
            }
            // The result is true only when key is none of the known argument names.
            val knownArgs = queryArgs.plus(deepLink.d)
            !(deepLink.k.value as List<String>).plus(knownArgs).contains(key)
        }
        3 -> f0.q_2(1, target as y0.k_2, p1 as x0.j_2)
        4 -> onFailure(p1 as Throwable?)
        5 -> {
            (target as com.velvovik.internal.services.i_2).l = (p1 as AppSetIdInfo?)?.id
            Unit
        }
        6 -> {
            val config = target as MelonModsApp
            val startConfig = p1 as pi.a_2
            val app = startConfig.a
            val level = ui.b_2.INFO
            if ((app.e as ui.a_2).b(level)) {
                (app.e as ui.a_2).b(level)
            }
            // Module that provides the application context
            val contextModule = vi.a_2(false)
            mi.b_2(config, 0).invoke(contextModule)
            app.g(true, false, listOf(contextModule))
            val modules = listOf(appModule)
            val allowOverride = startConfig.b
            if ((app.e as ui.a_2).b(level)) {
                val start = System.nanoTime()
                app.g(allowOverride, false, modules)
                // The nanosecond difference is turned into milliseconds, so 2_500_000 ns becomes
                // 2.5.
                val duration = (System.nanoTime() - start) / 1E06
                val defs = ((app.b as fa.b_2).d as Map<*, *>).size
                app.e as ui.a_2
                val message = "Koin started with " + defs + " definitions in " + duration + " ms"
            } else {
                app.g(allowOverride, false, modules)
            }
            Unit
        }
        7 -> updateItems(p1 as List<*>?)
        8 -> {
            val state = p1 as DownloadState?
            val fragment = target as DownloadFragment
            when (state) {
                DownloadState.LOADING -> {
                    // Any earlier dialog is dismissed first, so the fragment keeps a reference to
                    // only one dialog.
                    fragment.dialog?.dismiss()
                    val activity = fragment.requireActivity() as MainActivity
                    val title = fragment.viewModel.mod.title
                    val dialog = DownloadDialog(activity, title)
                    fragment.dialog = dialog
                    dialog.show()
                    fragment.dialog?.let { current ->
                        current.setState(state!!)
                    }
                }
                DownloadState.SUCCESS -> {
                    fragment.dialog?.let { activeDialog ->
                        activeDialog.setState(state!!)
                    }
                    // The success state stays visible for 500 ms before the dialog is dismissed
                    // and the reference is cleared on the main thread.
                    Looper.getMainLooper().let { Handler(it).postDelayed({ fragment.dialog?.dismiss(); fragment.dialog = null }, 500L) }
                }
                else -> {
                    fragment.dialog?.dismiss()
                    Snackbar.make((fragment.binding as FullModBaseBinding).rootLayout, R.string.error_we_couldnt_find, Snackbar.LENGTH_SHORT).show()
                }
            }
            Unit
        }
        9 -> updateItems(p1 as List<*>?)
        10 -> {
            val variable = p1 as lc.l_2
            val controller = target as hb.d_2
            val names = controller.g[variable.a()] as Set<String>?
            if (names != null) {
                for (name in names) {
                    controller.f.remove(name)
                    // The name is removed from f even when it has no observers.
                    val observers = controller.h[name] as cb.l0_2? ?: continue
                    val iterator = cb.k0_2(observers)
                    while (iterator.hasNext()) {
                        (iterator.next() as Function0<*>).invoke()
                    }
                }
            }
            Unit
        }
        11 -> dispatchString(p1 as String)
        // Only callbacks and messages posted with this map as their token are removed.
        12 -> ((target as xb.h0_2).c.removeCallbacksAndMessages(p1 as Map<*, *>))
        13 -> p1.let {
            val drawable = target as vc.m_2
            // The bitmap and flag are set before invalidateSelf so the redraw uses them.
            drawable.d = it as Bitmap
            drawable.g = true
            drawable.invalidateSelf()
        }
        14 -> {
            // Clamps the value into the Int range
            val value = (p1 as Number).toLong()
            // The value fits in an Int exactly when bits 31 to 63 are all 0 or all 1. For example,
            // 3_000_000_000 shr 31 is 1, so it becomes Int.MAX_VALUE, while -5 shr 31 is -1, so -5
            // is passed through unchanged.
            val high = value shr 31
            (target as dc.i_2).setColumnCount(
                if (high != 0L && high != -1L) {
                    if (value > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                } else {
                    value.toInt()
                }
            )
            Unit
        }
        15 -> invoke(p1 as Boolean)
        16 -> applyText(p1 as CharSequence)
        17 -> applyText(p1 as CharSequence)
        18 -> invoke(p1 as Boolean)
        19 -> {
            val model = p1 as fc.h_2
            val controller = target as fc.g_2
            val previous = controller.g
            val expanded = model.a
            val root = controller.c
            // Both views are removed when there is no earlier model or when the expanded flag
            // changes. This makes sure only the view that matches the current mode is rebuilt.
            if (previous == null || previous.a != expanded) {
                controller.e?.let { root.removeView(it) }
                controller.e = null
                controller.f?.let { root.removeView(it) }
                controller.f = null
            }
            val warningCount = model.c
            val errorCount = model.b
            if (expanded) {
                if (controller.f == null) {
                    val context = root.context
                    val details = fc.b_2(context, fc.f_2(controller, 0), fc.f_2(controller, 1))
                    root.addView(details, ViewGroup.LayoutParams(-1, -1))
                    controller.f = details
                }
                val details = controller.f
                if (details != null) {
                    var text = model.e
                    val errorText = model.d
                    // When both counts are positive, the two texts are joined with a blank line
                    // between them. With no warnings, only model.d is shown. With warnings but no
                    // errors, model.e is kept.
                    if (errorCount > 0 && warningCount > 0) {
                        text = errorText + "\n\n" + text
                    } else if (warningCount <= 0) {
                        text = errorText
                    }
                    details.e.text = text
                }
            } else {
                var background = 2131231055
                // The counter exists only while model.b() is non-empty. Otherwise it is removed
                // below.
                if (model.b().length > 0) {
                    if (controller.e == null) {
                        val counter = AppCompatTextView(root.context, null)
                        counter.setBackgroundResource(2131231055)
                        counter.textSize = 12.0f
                        counter.setTextColor(-16777216)
                        counter.gravity = 17
                        counter.elevation = counter.resources.getDimension(2131165413)
                        counter.setOnClickListener(com.google.android.material.datepicker.t_2(controller, 12))
                        val metrics = root.context.resources.displayMetrics
                        val size = ac.e_2.c0(24, metrics)
                        val params = ViewGroup.MarginLayoutParams(size, size)
                        val margin = ac.e_2.c0(8, metrics)
                        params.topMargin = margin
                        params.leftMargin = margin
                        params.rightMargin = margin
                        params.bottomMargin = margin
                        val wrapper = bd.h_2(root.context, null, 0)
                        wrapper.addView(counter, params)
                        root.addView(wrapper, -1, -1)
                        controller.e = wrapper
                    }
                } else {
                    controller.e?.let { root.removeView(it) }
                    controller.e = null
                }
                // The wrapper only ever gets the counter as its first child, so index 0 is the
                // counter.
                val child: View? = controller.e?.getChildAt(0)
                val counterView = child as? AppCompatTextView
                if (counterView != null) {
                    counterView.text = model.b()
                    // The background depends on the counts: one for warnings and errors together,
                    // one for warnings only, and the initial value in every other case.
                    if (warningCount > 0 && errorCount > 0) {
                        background = 2131231621
                    } else if (warningCount > 0) {
                        background = 2131231620
                    }
                    counterView.setBackgroundResource(background)
                }
            }
            // The model is stored so the next call can tell whether the expanded flag changed.
            controller.g = model
            Unit
        }
        20 -> {
            val entry = p1 as xb.h_2
            val binder = (target as fc.i_2).c
            (binder.e as cb.c_2?)?.close()
            val state = (binder.a as fc.e_2).a(entry.a, entry.b)
            val observer = binder.f as Function2<Any?, Any?, Any?>
            state.a.add(observer)
            // The observer is called once right away with the current values, before any later
            // change arrives.
            observer.invoke(state.d, state.e)
            binder.e = fc.c_2(state, observer, 0)
            Unit
        }
        21 -> p1.let {
            (it as RecyclerView).setRecycledViewPool(target as RecyclerView.RecycledViewPool)
        }
        22 -> !(target as we.d_2).a((p1 as cd.i_2).c)
        // Keeps a collection from printing itself recursively
        23 -> if (p1 === (target as fe.a_2)) "(this Collection)" else p1.toString()
        24 -> dispatchString(p1 as String)
        25 -> {
            val projection = p1 as xe.y_2
            target as kotlin.jvm.internal.d0_2
            val variance = projection.a
            // A null variance prints as a star projection. Ordinal 0 prints the type as is, 1 adds
            // "in " in front, and 2 adds "out ".
            if (variance == null) {
                "*"
            } else {
                val type = projection.b
                val text = (type as? kotlin.jvm.internal.d0_2)?.d(true) ?: type.toString()
                when (variance.ordinal) {
                    0 -> text
                    1 -> "in " + text
                    2 -> "out " + text
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        26 -> matches(p1 as gf.d_2)
        27 -> (p1 as gf.c0_2).e().h((target as df.k_2).v())
        28 -> {
            // Skips synthetic methods and, where asked, the generated enum values/valueOf
            val method = p1 as Method
            var result = false
            if (!method.isSynthetic) {
                if ((target as mf.q_2).h()) {
                    val name = method.name
                    // values() with no parameters and valueOf(String) are excluded only when h()
                    // is true. Methods with the same name but other parameters are kept.
                    val isEnumMember = if (name == "values") {
                        method.parameterTypes.isEmpty()
                    } else if (name == "valueOf") {
                        Arrays.equals(method.parameterTypes, arrayOf<Class<*>>(String::class.java))
                    } else {
                        false
                    }
                    if (!isEnumMember) {
                        result = true
                    }
                } else {
                    result = true
                }
            }
            result
        }
        else -> matches(p1 as gf.d_2)
    }

    /**
     * For case 0 the file path is always dropped from m0_2.j, even when t is null. For the other
     * cases a null t means the future must already be done, a cancellation cancels it, and any
     * other error fails it with its cause when one is present.
     */
    fun onFailure(t: Throwable?) {
        when (caseId) {
            0 -> {
                if (t != null) {
                    (target as m0_2).g.g(j_2(t))
                }
                // m0_2.j is changed only while m0_2.k is locked.
                synchronized(m0_2.k) {
                    m0_2.j.remove((target as m0_2).b().absolutePath)
                }
            }
            else -> (target as androidx.work.o).let { op: androidx.work.o ->
                if (t == null) require(op.c.isDone)
                else if (t is CancellationException) op.c.cancel(true)
                else op.c.i(t.cause ?: t)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun dispatchString(param: String) {
        when (caseId) {
            11 -> {
                val observers = (target as kb.a_2).a
                // The observers are copied while the lock is held and called after it is released.
                // An observer that adds or removes observers then changes the live collection, not
                // the one being iterated.
                val snapshot = synchronized(observers.a) { (observers.a as Iterable<*>).toList() }
                for (observer in snapshot) {
                    (observer as Function1<String, *>).invoke(param)
                }
            }
            else -> (target as ArrayList<String>).add(param)
        }
    }

    fun updateItems(param: List<*>?) {
        when (caseId) {
            7 -> (target as CategoryFragment).adapter.updateItems(param)
            else -> (target as ModFragment).adapter.updateItems(param)
        }
    }

    fun matches(d: gf.d_2): Boolean = when (caseId) {
        26 -> if (d.kind == gf.c_2.DECLARATION) {
            (target as ff.o).d
            val owner = d.f_4() as gf.g_2
            ff.d_2.j.containsKey(hg.d_2.g(owner))
        } else {
            false
        }
        else -> q0_2.j.containsKey(sb.g_2.r0(target as s0_2))
    }

    fun applyText(text: CharSequence) {
        when (caseId) {
            16 -> (target as bd.g_2).setEllipsis(text)
            else -> (target as TextView).setText(text, TextView.BufferType.NORMAL)
        }
    }
}
