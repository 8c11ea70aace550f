/*
 * Turns text into time values. Interval reads strings like "90s" into a count and unit code and,
 * when built from numbers, moves to the largest unit that divides evenly. parseAsDate tries the
 * approach remembered in a DateFormatInfo first, then epoch seconds, then a fixed list of
 * patterns, and writes back whichever worked so the next call with the same info tries it first.
 */
package hp.ov.jovgraph.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeUtil {

    /**
     * Starts with epocTime true and no format, so the first parseAsDate call tries epoch seconds
     * before searching patterns.
     */
    public static class DateFormatInfo {

        public DateFormat dateFormat;
        public String dateFormatStr;
        public boolean epocTime;

        public DateFormatInfo() {
            dateFormat = null;
            dateFormatStr = null;
            epocTime = true;
        }
    }

    public static class Interval {

        public int count;
        public int unit;
        public static final int SEC = 0;
        public static final int MIN = 1;
        public static final int HOUR = 2;
        public static final int DAY = 3;
        public static final int WEEK = 4;
        public static final int YEAR = 5;
        public static final char unitChar[] = {
            's', 'm', 'h', 'd', 'w', 'y'
        };
        public static final int unitMult[] = {
            1, 60, 3600, 86400, 604800, 31536000
        };

        public Interval() {
            this(0, 0);
        }

        /**
         * Moves the count to the largest unit that still holds a whole number: (120, SEC) becomes
         * 2 MIN because 120 % 60 is 0 but 2 * 60 % 3600 is not, and (86400, SEC) climbs to 1 DAY.
         * A count of 0 climbs all the way to YEAR.
         */
        public Interval(int i, int j) {
            count = i;
            unit = j;
            for (; unit != 5 && count * unitMult[unit] % unitMult[unit + 1] == 0; unit++) {
                count = (count * unitMult[unit]) / unitMult[unit + 1];
            }
        }

        /**
         * The last character picks the unit and the rest is the count; the result is not
         * normalized, so "90s" stays 90 SEC. An unknown unit fails at the last character's offset,
         * a bad count at offset 0.
         */
        public Interval(String s) throws ParseException {
            this(0, 0);
            s = s.trim();
            char c = s.charAt(s.length() - 1);
            int i;
            for (i = 0; i <= 5; i++) {
                if (c != unitChar[i]) {
                    continue;
                }
                unit = i;
                String s1 = s.substring(0, s.length() - 1);
                try {
                    count = Integer.valueOf(s1).intValue();
                } catch (NumberFormatException numberformatexception) {
                    throw new ParseException((new StringBuffer()).append("Invalid integer count: ").append(s1).toString(), 0);
                }
                break;
            }

            if (i > 5) {
                throw new ParseException((new StringBuffer()).append("Invalid unit character: ").append(c).toString(), s.length() - 1);
            } else {
                return;
            }
        }

        public int secs() {
            return count * unitMult[unit];
        }

        public String toString() {
            return (new StringBuffer()).append(count).append(unitChar[unit]).toString();
        }
    }

    public static Date parseAsDate(String s, DateFormatInfo dateformatinfo) throws ParseException {
        Date date = null;
        if (dateformatinfo.dateFormat != null) {
            try {
                date = dateformatinfo.dateFormat.parse(s);
            } catch (ParseException parseexception) {
                // A failing cached format is dropped, sending this call and later ones through the
                // full search.
                dateformatinfo.dateFormat = null;
            }
        } else if (dateformatinfo.epocTime) {
            try {
                Long long1 = Long.valueOf(s);
                date = new Date(long1.longValue() * 1000L);
            } catch (NumberFormatException numberformatexception) {
                dateformatinfo.epocTime = false;
            }
        }
        if (date != null) {
            return date;
        }
        // Epoch seconds are retried here whatever epocTime says, so a numeric string always parses
        // this way and turns epocTime back on.
        Long long2 = null;
        try {
            long2 = Long.valueOf(s);
            date = new Date(long2.longValue() * 1000L);
        } catch (NumberFormatException numberformatexception1) {
            date = null;
        }
        if (date != null) {
            dateformatinfo.epocTime = true;
            return date;
        }
        // Longer patterns come first: SimpleDateFormat.parse may stop before the end of the text,
        // so "MM/dd/yy" alone would accept a string with a time and drop the time.
        String as[] = {
            "MM/dd/yy HH:mm:ss", "MM/dd/yy-HH:mm:ss", "MM/dd/yy", "HH:mm:ss"
        };
        for (int j = 0; j < as.length; j++) {
            SimpleDateFormat simpledateformat = new SimpleDateFormat(as[j]);
            date = null;
            try {
                date = simpledateformat.parse(s);
            } catch (ParseException parseexception1) {
                date = null;
            } catch (NullPointerException nullpointerexception) {
                date = null;
            }
            if (date != null) {
                dateformatinfo.dateFormatStr = as[j];
                dateformatinfo.dateFormat = simpledateformat;
                return date;
            }
        }

        throw new ParseException("Unable to find parse format", 0);
    }
}
