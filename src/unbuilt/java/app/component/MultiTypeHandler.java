/*
 * Serves several callback, validation and factory interfaces from one class, and the int fixed at
 * construction chooses the branch each method takes. Value checks in c accept non-negative Longs
 * or, for a few codes, strictly positive Doubles, while isValid accepts any non-empty list.
 * fromBundle rebuilds one of several objects from an Android Bundle and fills in defaults for
 * absent keys. e looks up extractor constructors by reflection, a and d hand out a fresh
 * single-element extractor array, and the listener callbacks only cast their argument.
 */
package app.component;

import a5.g1_2;

import android.net.Uri;
import android.os.Bundle;

import b5.AdPlaybackState;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import nd.f0_2;
import nd.h1_2;
import nd.k2_2;
import nd.o2_2;
import nd.p2_2;
import nd.q2_2;
import nd.u1_2;
import nd.v1_2;

import z3.d1_2;
import z3.j1_2;
import z3.n2_2;
import z3.t2_2;
import z3.v2_2;
import z3.w2_2;
import z3.y2_2;

public final class MultiTypeHandler implements p5.j_2, wc.l_2, wc.d_2, z3.h_2, p5.k_2, p5.d_2, e4.o, f4.i_2, f4.o, w4.a_2 {
    /**
     * Chooses the branch in c, fromBundle, e, invoke and isValid. The same code can mean different
     * things in each method, and a code without its own case falls to that switch's default.
     */
    public final int type;

    public MultiTypeHandler(int i) {
        this.type = i;
    }

    @Override
    public f4.l_2[] a(Uri uri, Map map) {
        // Ignores both arguments and returns the same kind of fresh array as d, so each call gets
        // a new q4.d_2 instance.
        return d();
    }

    /**
     * Assumes obj is an e4.m_2; any other type throws ClassCastException before c() runs.
     */
    @Override
    public void accept(Object obj) {
        ((e4.m_2) obj).c();
    }

    /**
     * Only casts the listener to c_2, so a listener of the wrong type fails with
     * ClassCastException; nothing else happens.
     */
    @Override
    public void b(Object obj, p5.g_2 flags) {
        c_2 listener = (c_2) obj;
    }

    @Override
    public boolean c(Object value) {
        int classCode = this.type;
        boolean result = true;
        switch (classCode) {
            case 1:
                // Long codes accept zero: 0L passes and -1L fails. The value must be a Long here,
                // or the unboxing cast throws ClassCastException.
                return ((Long) value).longValue() < 0L ? false : result;
            case 4:
                return ((Long) value).longValue() < 0L ? false : result;
            case 5: {
                long longValue = (Long) value;
                f0_2 option = h1_2.i;
                return longValue < 0L ? false : result;
            }
            case 6: {
                long longValue = (Long) value;
                f0_2 option = h1_2.i;
                return longValue < 0L ? false : result;
            }
            case 9: {
                long longValue = (Long) value;
                f0_2 option = h1_2.i;
                return longValue < 0L ? false : result;
            }
            case 10: {
                long longValue = (Long) value;
                f0_2 option = h1_2.i;
                return longValue < 0L ? false : result;
            }
            // Double codes test !(x > 0.0), so 0.0, negatives and NaN all fail. For example, 0.5
            // passes and 0.0 returns false.
            case 15: {
                double doubleValue = (Double) value;
                f0_2 option = u1_2.b;
                return !(doubleValue > 0.0) ? false : result;
            }
            case 16: {
                double doubleValue = (Double) value;
                f0_2 option = v1_2.b;
                return !(doubleValue > 0.0) ? false : result;
            }
            case 17: {
                double doubleValue = (Double) value;
                f0_2 option = v1_2.b;
                return !(doubleValue > 0.0) ? false : result;
            }
            case 19:
                return ((Long) value).longValue() < 0L ? false : result;
            case 20:
                return ((Long) value).longValue() < 0L ? false : result;
            case 21:
                return ((Long) value).longValue() < 0L ? false : result;
            case 23: {
                long longValue = (Long) value;
                k2_2 option = o2_2.f;
                return longValue < 0L ? false : result;
            }
            case 24: {
                long longValue = (Long) value;
                k2_2 option = p2_2.f;
                return longValue < 0L ? false : result;
            }
            case 25: {
                long longValue = (Long) value;
                k2_2 option = p2_2.f;
                return longValue < 0L ? false : result;
            }
            case 27: {
                long longValue = (Long) value;
                kd.d_2 option = q2_2.d;
                return longValue < 0L ? false : result;
            }
            // Any code without its own case, including 0, is checked as a non-negative Long.
            default: {
                long longValue = (Long) value;
                kd.d_2 option = q2_2.d;
                return longValue < 0L ? false : result;
            }
        }
    }

    /**
     * Builds a new one-element array on each call, so callers never share the extractor instance.
     */
    public f4.l_2[] d() {
        return new f4.l_2[]{new q4.d_2()};
    }

    public Constructor e() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        switch (type) {
            // isAvailable is static, hence invoke(null). Unless it returns Boolean.TRUE, the
            // method returns null instead of a constructor, so callers must handle null. The
            // constructor found takes a single int.
            case 12: {
                int[] order = f4.j_2.d;
                // Only offered when the native FLAC library reports itself as available
                return Boolean.TRUE.equals(Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                        .getMethod("isAvailable").invoke(null))
                        ? Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                        .asSubclass(f4.l_2.class).getConstructor(int.class) : null;
            }
            // Every other code resolves a no-argument constructor. A missing class reaches the
            // caller as ClassNotFoundException, and asSubclass throws ClassCastException if the
            // class is not an f4.l_2.
            default: {
                int[] order = f4.j_2.d;
                return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
                        .asSubclass(f4.l_2.class).getConstructor();
            }
        }
    }

    /**
     * Matches exactly two fixed four-id sequences, and the fourth id is compared only when
     * majorVersion is not 2. For example, (2, 67, 79, 77, 0) is true, while (3, 67, 79, 77, 0) is
     * false.
     */
    @Override
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2);
    }

    @Override
    public z3.i_2 fromBundle(Bundle bundle) {
        int classCode = this.type;
        int one = 1;
        int zero = 0;
        switch (classCode) {
            case 0:
                // A missing n2_2.c key reads as -1, so E receives false unless the stored int is
                // exactly 3.
                ac.e_2.E(bundle.getInt(n2_2.c, -1) != 3 ? false : one != 0);
                // The t2_2.h boolean is read only when the t2_2.g flag is set; otherwise the
                // no-argument form is built.
                return bundle.getBoolean(t2_2.g, false) ? new t2_2(bundle.getBoolean(t2_2.h, false)) : new t2_2();
            case 2: {
                int index = bundle.getInt(v2_2.j, 0);
                // If the key is absent, duration defaults to -9223372036854775807 (Long.MIN_VALUE
                // + 1) and position defaults to 0.
                long duration = bundle.getLong(v2_2.k, -9223372036854775807L);
                long position = bundle.getLong(v2_2.l, 0L);
                boolean placeholder = bundle.getBoolean(v2_2.m, false);
                Bundle adStateBundle = bundle.getBundle(v2_2.n);
                // Without a nested ad-state bundle, the shared AdPlaybackState.i is used instead
                // of parsing one.
                AdPlaybackState state = adStateBundle != null
                        ? (AdPlaybackState) AdPlaybackState.o.fromBundle(adStateBundle)
                        : AdPlaybackState.i;
                v2_2 period = new v2_2();
                // g fills the freshly built period, with null passed for its two leading
                // arguments, which the bundle does not carry.
                period.g(null, null, index, duration, position, state, placeholder);
                return period;
            }
            case 3: {
                Bundle itemBundle = bundle.getBundle(w2_2.w);
                // A missing item bundle falls back to the shared j1_2.i, while a missing config
                // bundle leaves config null.
                j1_2 item = itemBundle != null ? (j1_2) j1_2.o.fromBundle(itemBundle) : j1_2.i;
                long firstTime = bundle.getLong(w2_2.x, -9223372036854775807L);
                long secondTime = bundle.getLong(w2_2.y, -9223372036854775807L);
                long thirdTime = bundle.getLong(w2_2.z, -9223372036854775807L);
                boolean firstFlag = bundle.getBoolean(w2_2.A, false);
                boolean secondFlag = bundle.getBoolean(w2_2.B, false);
                Bundle configBundle = bundle.getBundle(w2_2.C);
                d1_2 config = configBundle != null ? (d1_2) d1_2.n.fromBundle(configBundle) : null;
                boolean extraFlag = bundle.getBoolean(w2_2.D, false);
                long fourthTime = bundle.getLong(w2_2.E, 0L);
                long fifthTime = bundle.getLong(w2_2.F, -9223372036854775807L);
                int firstIndex = bundle.getInt(w2_2.G, 0);
                int lastIndex = bundle.getInt(w2_2.H, 0);
                long sixthTime = bundle.getLong(w2_2.I, 0L);
                w2_2 window = new w2_2();
                window.b(w2_2.u, item, null, firstTime, secondTime, thirdTime, firstFlag, secondFlag, config,
                        fourthTime, fifthTime, firstIndex, lastIndex, sixthTime);
                // extraFlag is assigned directly after b, because b takes no parameter for it.
                window.n = extraFlag;
                return window;
            }
            case 5: {
                String groupKey = y2_2.h;
                e_2 creator = g1_2.j;
                Bundle groupBundle = bundle.getBundle(y2_2.h);
                // Calling getClass() on a missing group bundle throws NullPointerException, so
                // this key is required while the other keys are optional.
                groupBundle.getClass();
                g1_2 group = (g1_2) creator.fromBundle(groupBundle);
                int[] supportArray = bundle.getIntArray(y2_2.i);
                // A missing array is replaced by a zero-filled or all-false array of length
                // group.c. Arrays that are present are used as given, whatever their length.
                int[] emptySupport = new int[group.c];
                int[] support = supportArray == null ? emptySupport : supportArray;
                boolean[] selectedArray = bundle.getBooleanArray(y2_2.j);
                boolean[] emptySelected = new boolean[group.c];
                boolean[] selected = selectedArray == null ? emptySelected : selectedArray;
                boolean adaptive = bundle.getBoolean(y2_2.k, false);
                return new y2_2(group, adaptive, support, selected);
            }
            default: {
                String firstKey = b4.f_2.j;
                // Absent keys default to 0, 0, 1, 1 and 0, in constructor argument order.
                int firstValue = bundle.containsKey(firstKey) ? bundle.getInt(firstKey) : 0;
                String secondKey = b4.f_2.k;
                int secondValue = bundle.containsKey(secondKey) ? bundle.getInt(secondKey) : 0;
                String thirdKey = b4.f_2.l;
                int thirdValue = bundle.containsKey(thirdKey) ? bundle.getInt(thirdKey) : 1;
                String fourthKey = b4.f_2.m;
                int fourthValue = bundle.containsKey(fourthKey) ? bundle.getInt(fourthKey) : one;
                String fifthKey = b4.f_2.n;
                int fifthValue = bundle.containsKey(fifthKey) ? bundle.getInt(fifthKey) : zero;
                return new b4.f_2(firstValue, secondValue, thirdValue, fourthValue, fifthValue);
            }
        }
    }

    @Override
    public void invoke(Object obj) {
        // Every code only casts obj to c_2, so an argument of the wrong type throws
        // ClassCastException and nothing else happens.
        switch (this.type) {
            case 0: {
                ((c_2) obj).getClass();
                return;
            }
            case 1: {
                ((c_2) obj).getClass();
                return;
            }
            case 2: {
                ((c_2) obj).getClass();
                return;
            }
            case 3: {
                ((c_2) obj).getClass();
                return;
            }
            case 4: {
                ((c_2) obj).getClass();
                return;
            }
            default: {
                ((c_2) obj).getClass();
                return;
            }
        }
    }

    /**
     * Every code accepts a list with at least one element; an empty list returns false and a null
     * list throws NullPointerException.
     */
    @Override
    public boolean isValid(List list) {
        int classCode = this.type;
        boolean result = false;
        switch (classCode) {
            case 2:
                return list.size() >= 1 ? true : result;
            case 7: {
                f0_2 option = h1_2.i;
                return list.size() >= 1 ? true : result;
            }
            case 8: {
                f0_2 option = h1_2.i;
                return list.size() >= 1 ? true : result;
            }
            case 11:
                return list.size() >= 1 ? true : result;
            case 12:
                return list.size() >= 1 ? true : result;
            default:
                return list.size() >= 1 ? true : result;
        }
    }

    /**
     * Holds no resources, so releasing does nothing.
     */
    @Override
    public void release() {
    }

    /**
     * The event time is not stored; only the type code is kept.
     */
    public MultiTypeHandler(b_2 eventTime, int i) {
        this.type = i;
    }
}
