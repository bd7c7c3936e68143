/*
 * Validates a single value or a list using the type code fixed at construction. Depending on the
 * code, Strings must be non-empty, Longs non-negative and Doubles within [0, 1], while every list
 * check needs at least one element. invoke only casts its listener, and the two event-time
 * constructors fix the code to 1 or 0.
 */
package app.component;

import java.util.List;

import nd.k2_2;
import nd.n3_2;

public final class RangeValidator implements p5.j_2, wc.d_2, wc.l_2 {
    /**
     * Selects the rule used by c and isValid; codes without their own case use the default branch.
     */
    public final int type;

    public RangeValidator(int i) {
        this.type = i;
    }

    @Override
    public boolean c(Object value) {
        int classCode = this.type;
        boolean result = false;
        switch (classCode) {
            // A String passes when it has at least one character; an empty string fails and null
            // throws NullPointerException.
            case 1: {
                String text = (String) value;
                return text.length() >= 1 ? true : result;
            }
            case 2: {
                String text = (String) value;
                return text.length() >= 1 ? true : result;
            }
            case 8:
                return ((Long) value).longValue() >= 0L ? true : result;
            case 9:
                return ((Long) value).longValue() >= 0L ? true : result;
            // Both bounds are inclusive: 0.0 and 1.0 pass, while 1.01 fails, and NaN fails because
            // every comparison with NaN is false.
            case 18: {
                double doubleValue = (Double) value;
                return doubleValue >= 0.0 && doubleValue <= 1.0 ? true : result;
            }
            case 19: {
                double doubleValue = (Double) value;
                return doubleValue >= 0.0 && doubleValue <= 1.0 ? true : result;
            }
            case 22:
                return ((Long) value).longValue() >= 0L ? true : result;
            case 23:
                return ((Long) value).longValue() >= 0L ? true : result;
            case 27: {
                long longValue = (Long) value;
                k2_2 option = n3_2.e;
                return longValue >= 0L ? true : result;
            }
            // Unlisted codes, including 0, check for a non-negative Long, so the value must be a
            // Long or the cast throws ClassCastException.
            default: {
                long longValue = (Long) value;
                k2_2 option = n3_2.e;
                return longValue >= 0L ? true : result;
            }
        }
    }

    /**
     * Both branches only cast obj to c_2, so a listener of the wrong type throws
     * ClassCastException.
     */
    @Override
    public void invoke(Object obj) {
        switch (this.type) {
            case 0: {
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
     * Every code, listed or not, returns true only for a list of size one or more, so an empty
     * list always fails.
     */
    @Override
    public boolean isValid(List list) {
        int classCode = this.type;
        boolean result = false;
        switch (classCode) {
            case 0:
                return list.size() >= 1 ? true : result;
            case 3:
                return list.size() >= 1 ? true : result;
            case 4:
                return list.size() >= 1 ? true : result;
            case 5:
                return list.size() >= 1 ? true : result;
            case 6:
                return list.size() >= 1 ? true : result;
            case 7:
                return list.size() >= 1 ? true : result;
            case 10:
                return list.size() >= 1 ? true : result;
            case 11:
                return list.size() >= 1 ? true : result;
            case 12:
                return list.size() >= 1 ? true : result;
            case 13:
                return list.size() >= 1 ? true : result;
            case 14:
                return list.size() >= 1 ? true : result;
            case 15:
                return list.size() >= 1 ? true : result;
            case 16:
                return list.size() >= 1 ? true : result;
            case 17:
                return list.size() >= 1 ? true : result;
            case 20:
                return list.size() >= 1 ? true : result;
            case 21:
                return list.size() >= 1 ? true : result;
            case 24:
                return list.size() >= 1 ? true : result;
            default:
                return list.size() >= 1 ? true : result;
        }
    }

    /**
     * This constructor and the next differ only in parameter order; they fix the type to 1 and 0
     * respectively and store none of their arguments.
     */
    public RangeValidator(b_2 eventTime, int position, long duration) {
        this.type = 1;
    }

    public RangeValidator(b_2 eventTime, long duration, int position) {
        this.type = 0;
    }
}
