/*
 * Runs acceptance checks chosen by the int given at construction. Depending on the code, c accepts
 * non-negative Longs, non-empty Strings or Doubles in [0, 1], isValid accepts any non-empty list,
 * and invoke only casts its listener.
 */
package app.component;

import java.util.List;

import nd.h3_2;
import nd.i0_2;
import nd.k3;

public final class ValidationHandler implements p5.j_2, wc.l_2, wc.d_2 {
    /**
     * Picks the rule in c and isValid; the same number can select a different rule in each method.
     */
    public final int type;

    public ValidationHandler(int i) {
        this.type = i;
    }

    @Override
    public boolean c(Object value) {
        int classCode = this.type;
        // result starts true and each case returns false only when its check fails.
        boolean result = true;
        switch (classCode) {
            // Zero counts as valid: 0L passes and -5L fails. A value that is not a Long throws
            // ClassCastException.
            case 0:
                return ((Long) value).longValue() < 0L ? false : result;
            case 1:
                return ((Long) value).longValue() < 0L ? false : result;
            case 2:
                return ((Long) value).longValue() < 0L ? false : result;
            case 3:
                return ((Long) value).longValue() < 0L ? false : result;
            case 8: {
                // Accepts a String of length one or more; an empty string fails and null throws
                // NullPointerException.
                String text = (String) value;
                i0_2 option = h3_2.N;
                return text.length() < 1 ? false : result;
            }
            case 12: {
                long longValue = (Long) value;
                i0_2 option = h3_2.N;
                return longValue < 0L ? false : result;
            }
            case 18: {
                double doubleValue = (Double) value;
                i0_2 option = h3_2.N;
                // Written as !(x >= 0.0) || !(x <= 1.0), so NaN is rejected along with values
                // outside [0, 1]. 0.0 and 1.0 pass, and -0.1 fails.
                return !(doubleValue >= 0.0) || !(doubleValue <= 1.0) ? false : result;
            }
            case 21: {
                long longValue = (Long) value;
                i0_2 option = h3_2.N;
                return longValue < 0L ? false : result;
            }
            // Every unlisted code, including codes such as 4 that isValid handles, treats the
            // value as a String. Passing a Long here throws ClassCastException.
            default: {
                String text = (String) value;
                i0_2 option = h3_2.N;
                return text.length() < 1 ? false : result;
            }
        }
    }

    /**
     * Every branch only casts obj to c_2, so an argument of the wrong type throws
     * ClassCastException.
     */
    @Override
    public void invoke(Object obj) {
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
            default: {
                ((c_2) obj).getClass();
                return;
            }
        }
    }

    /**
     * Every code returns true for a list with one or more elements and false for an empty list.
     * The cases apply the same size rule and differ only in the local they assign.
     */
    @Override
    public boolean isValid(List list) {
        int classCode = this.type;
        boolean result = false;
        switch (classCode) {
            case 4:
                return list.size() >= 1 ? true : result;
            case 5:
                return list.size() >= 1 ? true : result;
            case 6:
                return list.size() >= 1 ? true : result;
            case 7: {
                i0_2 option = h3_2.N;
                return list.size() >= 1 ? true : result;
            }
            case 9: {
                i0_2 option = h3_2.N;
                return list.size() >= 1 ? true : result;
            }
            case 10: {
                i0_2 option = h3_2.N;
                return list.size() >= 1 ? true : result;
            }
            case 13: {
                i0_2 option = h3_2.N;
                return list.size() >= 1 ? true : result;
            }
            case 14: {
                i0_2 option = h3_2.N;
                return list.size() >= 1 ? true : result;
            }
            case 15: {
                i0_2 option = h3_2.N;
                return list.size() >= 1 ? true : result;
            }
            case 16: {
                i0_2 option = h3_2.N;
                return list.size() >= 1 ? true : result;
            }
            case 19: {
                i0_2 option = h3_2.N;
                return list.size() >= 1 ? true : result;
            }
            case 22: {
                i0_2 option = h3_2.N;
                return list.size() >= 1 ? true : result;
            }
            case 23: {
                i0_2 option = h3_2.N;
                return list.size() >= 1 ? true : result;
            }
            case 24: {
                i0_2 option = h3_2.N;
                return list.size() >= 1 ? true : result;
            }
            case 26: {
                i0_2 option = k3.N;
                return list.size() >= 1 ? true : result;
            }
            case 27: {
                i0_2 option = k3.N;
                return list.size() >= 1 ? true : result;
            }
            case 28: {
                i0_2 option = k3.N;
                return list.size() >= 1 ? true : result;
            }
            default: {
                i0_2 option = k3.N;
                return list.size() >= 1 ? true : result;
            }
        }
    }

    /**
     * Neither the event time nor the exception is kept; only the type code is stored.
     */
    public ValidationHandler(b_2 eventTime, Exception exception, int i) {
        this.type = i;
    }
}
