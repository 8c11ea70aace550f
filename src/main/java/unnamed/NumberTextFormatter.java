/*
 * Rewrites the numbers inside a text with a locale-aware NumberFormat, taking grouping, precision
 * and an on/off switch from the chart settings. formatText prepares the shared formatter and calls
 * formatNumbers to split and reformat the text. It then restores the fraction-digit limit, so the
 * formatter field carries state between calls.
 */
package unnamed;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.StringTokenizer;

public class NumberTextFormatter {
    /**
     * Shared by both methods; its fraction-digit limit is changed during a call and put back
     * afterwards.
     */
    public NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
    public ChartElement settings;


    public NumberTextFormatter(ChartElement settings) {
        this.settings = settings;
    }

    //change the number format for locale settings
    private String formatNumbers(String text) {
        String str, delim;
        String num = new String();

        int maxFracDigits = numberFormat.getMaximumFractionDigits();

        str = text;

        StringTokenizer tokens;
        delim = " \t\n\r[],()";
        // Delimiters come back as tokens and are copied unchanged, so "[1.5,2]" yields "[", "1.5",
        // ",", "2" and "]".
        tokens = new StringTokenizer(str, delim, true);

        while (tokens.hasMoreTokens()) {
            str = tokens.nextToken();
            if (delim.indexOf(str) >= 0) { // token was a delimiter
                num = new StringBuffer(String.valueOf(num)).append(str).toString(); //copy str to num
            } else {
                try {
                    Double dbl = Double.valueOf(str);

                    // Example with a 3-digit limit: 0.0001 prints as "0", so the limit rises to 4
                    // and "0.0001" is appended; a value that still shows zero at 19 digits is
                    // copied as written.
                    boolean condition = true;

                    // raise the fraction digits until a non-zero value shows, up to 19
                    while ((numberFormat.format(dbl).compareTo("-0") == 0 ||
                            numberFormat.format(dbl).compareTo("0") == 0) && dbl.doubleValue() != 0) {
                        if (numberFormat.getMaximumFractionDigits() <= 19)
                            numberFormat.setMaximumFractionDigits(numberFormat.getMaximumFractionDigits() + 1);
                        else
                            numberFormat.setMaximumFractionDigits(19);

                        if (numberFormat.getMaximumFractionDigits() == 19 &&
                                (numberFormat.format(dbl).compareTo("-0") == 0 ||
                                numberFormat.format(dbl).compareTo("0") == 0)) {
                            condition = false;
                            break;
                        }
                    }

                    if (condition)
                        num = new StringBuffer(String.valueOf(num)).append(numberFormat.format(dbl)).toString();
                    else
                        num = new StringBuffer(String.valueOf(num)).append(str).toString();

                    // Reset after each token so that a raised limit does not carry over to the
                    // next number.
                    numberFormat.setMaximumFractionDigits(maxFracDigits);
                } catch (NumberFormatException ex) {
                    // Words that are not numbers pass through unchanged.
                    num = new StringBuffer(String.valueOf(num)).append(str).toString();
                }
            }
        }

        return num;
    }


    public String formatText(String templateText) {
        int maxFracDigits = numberFormat.getMaximumFractionDigits();

        // localization is skipped on the Microsoft VM
        boolean adOverride = System.getProperty("java.vendor").indexOf("Microsoft") >= 0;
        // Grouping is taken from the settings on every call and is not reset afterwards.
        numberFormat.setGroupingUsed(settings.getGroupingUsed());

        if (settings instanceof AxisConfig) {
            numberFormat.setMaximumFractionDigits(((AxisConfig) settings).getPrecision());
        }

        String result = null;
        if (adOverride || !settings.getNumberLocalization()) {
            result = templateText;
        } //optionally skip
        else {
            result = formatNumbers(templateText);
        }

        numberFormat.setMaximumFractionDigits(maxFracDigits); // restore original setting

        return result;
    }
}
