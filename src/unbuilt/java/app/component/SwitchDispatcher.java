/*
 * One class stands in for many small callbacks by implementing a range of single-method
 * interfaces, with the int chosen at construction deciding which branch each switching method
 * runs. Its work falls into a few groups. Some methods test that a string or list is non-empty.
 * Others rebuild media, ad, cue and track objects from a Bundle, score codec names, or hand values
 * and tasks to Firebase helpers. The only state is the immutable type field, so instances can be
 * shared and their methods called in any order.
 */
package app.component;

import a5.g1_2;
import a5.h1_2;
import a5.v0_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;

import b5.AdPlaybackState;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.database.collection.ImmutableSortedMap;
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider;
import com.google.firebase.firestore.core.CompositeFilter;
import com.google.firebase.firestore.core.FieldFilter;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.Transaction;
import com.google.firebase.firestore.util.Function;
import com.google.firebase.firestore.util.Listener;
import com.google.firebase.firestore.util.Util;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.f0_2;
import nd.l0_2;
import nd.n0_2;
import nd.u0_2;

import p5.d0_2;

import x6.d1_2;
import x6.g0_2;
import x6.j0_2;

import z3.k1_2;
import z3.t0_2;

/**
 * Shared implementation of many small callbacks; {@link #type} selects which behaviour each method runs.
 */
public final /* synthetic */ class SwitchDispatcher implements p5.j_2, wc.l_2, wc.d_2, r4.y_2, w4.a_2, p5.d_2, z3.h_2, o5.j_2, com.google.android.material.textfield.x_2, LibraryVersionComponent.VersionExtractor, m3.d_2, ImmutableSortedMap.Builder.KeyTranslator, Continuation, Function, Listener {
    /**
     * Set once by a constructor and read by every switching method; a value that no case names
     * falls through to that method's default branch. accept, evaluate, onValue and translate never
     * read it.
     */
    public final /* synthetic */ int type;

    /**
     * Only the type is stored, so two instances with the same type behave identically.
     */
    public /* synthetic */ SwitchDispatcher(int type) {
        this.type = type;
    }

    /**
     * Ignores type. It casts the argument to v0_2 and calls release on its b field, so any other
     * argument type throws ClassCastException.
     */
    public void accept(Object obj) {
        v0_2 holder = (v0_2) obj;
        holder.b.release();
    }

    /**
     * Type 22 sends a CrashlyticsReport to DataTransportCrashlyticsReportSender.a. Every other
     * type, including ones meant for other interfaces, treats the argument as a FieldFilter for
     * CompositeFilter.a.
     */
    public Object apply(Object obj) {
        switch (this.type) {
            case 22:
                return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) obj);
            default:
                return CompositeFilter.a((FieldFilter) obj);
        }
    }

    /**
     * Every branch runs the same test: cast to String, pass it to ac.e_2.L with the label "it",
     * then return true only when the length is at least 1. For example, "" gives false and "x"
     * gives true. Branches differ only in which static f0_2 field some of them read first.
     */
    public final /* synthetic */ boolean c(Object obj) {
        boolean result = false;
        switch (this.type) {
            case 0: {
                String value = (String) obj;
                ac.e_2.L(value, "it");
                if (value.length() >= 1) {
                    result = true;
                }
                return result;
            }
            case 1: {
                String value = (String) obj;
                ac.e_2.L(value, "it");
                if (value.length() >= 1) {
                    result = true;
                }
                return result;
            }
            case 2: {
                String value = (String) obj;
                ac.e_2.L(value, "it");
                if (value.length() >= 1) {
                    result = true;
                }
                return result;
            }
            case 3: {
                String value = (String) obj;
                ac.e_2.L(value, "it");
                if (value.length() >= 1) {
                    result = true;
                }
                return result;
            }
            case 5: {
                String value = (String) obj;
                f0_2 instance = n0_2.e;
                ac.e_2.L(value, "it");
                if (value.length() >= 1) {
                    result = true;
                }
                return result;
            }
            case 9: {
                String value = (String) obj;
                f0_2 instance = l0_2.d;
                ac.e_2.L(value, "it");
                if (value.length() >= 1) {
                    result = true;
                }
                return result;
            }
            case 11: {
                String value = (String) obj;
                ac.e_2.L(value, "it");
                if (value.length() >= 1) {
                    result = true;
                }
                return result;
            }
            case 12: {
                String value = (String) obj;
                ac.e_2.L(value, "it");
                if (value.length() >= 1) {
                    result = true;
                }
                return result;
            }
            case 13: {
                String value = (String) obj;
                ac.e_2.L(value, "it");
                if (value.length() >= 1) {
                    result = true;
                }
                return result;
            }
            case 15: {
                String value = (String) obj;
                ac.e_2.L(value, "it");
                if (value.length() >= 1) {
                    result = true;
                }
                return result;
            }
            case 16: {
                String value = (String) obj;
                ac.e_2.L(value, "it");
                if (value.length() >= 1) {
                    result = true;
                }
                return result;
            }
            case 17: {
                String value = (String) obj;
                ac.e_2.L(value, "it");
                if (value.length() >= 1) {
                    result = true;
                }
                return result;
            }
            case 19: {
                String value = (String) obj;
                ac.e_2.L(value, "it");
                if (value.length() >= 1) {
                    result = true;
                }
                return result;
            }
            case 20: {
                String value = (String) obj;
                ac.e_2.L(value, "it");
                if (value.length() >= 1) {
                    result = true;
                }
                return result;
            }
            case 21: {
                String value = (String) obj;
                ac.e_2.L(value, "it");
                if (value.length() >= 1) {
                    result = true;
                }
                return result;
            }
            case 22: {
                String value = (String) obj;
                f0_2 instance = nd.v0_2.j;
                ac.e_2.L(value, "it");
                if (value.length() >= 1) {
                    result = true;
                }
                return result;
            }
            case 23: {
                String value = (String) obj;
                f0_2 instance = nd.v0_2.j;
                ac.e_2.L(value, "it");
                if (value.length() >= 1) {
                    result = true;
                }
                return result;
            }
            case 28: {
                String value = (String) obj;
                f0_2 instance = u0_2.d;
                ac.e_2.L(value, "it");
                if (value.length() >= 1) {
                    result = true;
                }
                return result;
            }
            default: {
                String value = (String) obj;
                f0_2 instance = u0_2.d;
                ac.e_2.L(value, "it");
                if (value.length() >= 1) {
                    result = true;
                }
                return result;
            }
        }
    }

    /**
     * Returns false for every argument combination and every type.
     */
    public boolean evaluate(int first, int second, int third, int fourth, int fifth) {
        return false;
    }

    /**
     * Types 18, 19 and 20 map to FirebaseCommonRegistrar.b, c and d. Any other type uses a, and
     * each branch casts the argument to Context.
     */
    public String extract(Object obj) {
        switch (this.type) {
            case 18:
                return FirebaseCommonRegistrar.b((Context) obj);
            case 19:
                return FirebaseCommonRegistrar.c((Context) obj);
            case 20:
                return FirebaseCommonRegistrar.d((Context) obj);
            default:
                return FirebaseCommonRegistrar.a((Context) obj);
        }
    }

    /**
     * Rebuilds an object from a Bundle and picks the class by type; absent keys mostly get the
     * defaults passed to the getters. Any type not listed ends in the q5.u_2 branch.
     */
    public final z3.i_2 fromBundle(Bundle bundle) {
        List indices;
        g0_2 entries;
        switch (this.type) {
            case 4:
                // Type 4: when the list key is absent, entries becomes d1_2.g instead of null, so
                // the later toArray call still runs. The string key falls back to "".
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(g1_2.h);
                if (parcelableArrayList == null) {
                    j0_2 emptyMarker = x6.l0_2.d;
                    entries = d1_2.g;
                } else {
                    // Each parcelable in the list is converted through k1_2.O using t0_2.r0.
                    entries = k1_2.O(t0_2.r0, parcelableArrayList);
                }
                return new g1_2(bundle.getString(g1_2.i, ""), (t0_2[]) entries.toArray(new t0_2[0]));
            case 5:
                ArrayList groupList = bundle.getParcelableArrayList(h1_2.g);
                // Type 5: an absent list yields the no-argument h1_2 constructor. Otherwise each
                // element is converted through g1_2.j.
                return groupList == null ? new h1_2() : new h1_2((g1_2[]) k1_2.O(g1_2.j, groupList).toArray(new g1_2[0]));
            case 6:
                ArrayList adGroupList = bundle.getParcelableArrayList(AdPlaybackState.k);
                b5.a_2[] adGroups;
                if (adGroupList == null) {
                    adGroups = new b5.a_2[0];
                } else {
                    // Each element is cast to Bundle and decoded by b5.a_2.s, which keeps the
                    // array order equal to the list order. A missing list gives a zero-length
                    // array.
                    adGroups = new b5.a_2[adGroupList.size()];
                    for (int index = 0; index < adGroupList.size(); index++) {
                        adGroups[index] = (b5.a_2) b5.a_2.s.fromBundle((Bundle) adGroupList.get(index));
                    }
                }
                // The two longs default to 0 and -9223372036854775807L and the int to 0 when their
                // keys are missing.
                return new AdPlaybackState(null, adGroups, bundle.getLong(AdPlaybackState.l, 0), bundle.getLong(AdPlaybackState.m, -9223372036854775807L), bundle.getInt(AdPlaybackState.n, 0));
            case 7:
                // Type 7: the primitive getters return 0 or false for missing keys. Null arrays
                // are replaced below so the constructor never receives null arrays.
                long time = bundle.getLong(b5.a_2.k);
                int count = bundle.getInt(b5.a_2.l);
                int originalCount = bundle.getInt(b5.a_2.r);
                ArrayList uriList = bundle.getParcelableArrayList(b5.a_2.m);
                int[] states = bundle.getIntArray(b5.a_2.n);
                long[] durations = bundle.getLongArray(b5.a_2.o);
                long offset = bundle.getLong(b5.a_2.p);
                boolean enabled = bundle.getBoolean(b5.a_2.q);
                if (states == null) {
                    states = new int[0];
                }
                return new b5.a_2(time, count, originalCount, states, (Uri[]) (uriList == null ? new Uri[0] : (Uri[]) uriList.toArray(new Uri[0])), durations == null ? new long[0] : durations, offset, enabled);
            case 8:
                CharSequence charSequence = bundle.getCharSequence(c5.b_2.u);
                // These conditionals pass null through unchanged, so a missing text, alignment or
                // bitmap stays null.
                CharSequence text = charSequence != null ? charSequence : null;
                Layout.Alignment alignmentValue = (Layout.Alignment) bundle.getSerializable(c5.b_2.v);
                Layout.Alignment textAlignment = alignmentValue != null ? alignmentValue : null;
                Layout.Alignment secondAlignmentValue = (Layout.Alignment) bundle.getSerializable(c5.b_2.w);
                Layout.Alignment secondAlignment = secondAlignmentValue != null ? secondAlignmentValue : null;
                Bitmap bitmap = (Bitmap) bundle.getParcelable(c5.b_2.x);
                Bitmap image = bitmap != null ? bitmap : null;
                // -3.4028235E38f and Integer.MIN_VALUE are the values kept for float and int
                // fields whose keys are absent.
                float line = -3.4028235E38f;
                int lineType = Integer.MIN_VALUE;
                // line and lineType are read only as a pair; if only one key is present, both keep
                // their defaults. textSize and textSizeType follow the same rule below.
                if (bundle.containsKey(c5.b_2.y) && bundle.containsKey(c5.b_2.z)) {
                    line = bundle.getFloat(c5.b_2.y);
                    lineType = bundle.getInt(c5.b_2.z);
                }
                int lineAnchor = bundle.containsKey(c5.b_2.A) ? bundle.getInt(c5.b_2.A) : Integer.MIN_VALUE;
                float position = bundle.containsKey(c5.b_2.B) ? bundle.getFloat(c5.b_2.B) : -3.4028235E38f;
                int positionAnchor = bundle.containsKey(c5.b_2.C) ? bundle.getInt(c5.b_2.C) : Integer.MIN_VALUE;
                float textSize = -3.4028235E38f;
                int textSizeType = Integer.MIN_VALUE;
                if (bundle.containsKey(c5.b_2.E) && bundle.containsKey(c5.b_2.D)) {
                    textSize = bundle.getFloat(c5.b_2.E);
                    textSizeType = bundle.getInt(c5.b_2.D);
                }
                float size = bundle.containsKey(c5.b_2.F) ? bundle.getFloat(c5.b_2.F) : -3.4028235E38f;
                float bitmapHeight = bundle.containsKey(c5.b_2.G) ? bundle.getFloat(c5.b_2.G) : -3.4028235E38f;
                boolean colorSet = bundle.containsKey(c5.b_2.H);
                // -16777216 is the color used when no color key is stored.
                int windowColor = colorSet ? bundle.getInt(c5.b_2.H) : -16777216;
                // The flag only holds when a color was stored as well.
                boolean windowColorSet = bundle.getBoolean(c5.b_2.I, false) && colorSet;
                int verticalType = bundle.containsKey(c5.b_2.J) ? bundle.getInt(c5.b_2.J) : Integer.MIN_VALUE;
                // textSizeType is passed before textSize, the reverse of the order they were read
                // in. The last float defaults to 0.0f rather than the float default used above.
                return new c5.b_2(text, textAlignment, secondAlignment, image, line, lineType, lineAnchor, position, positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor, verticalType, bundle.containsKey(c5.b_2.K) ? bundle.getFloat(c5.b_2.K) : 0.0f);
            case 11:
                // Type 11: index and kind default to -1, so a missing key makes valid false before
                // ac.e_2.E is called. For example, index 2 and kind -1 gives false.
                int index = bundle.getInt(l5.j_2.f, -1);
                int[] values = bundle.getIntArray(l5.j_2.g);
                int kind = bundle.getInt(l5.j_2.h, -1);
                boolean valid = false;
                if (index >= 0 && kind >= 0) {
                    valid = true;
                }
                ac.e_2.E(valid);
                // Calling getClass on a missing array throws NullPointerException here, before the
                // constructor runs.
                values.getClass();
                return new l5.j_2(index, values, kind);
            case 12:
                Bundle nested = bundle.getBundle(l5.w_2.e);
                // A missing nested Bundle throws NullPointerException before g1_2.j decodes it.
                nested.getClass();
                g1_2 group = (g1_2) g1_2.j.fromBundle(nested);
                int[] indexArray = bundle.getIntArray(l5.w_2.f);
                indexArray.getClass();
                // An empty array becomes the shared immutable empty list. Otherwise a7.a_2 covers
                // the whole array, from 0 to its length.
                if (indexArray.length == 0) {
                    indices = Collections.emptyList();
                } else {
                    indices = new a7.a_2(indexArray, 0, indexArray.length);
                }
                return new l5.w_2(group, indices);
            case 15:
                // Type 15: the three ints default to -1 and the byte array is null when absent.
                return new q5.b_2(bundle.getInt(q5.b_2.h, -1), bundle.getInt(q5.b_2.i, -1), bundle.getInt(q5.b_2.j, -1), bundle.getByteArray(q5.b_2.k));
            default:
                // The three ints default to 0 and the float to 1.0f.
                return new q5.u_2(bundle.getInt(q5.u_2.g, 0), bundle.getInt(q5.u_2.h, 0), bundle.getInt(q5.u_2.i, 0), bundle.getFloat(q5.u_2.j, 1.0f));
        }
    }

    /**
     * Type 0: names starting with "OMX.google" or "c2.android" score 1.
     * "OMX.MTK.AUDIO.DECODER.RAW" scores -1 only while d0_2.a is below 26. Everything else scores
     * 0. For example, "c2.android.x" scores 1 under type 0 but 0 under any other type, since that
     * branch rewards only the "OMX.google" prefix.
     */
    public int getScore(Object obj) {
        int score = 0;
        switch (this.type) {
            case 0:
                String name = ((r4.n_2) obj).a;
                if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
                    return 1;
                }
                if (d0_2.a >= 26 || !name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
                    return 0;
                }
                return -1;
            default:
                if (((r4.n_2) obj).a.startsWith("OMX.google")) {
                    score = 1;
                }
                return score;
        }
    }

    /**
     * Both branches only cast to c_2 and call getClass. The effect is a ClassCastException for
     * another type or a NullPointerException for null.
     */
    public void invoke(Object obj) {
        switch (this.type) {
            case 0:
                ((c_2) obj).getClass();
                return;
            default:
                ((c_2) obj).getClass();
                return;
        }
    }

    /**
     * The list counterpart of c: after passing the list to ac.e_2.L, every branch returns true
     * exactly when it holds at least one element. For example, an empty list gives false and a
     * one-item list gives true.
     */
    public boolean isValid(List list) {
        boolean result = false;
        switch (this.type) {
            case 6: {
                f0_2 instance = n0_2.e;
                ac.e_2.L(list, "it");
                if (list.size() >= 1) {
                    result = true;
                }
                return result;
            }
            case 7: {
                f0_2 instance = l0_2.d;
                ac.e_2.L(list, "it");
                if (list.size() >= 1) {
                    result = true;
                }
                return result;
            }
            case 24: {
                f0_2 instance = nd.v0_2.j;
                ac.e_2.L(list, "it");
                if (list.size() >= 1) {
                    result = true;
                }
                return result;
            }
            case 25: {
                f0_2 instance = nd.v0_2.j;
                ac.e_2.L(list, "it");
                if (list.size() >= 1) {
                    result = true;
                }
                return result;
            }
            case 26: {
                f0_2 instance = u0_2.d;
                ac.e_2.L(list, "it");
                if (list.size() >= 1) {
                    result = true;
                }
                return result;
            }
            default: {
                f0_2 instance = u0_2.d;
                ac.e_2.L(list, "it");
                if (list.size() >= 1) {
                    result = true;
                }
                return result;
            }
        }
    }

    /**
     * Ignores type and forwards the value, cast to String, to FirestoreClient.l.
     */
    public void onValue(Object obj) {
        FirestoreClient.l((String) obj);
    }

    /**
     * Types 24, 26 and 28 go to the app-check provider, FirestoreClient and Transaction handlers.
     * Any other type goes to Util.e, and the handler's result becomes the continuation's result.
     */
    public Object then(Task task) {
        switch (this.type) {
            case 24:
                return FirebaseAppCheckTokenProvider.a(task);
            case 26:
                return FirestoreClient.a(task);
            case 28:
                return Transaction.a(task);
            default:
                return Util.e(task);
        }
    }

    /**
     * Ignores type and returns whatever ImmutableSortedMap.Builder.a gives for the key.
     */
    public Object translate(Object obj) {
        return ImmutableSortedMap.Builder.a(obj);
    }

    /**
     * Only type is kept from the four arguments, so the instance behaves exactly like one built
     * with the single-argument constructor and the same type.
     */
    public SwitchDispatcher(b_2 event, t0_2 item, d4.k_2 detail, int type) {
        this.type = type;
    }
}
