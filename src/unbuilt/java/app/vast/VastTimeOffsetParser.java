/*
 * Turns a VAST time offset string into a VastTimeOffset. It tries keywords, then percentage,
 * position and clock time in that order, limited to forms whose type is in the allowed set. The
 * first branch whose check matches decides, and if its parse fails the method returns null without
 * trying later forms. With PERCENTAGE not allowed, "50%" falls through to the time branch, fails
 * there and gives null.
 */
package app.vast;

import com.monetization.ads.video.parser.offset.VastTimeOffset;
import com.yandex.mobile.ads.impl.kw0;
import com.yandex.mobile.ads.impl.ny0;
import com.yandex.mobile.ads.impl.of1;
import com.yandex.mobile.ads.impl.qf1;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;

public final class VastTimeOffsetParser {

    /**
     * Holds the of1 values that each branch checks; an empty set makes every input return null.
     */
    public final HashSet allowedTypes;
    public final kw0 percentParser;
    public final ny0 positionParser;
    public final qf1 timeParser;

    public VastTimeOffsetParser(HashSet allowedTimeOffsetTypes) {
        this.allowedTypes = allowedTimeOffsetTypes;
        this.percentParser = new kw0();
        this.positionParser = new ny0();
        this.timeParser = new qf1();
    }

    public final VastTimeOffset parseOffset(String str) {
        Long timeOffset;
        Float percent;
        Integer position;
        VastTimeOffset vastTimeOffset = null;
        // "start" maps to 0 ms and "end" maps to 100 percent.
        if (this.allowedTypes.contains(of1.START) && "start".equals(str)) {
            vastTimeOffset = new VastTimeOffset(TimeOffsetUnit.MILLISECONDS, 0.0f);
        } else if (this.allowedTypes.contains(of1.END) && "end".equals(str)) {
            vastTimeOffset = new VastTimeOffset(TimeOffsetUnit.PERCENTS, 100.0f);
        } else if (this.allowedTypes.contains(of1.PERCENTAGE) && str.endsWith("%")) {
            this.percentParser.getClass();
            try {
                // "25%" gives 25.0; "150%" parses but is out of range and "abc%" throws, so both
                // give null.
                Float parsedPercent = Float.valueOf(Float.parseFloat(str.substring(0, str.length() - 1)));
                // Only values within 0..100 are valid percentages
                percent = parsedPercent.floatValue() >= 0.0f && parsedPercent.floatValue() <= 100.0f ? parsedPercent : null;
            } catch (Throwable e) {
                percent = null;
            }
            if (percent != null) {
                vastTimeOffset = new VastTimeOffset(TimeOffsetUnit.PERCENTS, percent.floatValue());
            }
        } else if (this.allowedTypes.contains(of1.POSITION) && str.startsWith("#")) {
            this.positionParser.getClass();
            try {
                // "#3" gives 3, while "#0" and "#x" give null.
                Integer parsedPosition = Integer.valueOf(Integer.parseInt(str.substring(1)));
                // Positions are 1-based
                position = parsedPosition.intValue() >= 1 ? parsedPosition : null;
            } catch (Exception e) {
                position = null;
            }
            if (position != null) {
                vastTimeOffset = new VastTimeOffset(TimeOffsetUnit.POSITION, position.intValue());
            }
        } else if (this.allowedTypes.contains(of1.TIME)) {
            this.timeParser.getClass();
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
                // Subtracting the parse of midnight cancels the formatter's base date and time
                // zone, leaving milliseconds since 00:00:00, so "00:01:30" gives 90000.
                long time = simpleDateFormat.parse("00:00:00").getTime();
                timeOffset = Long.valueOf(simpleDateFormat.parse(str).getTime() - time);
            } catch (ParseException e) {
                timeOffset = null;
            }
            if (timeOffset != null) {
                vastTimeOffset = new VastTimeOffset(TimeOffsetUnit.MILLISECONDS, timeOffset.longValue());
            }
        }
        // Null when no allowed form matches or the matching form fails to parse.
        return vastTimeOffset;
    }
}
