/*
 * Packs many unrelated callbacks into one object whose fixed kind number picks, in each method,
 * which branch runs. Each interface method switches on kind by itself, so one number means
 * different things in different methods: kind 11 reaches d_2.f in evaluate but the default
 * b0_2.b() in createExtractors. A caller builds the instance with the kind that fits the role it
 * will be used for and then calls that role's method; a call to any other method runs that
 * method's branch for the same kind, often its default. The methods read no state other than kind.
 */
package app.component;

import android.net.Uri;
import android.os.Bundle;

import callback.Action;

import checks.Assertions;

import com.applovin.exoplayer2.d.c0_2;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.i.ac_2;

import common.Empty;

import java.util.Map;

import model.Entry;

import schema.CounterSpec;
import schema.DimensionSpec;
import schema.LabelSpec;
import schema.TextMode;
import schema.TextSpec;

import supply.InstanceSupplier;

import support.SwitchFunction;

import transform.Source;
import transform.Transformer;

import validation.Validator;

import values.FieldValue;

/**
 * Several small callback implementations merged into one class; {@code kind} selects which one runs.
 */
public final class SwitchDelegate implements Transformer, InstanceSupplier, com.applovin.exoplayer2.l.p_2.b_2, com.applovin.exoplayer2.g_2.a_2,
        com.applovin.exoplayer2.l.h_2, com.applovin.exoplayer2.d.h_2.a_2, com.applovin.exoplayer2.e.l_2,
        com.applovin.exoplayer2.g.e.g_2.a_2, Validator, Action {

    /**
     * Set once by a constructor and never changed, so a given instance takes the same branch in
     * each method on every call; values with no matching case fall to each method's default.
     */
    public final int kind;

    /**
     * Any int is accepted with no range check, so an unknown kind selects the default branch of
     * every method that has a default.
     */
    public SwitchDelegate(int kind) {
        this.kind = kind;
    }

    // The owner and the first int are not used; only the last argument selects the behaviour.
    public SwitchDelegate(DelegateOwner owner, int i, int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object value) {
        // Every branch does the same thing: the cast throws ClassCastException when value is not
        // an ActionTarget, and getClass() throws NullPointerException on null, so the call only
        // checks the argument.
        switch (kind) {
            default:
                ((ActionTarget) value).getClass();
                break;
            case 1:
                ((ActionTarget) value).getClass();
                break;
            case 2:
                ((ActionTarget) value).getClass();
                break;
            case 0:
                ((ActionTarget) value).getClass();

        }
    }

    @Override
    public void accept(Object value) {
        // Kind 3 calls c() and kind 2 calls b(); every other kind, including 0 and 1, calls a() on
        // the same cast target.
        switch (kind) {
            default:
                ((com.applovin.exoplayer2.d.g_2.a_2) value).a();
                break;
            case 3:
                ((com.applovin.exoplayer2.d.g_2.a_2) value).c();
                break;
            case 2:
                ((com.applovin.exoplayer2.d.g_2.a_2) value).b();
                break;

        }
    }

    @Override
    public Object apply(Object value) {

        // Only kind 0 changes the value, wrapping a Source in a new SourceAdapter; every other
        // kind returns the input as an Entry, throwing ClassCastException if it is not one.
        switch (kind) {
            default:
                return (Entry) value;
            case 0:
                final Source source = (Source) value;

                return new SourceAdapter(source);
        }
    }

    @Override
    public boolean isValid(Object value) {
        long number;
        // Two rules exist: kinds 7, 9, 11, 13 and 14 to 21 treat the value as a Long and accept
        // zero or more, so 0L passes and -1L fails; every other kind treats it as a String that
        // must have at least one character, so "a" passes and "" fails.
        switch (kind) {
            case 28: {
                String it = (String) value;
                TextMode mode = TextSpec.DEFAULT_MODE;
                Assertions.checkParameterNotNull(it, "it");
                return it.length() >= 1;
            }
            case 27: {
                String it = (String) value;
                FieldValue defaultValue = LabelSpec.DEFAULT_VALUE;
                Assertions.checkParameterNotNull(it, "it");
                return it.length() >= 1;
            }
            case 25: {
                String it = (String) value;
                FieldValue defaultValue = LabelSpec.DEFAULT_VALUE;
                Assertions.checkParameterNotNull(it, "it");
                return it.length() >= 1;
            }
            case 23: {
                String it = (String) value;
                FieldValue defaultValue = LabelSpec.DEFAULT_VALUE;
                Assertions.checkParameterNotNull(it, "it");
                return it.length() >= 1;
            }

            case 21: {
                // Unboxing means a null value throws NullPointerException here, and a value that
                // is not a Long throws ClassCastException at the cast.
                number = (Long) value;
                FieldValue defaultValue = DimensionSpec.DEFAULT_VALUE;
                return number >= 0L;
            }

            case 20: {
                number = (Long) value;
                FieldValue defaultValue = DimensionSpec.DEFAULT_VALUE;
                return number >= 0L;
            }

            case 19: {
                number = (Long) value;
                FieldValue defaultValue = DimensionSpec.DEFAULT_VALUE;
                return number >= 0L;
            }

            case 18: {
                number = (Long) value;
                FieldValue defaultValue = DimensionSpec.DEFAULT_VALUE;
                return number >= 0L;
            }

            case 17: {
                number = (Long) value;
                FieldValue defaultValue = DimensionSpec.DEFAULT_VALUE;
                return number >= 0L;
            }

            case 16: {
                number = (Long) value;
                FieldValue defaultValue = DimensionSpec.DEFAULT_VALUE;
                return number >= 0L;
            }

            case 15: {
                number = (Long) value;
                FieldValue defaultValue = DimensionSpec.DEFAULT_VALUE;
                return number >= 0L;
            }

            case 14: {
                number = (Long) value;
                FieldValue defaultValue = DimensionSpec.DEFAULT_VALUE;
                return number >= 0L;
            }

            case 13: {
                number = (Long) value;
                FieldValue defaultValue = CounterSpec.DEFAULT_VALUE;
                return number >= 0L;
            }

            case 11: {
                number = (Long) value;
                FieldValue defaultValue = CounterSpec.DEFAULT_VALUE;
                return number >= 0L;
            }

            case 9: {
                number = (Long) value;
                FieldValue defaultValue = CounterSpec.DEFAULT_VALUE;
                return number >= 0L;
            }

            case 7: {
                number = (Long) value;
                FieldValue defaultValue = CounterSpec.DEFAULT_VALUE;
                return number >= 0L;
            }

            case 5: {
                String it = (String) value;
                Assertions.checkParameterNotNull(it, "it");
                return it.length() >= 1;
            }

            case 3: {
                String it = (String) value;
                Assertions.checkParameterNotNull(it, "it");
                return it.length() >= 1;
            }

            case 1: {
                String it = (String) value;
                Assertions.checkParameterNotNull(it, "it");
                return it.length() >= 1;
            }

            default: {
                String it = (String) value;
                TextMode mode = TextSpec.DEFAULT_MODE;
                Assertions.checkParameterNotNull(it, "it");
                return it.length() >= 1;
            }
        }
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        // Each branch makes the identical call b0_2.a(this, uri, map); kind does not change which
        // code runs here, but this instance, and so its kind, is passed along with the call.
        switch (kind) {
            case 20:
                return b0_2.a(this, uri, map);
            case 19:
                return b0_2.a(this, uri, map);
            case 18:
                return b0_2.a(this, uri, map);
            case 17:
                return b0_2.a(this, uri, map);
            case 16:
                return b0_2.a(this, uri, map);
            case 15:
                return b0_2.a(this, uri, map);
            case 14:
                return b0_2.a(this, uri, map);
            case 13:
                return b0_2.a(this, uri, map);
            case 12:
                return b0_2.a(this, uri, map);
            case 10:
                return b0_2.a(this, uri, map);
            case 9:
                return b0_2.a(this, uri, map);
            case 8:
                return b0_2.a(this, uri, map);
            case 7:
                return b0_2.a(this, uri, map);
            case 6:
                return b0_2.a(this, uri, map);

            default:
                return b0_2.a(this, uri, map);
        }
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] createExtractors() {
        // Kinds 6 to 10 and 12 to 20 each map to their own static factory; kind 11, kinds below 6
        // and kinds above 20 all fall to b0_2.b(). For example, kind 16 returns ac_2.e().
        switch (kind) {
            case 20:
                return com.applovin.exoplayer2.e.j.a_2.d();

            case 19:
                return com.applovin.exoplayer2.e.i.w_2.b();

            case 18:
                return com.applovin.exoplayer2.e.i.e_2.b();

            case 17:
                return com.applovin.exoplayer2.e.i.c_2.b();

            case 16:
                return ac_2.e();

            case 15:
                return com.applovin.exoplayer2.e.i.a_2.b();

            case 14:
                return com.applovin.exoplayer2.e.h.c_2.b();

            case 13:
                return com.applovin.exoplayer2.e.g.g_2.g();

            case 12:
                return com.applovin.exoplayer2.e.g.e_2.e();

            case 10:
                return com.applovin.exoplayer2.e.f.d_2.e();

            case 9:
                return com.applovin.exoplayer2.e.e.d_2.i();

            case 8:
                return com.applovin.exoplayer2.e.c.b_2.e();

            case 7:
                return com.applovin.exoplayer2.e.b.b_2.d();

            case 6:
                return com.applovin.exoplayer2.e.a.a_2.e();

            default:
                return b0_2.b();
        }
    }

    @Override
    public com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        // Kinds 1 and 23 to 28 each pick a distinct static reader for the bundle; every other
        // kind, such as 0 or 22, reads it with m.b_2.b.
        switch (kind) {
            case 28:
                return com.applovin.exoplayer2.j.i_2.b(bundle);

            case 27:
                return com.applovin.exoplayer2.j.c_2.e_2.b(bundle);

            case 26:
                return com.applovin.exoplayer2.j.c_2.c_3.d(bundle);

            case 25:
                return com.applovin.exoplayer2.i.a_2.b(bundle);

            case 24:
                return com.applovin.exoplayer2.h.a.a_2.a_3.b(bundle);

            case 23:
                return com.applovin.exoplayer2.h.a.a_2.b(bundle);

            case 1:
                return com.applovin.exoplayer2.b.d_2.b(bundle);

            default:
                return com.applovin.exoplayer2.m.b_2.b(bundle);
        }
    }

    @Override
    public Object get() {
        // Kind 0 returns the shared Empty.INSTANCE; every other kind builds a new
        // SwitchFunction(14) on each call, so those callers get distinct objects.
        switch (kind) {
            default:
                return new SwitchFunction(14);
            case 0:
                return Empty.INSTANCE;
        }
    }

    @Override
    public void invoke(Object value, com.applovin.exoplayer2.l.m_2 events) {
        // Ignores kind: casts value to a.b_2 and forwards it with events to the static a_2.i0,
        // throwing ClassCastException on any other type.
        com.applovin.exoplayer2.a.a_2.i0((com.applovin.exoplayer2.a.b_2) value, events);
    }

    @Override
    public boolean evaluate(int i, int i1, int count, int full, int final_) {
        // Only kind 11 routes to d_2.f; every other kind uses g_2.c, and both receive the five
        // ints in the same order.
        switch (kind) {
            case 11:
                return com.applovin.exoplayer2.e.f.d_2.f(i, i1, count, full, final_);
            default:
                return com.applovin.exoplayer2.g.e.g_2.c(i, i1, count, full, final_);
        }
    }

    @Override
    public void release() {
        // Ignores kind, so every instance makes the same static c0_2.a() call.
        c0_2.a();
    }
}
