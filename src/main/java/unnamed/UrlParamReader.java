package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Chart data read from a file named relative to a document base.
 */
public class UrlParamReader extends ChartDataParser {
    public UrlParamReader(URL base, String file) throws IOException {
        InputStream in = new URL(base, file).openStream();
        try {
            load(in);
        } finally {
            in.close();
        }
    }
}
